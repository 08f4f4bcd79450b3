/*
 * VideoView that fills the whole space its parent gives it instead of keeping the video's aspect
 * ratio.
 */
package com.selnenia.shababtv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class StretchVideoView extends VideoView {
    public StretchVideoView(Context context) {
        super(context);
    }

    public StretchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the size the base measure chose, so the picture stretches to the offered width
        // and height.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);


    }
}
