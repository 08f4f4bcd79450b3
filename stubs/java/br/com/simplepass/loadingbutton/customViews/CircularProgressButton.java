// Stand-in for loading-button-android (br.com.simplepass.loadingbutton.customViews.CircularProgressButton): a
// button that turns into a busy state (label hidden) and back, without the morph animation.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * startMorphAnimation: busy; revertAnimation: back to its last non-empty label, then the callback
 * runs.
 */
public class CircularProgressButton extends AppCompatButton {

    private boolean isMorphed = false;
    private CharSequence label;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startMorphAnimation() {
        if (isMorphed) {
            return;
        }
        isMorphed = true;
        if (getText().length() > 0) {
            label = getText();
        }
        setText("");
    }

    /**
     * Runs the callback at once, inside this call, as nothing animates; the library runs it only
     * when its reverse morph animation ends.
     */
    public void revertAnimation(Function0<Unit> onAnimationEndListener) {
        if (isMorphed) {
            isMorphed = false;
            setText(label);
        }
        if (onAnimationEndListener != null) {
            onAnimationEndListener.invoke();
        }
    }

    /**
     * Releases the animation resources; the stand-in holds none.
     */
    public void dispose() {
    }
}
