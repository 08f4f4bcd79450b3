/*
 * Lazily created singleton that loads the bold and regular TTF fonts from the app's assets through
 * the application context.
 */
package com.selnenia.shababtv.utils;

import android.graphics.Typeface;

import com.selnenia.shababtv.ApplicationContext;

/**
 * Singleton helper that provides the application's fonts
 */
public class FontProvider {

    private static FontProvider instance = null;


    private FontProvider() {

    }

    public static FontProvider getInstance() {
        if (instance == null) {
            instance = new FontProvider();
        }
        return instance;
    }

    public Typeface getBoldFont() {
        return getTypeFace("fonts/HelveticaNeueLTArabic-Bold.ttf");
    }

    public Typeface getRegularFont() {
        return getTypeFace("fonts/HelveticaNeueLTArabic-Roman.ttf");
    }


    /**
     * This class keeps no Typeface itself; each getter calls createFromAsset, which needs the
     * application context to be available.
     */
    private Typeface getTypeFace(String fontPath) {
        return Typeface.createFromAsset(ApplicationContext.getAppContext().getAssets(), fontPath);
    }

}
