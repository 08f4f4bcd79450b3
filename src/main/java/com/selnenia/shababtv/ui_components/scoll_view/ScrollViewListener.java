/*
 * Callback receiving a ScrollViewExt with its new and previous scroll offsets.
 */
package com.selnenia.shababtv.ui_components.scoll_view;

public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
