/*
 * AppCompat text view that, from every constructor, swaps its typeface for the bold font handed
 * out by the shared FontProvider, so layouts get the bold face without setting it in XML.
 */
package com.selnenia.shababtv.ui_components.textViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selnenia.shababtv.utils.FontProvider;

public class TextViewBoldFont extends AppCompatTextView {

    public TextViewBoldFont(Context context) {
        super(context);
        init(context);
    }

    public TextViewBoldFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewBoldFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after the super constructor, so it overrides any typeface that XML attributes or styles
     * applied.
     */
    private void init(Context context) {
        setTypeface(FontProvider.getInstance().getBoldFont());
    }


}
