/*
 * A control surface that bound clients use to pause or resume playback, reach the player helper,
 * and register for service destruction.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.service;

import com.selnenia.marahTv.modules.catalogRalvarel.service.AudioHelper;

public interface AudioService {

    interface Callback {
        void onServiceDestroyed();
    }

    void onPause();

    void onPlay();

    AudioHelper getAudioHelper();

    void setCallback(Callback callback);

}
