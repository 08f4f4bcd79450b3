/*
 * Supplies, for each adapter position, the resource id of the row's SwipeLayout.
 */
package com.welletra.happiestrecyclerview.swipe.interfaces;

public interface SwipeAdapterInterface {

	public int getSwipeLayoutResourceId(int position);
}
