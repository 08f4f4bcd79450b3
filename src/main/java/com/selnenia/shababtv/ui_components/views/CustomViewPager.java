/*
 * Touch gestures reach ViewPager's own handling only while pagingEnabled is true, which is also
 * the default. setCurrentItem does not pass through these overrides, so code can still change
 * pages while swiping is off.
 */
package com.selnenia.shababtv.ui_components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off (pages then change only from code).
 */
public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is off, returning false leaves the touch unconsumed, so it goes back up to
        // the parent views.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves touches with the page's child views, so buttons inside a page
        // keep working while swiping is off.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
