/*
 * Contract for objects that supply a marquee description text for a given view.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.view.View;

public interface MarqueeObj {

    String getMarqueeDescription(View view);

}
