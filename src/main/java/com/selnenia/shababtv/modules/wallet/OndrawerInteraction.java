/*
 * Receives the selected view and its position when an item is chosen.
 */
package com.selnenia.shababtv.modules.wallet;

import android.view.View;

public interface OndrawerInteraction {
     void onItemSelected(View v, int position);
}
