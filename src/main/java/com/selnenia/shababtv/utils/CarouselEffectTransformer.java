/*
 * Carousel page transformer: the farther a page's centre is from the pager's centre, the narrower
 * the page, the more it shifts inward and the lower its elevation.
 */
package com.selnenia.shababtv.utils;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class CarouselEffectTransformer implements ViewPager.PageTransformer {

    private int maxTranslateOffsetX;
    private ViewPager viewPager;

    public CarouselEffectTransformer(Context context) {
        this.maxTranslateOffsetX = dp2px(context, 180);
    }

    @Override
    public void transformPage(View view, float position) {
        // The pager is taken from the first transformed page's parent and cached, so every page
        // must be a direct child of that same ViewPager.
        if (this.viewPager == null) {
            this.viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // Example: a pager 1000 px wide with a page centre 500 px right of the pager centre gives
        // a rate of 0.19 and a width scale of 0.81. At density 2 (maxTranslateOffsetX 360) that
        // page shifts about 68 px back toward the centre.
        float offsetRate = (float) offsetX * 0.38f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(1);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
        // Elevation equals the scale, so the centred page draws above its neighbours.
        ViewCompat.setElevation(view, scaleFactor);
    }

    private int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
