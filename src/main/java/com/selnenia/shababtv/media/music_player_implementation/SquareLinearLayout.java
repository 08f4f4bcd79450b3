package com.selnenia.shababtv.media.music_player_implementation;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

/**
 * LinearLayout measured with the same spec on both axes, so it comes out square.
 */
public class SquareLinearLayout extends LinearLayout
{
    public SquareLinearLayout(Context context)
    {
        super(context);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The stricter mode decides first, EXACTLY above AT_MOST above UNSPECIFIED; the size
        // decides only when both modes match. Comparing the packed specs puts AT_MOST (negative
        // ints) below UNSPECIFIED, so that one case takes the lower spec.
        int bounderSpec = Math.max(widthMeasureSpec, heightMeasureSpec);
        int lowerSpec = Math.min(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(lowerSpec) == MeasureSpec.AT_MOST && MeasureSpec.getMode(bounderSpec) == MeasureSpec.UNSPECIFIED)
            bounderSpec = lowerSpec;

        super.onMeasure(
                bounderSpec,
                bounderSpec
        );
    }
}
