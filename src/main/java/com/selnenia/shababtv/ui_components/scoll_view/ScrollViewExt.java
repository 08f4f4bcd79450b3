/*
 * ScrollView that forwards each onScrollChanged call to one optional listener, with the new and
 * old left and top offsets, after ScrollView has handled it.
 */
package com.selnenia.shababtv.ui_components.scoll_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its ScrollViewListener.
 */
public class ScrollViewExt extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // Only one listener is kept; setting another replaces it, and null stops the reports.
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling is done before the listener hears of
        // it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
