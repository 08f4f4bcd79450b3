/*
 * RelativeLayout whose height follows its width: the measure step hands the same width constraint
 * to both axes and ignores whatever height the parent offered.
 */
package com.selnenia.shababtv.ui_components.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A custom Square Layout which uses its width measure spec for its height as well, so it always stays square.
 */
public class SquareRelativeLayout extends RelativeLayout {

    @SuppressWarnings("unused")
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a parent offering exactly 300 px wide and 500 px tall yields a 300 by 300
        // layout with children measured inside that square. A wrap_content height in XML has no
        // effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
