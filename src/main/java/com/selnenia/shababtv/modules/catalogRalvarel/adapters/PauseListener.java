/*
 * Callback with one method, onPause, for classes that must react to a pause.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

public interface PauseListener {
    void onPause();
}
