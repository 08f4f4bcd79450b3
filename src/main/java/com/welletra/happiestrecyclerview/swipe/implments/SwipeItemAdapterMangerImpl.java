/*
 * Swipe-item manager for a BaseAdapter. initialize finds the row's SwipeLayout and attaches a
 * SwipeMemory and an OnLayoutListener for that position. It stores them and the position in a
 * ValueBox tag under the layout's id and records the layout in mShownLayouts. updateConvertView
 * reads that tag back and moves the existing helpers to the new position instead of adding more
 * listeners.
 */
package com.welletra.happiestrecyclerview.swipe.implments;

import android.view.View;
import android.widget.BaseAdapter;

import com.welletra.happiestrecyclerview.swipe.SwipeLayout;

public class SwipeItemAdapterMangerImpl extends SwipeItemMangerImpl {
    protected BaseAdapter mAdapter;

    public SwipeItemAdapterMangerImpl(BaseAdapter adapter) {
        super(adapter);
        mAdapter = adapter;
    }

    /**
     * Does nothing; for this adapter type the work is done in initialize and updateConvertView.
     */
    @Override
    public void bindView(View view, int position) {
    }

    @Override
    public void initialize(View target, final int position) {
        int resId = getSwipeLayoutId(position);
        OnLayoutListener onLayoutListener = new OnLayoutListener(position);
        SwipeMemory swipeMemory = new SwipeMemory(position);
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
        if (swipeLayout != null) {
            swipeLayout.addSwipeListener(swipeMemory);
            swipeLayout.addOnLayoutListener(onLayoutListener);
            // Tagged under the same id that updateConvertView uses to look the helpers up again.
            swipeLayout.setTag(resId, new ValueBox(position, swipeMemory, onLayoutListener));
            mShownLayouts.add(swipeLayout);
        } else {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
    }

    @Override
    public void updateConvertView(View target, int position) {
        int resId = getSwipeLayoutId(position);
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(resId);
        if (swipeLayout != null) {
            // Relies on initialize having tagged this view; on an untagged view valueBox would be
            // null.
            ValueBox valueBox = (ValueBox) swipeLayout.getTag(resId);
            valueBox.swipeMemory.setPosition(position);
            valueBox.onLayoutListener.setPosition(position);
            valueBox.position = position;
        } else {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
    }
}
