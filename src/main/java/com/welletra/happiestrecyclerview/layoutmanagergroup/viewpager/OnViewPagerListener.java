package com.welletra.happiestrecyclerview.layoutmanagergroup.viewpager;

/**
 * Callbacks for a paged layout: setup finished, a page leaving view, and a page becoming selected.
 */
public interface OnViewPagerListener {
    /**
     * Page init complete
     */
    void onInitComplete();

    /**
     * release page
     *
     * @param isNext    Whether to next direction
     * @param position  The page current position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * selected page
     *
     * @param position          The page current position
     * @param isBottom          Whether is the last page
     */
    void onPageSelected(int position, boolean isBottom);
}
