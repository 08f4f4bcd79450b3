/*
 * Drives a two-child horizontal swipe with ViewDragHelper. The drag callback captures only the
 * surface, clamps it between closed and fully open, and moves the bottom view by the same dx. On
 * release, the row settles to one end based on fling velocity or on whether it passed half the
 * drag distance. surfaceOffset is the one shared position, and layoutSwipeChildren reapplies it on
 * every layout so a FrameLayout relayout doesn't snap the row back. onSettled turns the final
 * offset into a Status and notifies SwipeListener only on a change, while OnLayout listeners run
 * after each layout so outside code can restore state.
 */
package com.welletra.happiestrecyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Row that slides sideways: the last child is the surface, the first child the bottom view laid
 * out to the right of the surface. Dragging the surface to the left pulls the bottom view in with
 * it; on release the row settles open (bottom view fully shown) or closed.
 */
public class SwipeLayout extends FrameLayout {

    private enum Status {
        Open,
        Close,
        Middle
    }

    /**
     * dragCallback is a field initializer, and those run before the constructor body, so the
     * callback already exists when create is called.
     */
    private final ViewDragHelper dragHelper;
    /**
     * A release faster than this, in pixels per second, decides the direction regardless of how
     * far the row was dragged.
     */
    private final float minFlingVelocity;
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final List<OnLayout> onLayoutListeners = new ArrayList<>();

    /**
     * Offset of the surface from its closed position, 0 or negative; kept across layouts.
     */
    private int surfaceOffset = 0;
    /**
     * The last settled status; onSettled compares against it so listeners fire only on changes.
     */
    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, dragCallback);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    //region Listeners
    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void addOnLayoutListener(OnLayout listener) {
        onLayoutListeners.add(listener);
    }
    //endregion

    private View getSurfaceView() {
        // The last child is drawn on top, so it is the surface; with only one child there is no
        // bottom view and swiping is off.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        // The drag distance is the bottom view's measured width, so it is 0 before the first
        // measure.
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    public void open(boolean smooth) {
        moveSurfaceTo(-getDragDistance(), smooth);
    }

    public void close(boolean smooth) {
        moveSurfaceTo(0, smooth);
    }

    private void moveSurfaceTo(int offset, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null || getBottomView() == null) {
            return;
        }
        // a jump (e.g. restoring a reused row's state on layout) never cuts into a running drag
        if (!smooth && dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            return;
        }
        // A smooth slide needs a laid-out view; before the first layout, the move is applied
        // directly.
        if (smooth && isLaidOut()) {
            // When a slide starts, computeScroll drives it and the drag helper's idle state later
            // calls onSettled. A false result means no slide is running, so status is updated
            // right away.
            if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + offset, surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                onSettled();
            }
        } else {
            // Aborting stops any running animation before the offset is overwritten, and onSettled
            // then reports the new state immediately.
            dragHelper.abort();
            surfaceOffset = offset;
            layoutSwipeChildren();
            onSettled();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // An open row's offset is recomputed from the current bottom width so the row stays fully
        // open after a size change; for example, a bottom width of 120 gives -120.
        if (status == Status.Open) {
            surfaceOffset = -getDragDistance();
        }
        layoutSwipeChildren();
        // Iterates over a copy so a listener may add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnLayout listener : new ArrayList<>(onLayoutListeners)) {
            listener.onLayout(this);
        }
    }

    /**
     * Places the surface at its offset and the bottom view right after the surface's right edge.
     */
    private void layoutSwipeChildren() {
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (surface == null || bottomView == null) {
            return;
        }
        // Only left and right change; top and bottom stay where FrameLayout put them. With padding
        // 8, offset -120 and surface width 300, the surface spans -112 to 188 and the bottom view
        // starts at 188.
        int surfaceLeft = getPaddingLeft() + surfaceOffset;
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(), surface.getBottom());
        int bottomLeft = surface.getRight();
        bottomView.layout(bottomLeft, bottomView.getTop(), bottomLeft + bottomView.getMeasuredWidth(), bottomView.getBottom());
    }

    //region Touch
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getBottomView() == null || !isEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        // ViewDragHelper decides when a horizontal drag of the surface begins; until then, touches
        // reach the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getBottomView() == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the gesture, so later MOVE and UP events reach the drag helper.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame advances the settle animation, and onViewPositionChanged keeps surfaceOffset
        // in step.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    //endregion

    private void onSettled() {
        int dragDistance = getDragDistance();
        Status newStatus;
        // Status depends only on surfaceOffset: 0 is closed, exactly minus the drag distance is
        // open, and anything else is Middle. Middle notifies no one but still updates status, so a
        // later Open or Close fires. With a drag distance of 0, an offset of 0 reads as closed.
        if (surfaceOffset == 0) {
            newStatus = Status.Close;
        } else if (dragDistance > 0 && surfaceOffset == -dragDistance) {
            newStatus = Status.Open;
        } else {
            newStatus = Status.Middle;
        }
        if (newStatus == status) {
            return;
        }
        status = newStatus;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (newStatus == Status.Open) {
                listener.onOpen(this);
            } else if (newStatus == Status.Close) {
                listener.onClose(this);
            }
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the surface can be captured, so touches on the bottom view never start a drag.
            return child == getSurfaceView();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets ViewDragHelper treat horizontal motion as a drag; with no
            // bottom width, the range is 0.
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = getPaddingLeft();
            // With padding 0 and a drag distance of 120, left stays within -120 to 0, so the
            // surface can't pass closed to the right or fully open to the left.
            return Math.max(closed - getDragDistance(), Math.min(closed, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (getParent() != null) {
                // Once the surface is captured, the parent may no longer take over the gesture,
                // for example to scroll the list.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                // Direction is judged by the status before the drag: an open row is starting to
                // close, and any other row is starting to open.
                if (status == Status.Open) {
                    listener.onStartClose(SwipeLayout.this);
                } else {
                    listener.onStartOpen(SwipeLayout.this);
                }
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset = left - getPaddingLeft();
            View bottomView = getBottomView();
            if (bottomView != null) {
                // The bottom view is shifted by hand with the same dx, because ViewDragHelper
                // moves only the captured surface.
                bottomView.offsetLeftAndRight(dx);
            }
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onUpdate(SwipeLayout.this, surfaceOffset, 0);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            int dragDistance = getDragDistance();
            boolean open;
            // A leftward fling opens and a rightward fling closes. A slow release opens only past
            // half the distance: with 120, an offset of -61 opens and -60 closes (integer
            // division, so 121 also gives 60).
            if (xvel < -minFlingVelocity) {
                open = true;
            } else if (xvel > minFlingVelocity) {
                open = false;
            } else {
                open = surfaceOffset < -dragDistance / 2;
            }
            int finalLeft = getPaddingLeft() + (open ? -dragDistance : 0);
            // When settling starts, computeScroll continues it frame by frame.
            if (dragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // The final state is computed once motion has fully stopped, after either a settle
                // animation or a drag.
                onSettled();
            }
        }
    };

    /**
     * Swipe progress of one row: start, movement, release and the settled states.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /**
     * Called after each layout of the row, e.g. to restore its open state when it is reused.
     */
    public interface OnLayout {
        void onLayout(SwipeLayout v);
    }
}
