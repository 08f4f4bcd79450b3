// Stand-in for BalloonPopup (it.beppi.balloonpopuplibrary.BalloonPopup): shows a custom view in a popup over an
// anchor view for a while, built the way the app builds it.
package it.beppi.balloonpopuplibrary;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup centred over its anchor that dismisses itself after its time to live.
 */
public class BalloonPopup {

    public enum BalloonAnimation {
        pop
    }

    public enum BalloonShape {
        little_rounded_square
    }

    private final PopupWindow popupWindow;

    private BalloonPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static Builder Builder(Context context, View anchor) {
        return new Builder(context, anchor);
    }

    private void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Collects the popup's settings; show() displays it.
     */
    public static class Builder {
        private final Context context;
        private final View anchor;
        private int timeToLive = 1500;
        private BalloonAnimation animation = BalloonAnimation.pop;
        private BalloonShape shape = BalloonShape.little_rounded_square;
        private View customView;
        private int bgColor;

        private Builder(Context context, View anchor) {
            this.context = context;
            this.anchor = anchor;
        }

        public Builder timeToLive(int timeToLive) {
            this.timeToLive = timeToLive;
            return this;
        }

        public Builder animation(BalloonAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder shape(BalloonShape shape) {
            this.shape = shape;
            return this;
        }

        public Builder customView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * Shows the popup while the anchor is on screen (a popup needs the anchor's window).
         */
        public BalloonPopup show() {
            PopupWindow window = new PopupWindow(customView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            GradientDrawable background = new GradientDrawable();
            background.setColor(bgColor);
            if (shape == BalloonShape.little_rounded_square) {
                background.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
            }
            window.setBackgroundDrawable(background);
            if (animation == BalloonAnimation.pop) {
                window.setAnimationStyle(android.R.style.Animation_Dialog);
            }
            final BalloonPopup balloonPopup = new BalloonPopup(window);
            if (anchor.getWindowToken() == null) {
                return balloonPopup;
            }
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            customView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int x = location[0] + (anchor.getWidth() - customView.getMeasuredWidth()) / 2;
            int y = location[1] + (anchor.getHeight() - customView.getMeasuredHeight()) / 2;
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    balloonPopup.dismiss();
                }
            }, timeToLive);
            return balloonPopup;
        }
    }
}
