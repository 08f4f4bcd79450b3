package com.selnenia.shababtv.ui_components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A custom Square ImageView which measures itself with the larger of its width and height measure specs in order to approximate a square view.
 */
public class SquareImageView extends AppCompatImageView {


    @SuppressWarnings("unused")
    public SquareImageView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs pack mode bits with size, so this max compares encoded ints, not plain
        // sizes; the mode of the larger spec wins.
        int maxSpec = Math.max(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(maxSpec, maxSpec);
    }
}
