package com.selnenia.shababtv.ui_components.grid_view;

/**
 * This class is an interface when recyclerView.OnScrollListener reached end to load more items.
 */
public interface OnLoadMore {

    /**
     * Called by the adapter's scroll listener to request the next page.
     */
    void onLoadMore();

}
