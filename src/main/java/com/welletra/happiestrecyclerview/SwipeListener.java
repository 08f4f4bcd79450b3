/*
 * A RecyclerView uses this callback contract to ask its owner for a refresh or for the next page
 * of data.
 */
package com.welletra.happiestrecyclerview;

/**
 * Told by a RecyclerView when the user pulls it to refresh (onSwipe, or onSwipeConnectionError
 * when the device is offline) and when the list is scrolled to its end (loadMore, pages counted
 * from 1 since the last refresh).
 */
public interface SwipeListener {
    void onSwipe();

    void loadMore(int pageIndex);

    void onSwipeConnectionError();
}
