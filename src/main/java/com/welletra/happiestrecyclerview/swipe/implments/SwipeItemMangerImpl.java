/*
 * Keeps swipe state per list position outside the row views. mOpenPositions holds the open
 * positions and mShownLayouts the SwipeLayouts the manager knows of. Per-row SwipeMemory and
 * OnLayoutListener objects, each bound to a position, write to and read from that set. SwipeMemory
 * records open and close events and, in Single mode, closes every other shown layout;
 * OnLayoutListener reapplies the recorded state on each layout without animation. Subclasses
 * implement bindView, initialize and updateConvertView to attach these listeners and keep their
 * positions current as views are reused.
 */
package com.welletra.happiestrecyclerview.swipe.implments;

import android.view.View;

import com.welletra.happiestrecyclerview.swipe.SwipeLayout;
import com.welletra.happiestrecyclerview.swipe.interfaces.SwipeAdapterInterface;
import com.welletra.happiestrecyclerview.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which rows of a list are swiped open, so a reused row view shows the state of the
 * position it is bound to. In Single mode opening one row closes the others.
 */
public abstract class SwipeItemMangerImpl {

    protected Attributes.Mode mode = Attributes.Mode.Single;
    /**
     * Keyed by position rather than by view, so the state survives a view being rebound to another
     * position.
     */
    protected final Set<Integer> mOpenPositions = new HashSet<>();
    /**
     * The layouts closeAllExcept may close; subclasses fill this set.
     */
    protected final Set<SwipeLayout> mShownLayouts = new HashSet<>();

    private final SwipeAdapterInterface swipeAdapterInterface;

    /**
     * The adapter must implement SwipeAdapterInterface: it names the SwipeLayout of each row.
     */
    public SwipeItemMangerImpl(Object adapter) {
        // Checked at construction, so a wrong adapter fails at once rather than at the first
        // getSwipeLayoutId.
        if (!(adapter instanceof SwipeAdapterInterface)) {
            throw new IllegalArgumentException("adapter must implement SwipeAdapterInterface");
        }
        this.swipeAdapterInterface = (SwipeAdapterInterface) adapter;
    }

    public int getSwipeLayoutId(int position) {
        return swipeAdapterInterface.getSwipeLayoutResourceId(position);
    }

    public abstract void bindView(View view, int position);

    public abstract void initialize(View target, int position);

    public abstract void updateConvertView(View target, int position);

    private void closeAllExcept(SwipeLayout layout) {
        // Each layout closes with animation; when it settles, its own SwipeMemory receives onClose
        // and removes its position.
        for (SwipeLayout shown : mShownLayouts) {
            if (shown != layout) {
                shown.close(true);
            }
        }
    }

    /**
     * Restores the remembered state of its position each time the row is laid out.
     */
    class OnLayoutListener implements SwipeLayout.OnLayout {
        /**
         * Mutable so a reused view's listener can be moved to a new position with setPosition
         * instead of adding another listener.
         */
        private int position;

        OnLayoutListener(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout v) {
            if (mOpenPositions.contains(position)) {
                // Uses a non-smooth open or close, which SwipeLayout ignores during an active
                // drag, so a layout pass in mid-gesture doesn't fight the finger.
                v.open(false);
            } else {
                v.close(false);
            }
        }
    }

    /**
     * Records opening and closing of the row bound to its position.
     */
    class SwipeMemory implements SwipeLayout.SwipeListener {
        private int position;

        SwipeMemory(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                // Starting to drag one row closes the others at once, before this one has finished
                // opening.
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                // Single mode keeps at most one open position: the set is cleared before this one
                // is added.
                mOpenPositions.clear();
                closeAllExcept(layout);
            }
            mOpenPositions.add(position);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            // Removing a position that was never recorded leaves the set unchanged.
            mOpenPositions.remove(position);
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    }

    /**
     * What a row's SwipeLayout carries in its tag: its position and its two listeners.
     */
    class ValueBox {
        OnLayoutListener onLayoutListener;
        SwipeMemory swipeMemory;
        int position;

        ValueBox(int position, SwipeMemory swipeMemory, OnLayoutListener onLayoutListener) {
            this.swipeMemory = swipeMemory;
            this.onLayoutListener = onLayoutListener;
            this.position = position;
        }
    }
}
