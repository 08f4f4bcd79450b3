/*
 * LinearLayout subclass whose constructors do nothing beyond recording the context in a field; it
 * adds no drawing, measuring or touch handling of its own.
 */
package com.selnenia.shababtv.ui_components.vertical_slider_sample_1;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SeekBarVertical1 extends LinearLayout {

    /**
     * Current instance of context.
     */
    private Context context;


    /**
     * There is no context-only constructor, so code must pass an AttributeSet to create it, as the
     * layout inflater does.
     */
    public SeekBarVertical1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SeekBarVertical1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The four-argument form exists in the base LinearLayout only from API 21, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeekBarVertical1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Stores the context for later use.
     *
     * @param context current instance of context.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
    }

}
