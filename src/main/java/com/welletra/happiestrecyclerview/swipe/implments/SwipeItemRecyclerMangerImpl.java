/*
 * Swipe-item manager for a RecyclerView adapter, where bindView does all the work. On the first
 * bind of a row view, seen as no ValueBox tag yet, it wires a SwipeMemory and an OnLayoutListener
 * to the SwipeLayout and records the layout in mShownLayouts. When the view is bound again it only
 * updates the stored position, so each layout gets just one pair of listeners.
 */
package com.welletra.happiestrecyclerview.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welletra.happiestrecyclerview.swipe.SwipeLayout;

public class SwipeItemRecyclerMangerImpl extends SwipeItemMangerImpl {
    protected RecyclerView.Adapter mAdapter;

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
        super(adapter);
        mAdapter = adapter;
    }

    @Override
    public void bindView(View view, int position) {
        int resId = getSwipeLayoutId(position);
        // Made on every call but only used when the layout has no tag yet.
        OnLayoutListener onLayoutListener = new OnLayoutListener(position);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(resId);
        if (swipeLayout != null) {
            // A missing tag marks a view that has never been bound; a view that has a tag is a
            // recycled one.
            if (swipeLayout.getTag(resId) == null) {
                SwipeMemory swipeMemory = new SwipeMemory(position);
                swipeLayout.addSwipeListener(swipeMemory);
                swipeLayout.addOnLayoutListener(onLayoutListener);
                swipeLayout.setTag(resId, new ValueBox(position, swipeMemory, onLayoutListener));
                mShownLayouts.add(swipeLayout);
            } else {
                ValueBox valueBox = (ValueBox) swipeLayout.getTag(resId);
                valueBox.swipeMemory.setPosition(position);
                valueBox.onLayoutListener.setPosition(position);
                valueBox.position = position;
            }
        } else {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
    }

    /**
     * Left empty because bindView handles both the first bind and the later rebinds.
     */
    @Override
    public void initialize(View target, int position) {

    }

    @Override
    public void updateConvertView(View view, int position) {
    }


}
