/*
 * Checked exception whose message names a scroll-view type that the dispatcher has no builder for.
 */
package com.selnenia.shababtv.ui_components.horizontal_scroll_manager;

public class ExceptionHorizontalScrollViewTypeNotRecognized extends Exception {
    public ExceptionHorizontalScrollViewTypeNotRecognized(String message) {
        super(message);
    }
}
