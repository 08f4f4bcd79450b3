/*
 * TextView used as a scrolling banner. setImage puts an icon on the leading side, and
 * addStringToBanner appends text padded with blanks. Both call setSelected(true), which a
 * marquee-ellipsized TextView needs before it scrolls.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.selnenia.shababtv.R;

public class TextviewMarquee extends AppCompatTextView {

    public TextviewMarquee(Context context) {
        super(context);
    }

    public TextviewMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextviewMarquee(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImage() {
        setSelected(true);

        // The icon always goes on the start side: right in RTL layouts, left in LTR.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.emoji_1f3e2, 0);

        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.emoji_1f3e2, 0, 0, 0);

        }

    }

    public void addStringToBanner(String s) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(s);
        int displayWidth = getMeasuredWidth();
        float text_view_string_width = getPaint().measureText(s);

        // Example: view width 1000 px and text width 300 px give 30%; a 10-character string then
        // gets (70*10)/100 = 7, so 14 spaces are appended. Text at 99% or more of the width, or an
        // unmeasured width of 0, adds no padding.
        int blankSizeAsPercent = (int) ((text_view_string_width * 100) / (float) displayWidth);
        if (blankSizeAsPercent > 0 && blankSizeAsPercent < 99) {
            int stringLength = s.length();
            int blankSize = ((100 - blankSizeAsPercent) * stringLength) / (100);
            for (int i = 0; i < blankSize * 2; i++) {
                strBuilder.append(" ");
            }
        }

        // Empty text is first seeded with a run of spaces, so the first string appended follows a
        // blank stretch.
        if (String.valueOf(getText()).equalsIgnoreCase("")) {
            setText("                                                                            ");
        }
        append(strBuilder);
        // start scrolling animation
        setSelected(true);
    }
}
