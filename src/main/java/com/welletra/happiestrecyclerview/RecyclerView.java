/*
 * FrameLayout that wraps an androidx RecyclerView, with an overlay container for a pinned section
 * header. One scroll listener drives both the sticky header and load-more. setAdapter sets the
 * orientation and inflates the header, and setSwipeListener turns on pull to refresh. pageIndex is
 * reset by a pull and increased by each load-more, and it is the page number passed to the
 * listener. setIsRefreshing(false) clears the adapter's loading flag, which otherwise blocks
 * further load-more calls.
 */
package com.welletra.happiestrecyclerview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * List view of the happiest adapters: an androidx RecyclerView with a linear layout in the
 * adapter's orientation, pull to refresh and load-more reported to a SwipeListener, and the
 * header of the section at the top pinned over the list when the adapter asks for it.
 */
public class RecyclerView extends FrameLayout {

    private androidx.recyclerview.widget.RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FrameLayout stickyHeaderContainer;
    /**
     * Inflated once in setAdapter and rebound with each new title. Stays null when the adapter
     * asks for no sticky header.
     */
    private View stickyHeader;

    private RecyclerViewAdapter adapter;
    private SwipeListener swipeListener;
    /**
     * Incremented before each loadMore, so the first request after a pull asks for page 1.
     */
    private int pageIndex = 0;

    public RecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new androidx.recyclerview.widget.RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        stickyHeaderContainer = new FrameLayout(context);
        stickyHeaderContainer.setVisibility(GONE);
        // Added after the list so the FrameLayout draws it on top. It stays GONE until a title
        // applies.
        addView(stickyHeaderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView rv, int dx, int dy) {
                // After a layout, RecyclerView reports a scroll of 0,0. That refreshes the header
                // but never triggers load-more, because the delta is not positive.
                updateStickyHeader();
                checkLoadMore(dx, dy);
            }
        });
    }

    public androidx.recyclerview.widget.RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addOnScrollListener(androidx.recyclerview.widget.RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setAdapter(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), adapter.getOrientation(), false));
        recyclerView.setAdapter(adapter);

        stickyHeaderContainer.removeAllViews();
        stickyHeader = null;
        // All three are needed: a section adapter, sticky headers turned on, and a non-zero header
        // layout id.
        if (adapter.isSection() && adapter.isStickyHeader() && adapter.getHeaderLayout() != 0) {
            stickyHeader = LayoutInflater.from(getContext()).inflate(adapter.getHeaderLayout(), stickyHeaderContainer, false);
            stickyHeaderContainer.addView(stickyHeader);
            // Only full data changes are observed. Item-range notifications reach the header on
            // the next scroll.
            adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Posted because onChanged arrives before the new layout, while the first
                    // visible position still belongs to the old data.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            updateStickyHeader();
                        }
                    });
                }
            });
        }
        updateStickyHeader();
    }

    //region Pull to refresh
    /**
     * Pull to refresh is on while a listener is set. The list is moved into a SwipeRefreshLayout
     * only then, so lists without it keep measuring to their content.
     */
    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
        // The list is wrapped only once. A later null listener just disables the gesture.
        if (swipeListener != null && swipeRefreshLayout == null) {
            removeView(recyclerView);
            swipeRefreshLayout = new SwipeRefreshLayout(getContext());
            swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Index 0 keeps the sticky header container drawn above the list.
            addView(swipeRefreshLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onPulled();
                }
            });
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(swipeListener != null);
        }
    }

    /**
     * Shows or hides the refresh spinner; false also ends a running page load.
     */
    public void setIsRefreshing(boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
        }
        if (!isRefreshing && adapter != null) {
            // Clearing the flag lets checkLoadMore fire again; checkLoadMore sets it and this
            // class clears it only here.
            adapter.setLoadingMore(false);
        }
    }

    private void onPulled() {
        if (swipeListener == null) {
            setIsRefreshing(false);
            return;
        }
        // A pull restarts paging, even one that then fails for lack of a network.
        pageIndex = 0;
        if (!isConnected()) {
            // Offline, the spinner stops and only onSwipeConnectionError is called, never onSwipe.
            setIsRefreshing(false);
            swipeListener.onSwipeConnectionError();
            return;
        }
        swipeListener.onSwipe();
    }

    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    //endregion

    //region Load more
    /**
     * Scrolling forward onto the last row asks the listener for the next page, once until the
     * adapter gets new data; the adapter's footer shows meanwhile.
     */
    private void checkLoadMore(int dx, int dy) {
        // An empty data list never starts paging, and a running load blocks a second one.
        if (swipeListener == null || adapter == null || adapter.isLoadingMore() || adapter.getData().isEmpty()) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Only movement along the list's axis toward its end counts.
        int delta = layoutManager.getOrientation() == LinearLayoutManager.VERTICAL ? dy : dx;
        if (delta <= 0) {
            return;
        }
        // Example: with 20 items, the request fires once position 19 is visible. The flag set just
        // before it blocks repeats until setIsRefreshing(false).
        if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            adapter.setLoadingMore(true);
            pageIndex++;
            swipeListener.loadMore(pageIndex);
        }
    }
    //endregion

    //region Sticky header
    private void updateStickyHeader() {
        if (stickyHeader == null || adapter == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            stickyHeaderContainer.setVisibility(GONE);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        // NO_POSITION means nothing is laid out yet. A null title from the adapter hides the
        // header.
        String title = first == androidx.recyclerview.widget.RecyclerView.NO_POSITION ? null : adapter.getSectionTitle(first);
        if (title == null) {
            stickyHeaderContainer.setVisibility(GONE);
            return;
        }
        // When a real header row is first and its top has not scrolled above the list's edge, the
        // pinned copy is hidden so the header does not show twice. attachAlwaysLastHeader keeps it
        // pinned in that case.
        if (!adapter.attachAlwaysLastHeader() && adapter.isHeaderRow(first)) {
            View firstView = layoutManager.findViewByPosition(first);
            if (firstView != null && firstView.getTop() >= 0) {
                stickyHeaderContainer.setVisibility(GONE);
                return;
            }
        }
        RecyclerViewAdapter.bindHeader(stickyHeader, title);
        stickyHeaderContainer.setVisibility(VISIBLE);
    }
    //endregion
}
