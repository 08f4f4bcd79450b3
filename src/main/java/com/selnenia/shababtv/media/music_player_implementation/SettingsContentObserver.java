/*
 * Turns content-change notifications into music-volume up and down events. Each onChange reads the
 * current STREAM_MUSIC volume and compares it with the last stored value. It then calls the
 * listener with both values and stores the new one. A change that leaves the music volume the same
 * produces no call.
 */
package com.selnenia.shababtv.media.music_player_implementation;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class SettingsContentObserver extends ContentObserver
{
    /**
     * Starts at the music volume of the moment the observer is made.
     */
    private int previousVolume = 0;
    /**
     * Kept so that onChange can look up the AudioManager on each notification.
     */
    Context context;
    private Listner listner;

    public SettingsContentObserver(Context c, Handler handler, Listner listner)
    {
        super(handler);
        context = c;
        this.listner = listner;
        previousVolume = ((AudioManager) c.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public boolean deliverSelfNotifications()
    {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        // For example, with a previous volume of 7 and a current volume of 5, delta is 2, so
        // onVolumDown(7, 5) is called and 5 is stored. With a delta of zero neither branch runs.
        int delta = previousVolume - currentVolume;

        if (delta > 0)
        {
            listner.onVolumDown(previousVolume, currentVolume);
            previousVolume = currentVolume;
        }
        else if (delta < 0)
        {
            listner.onVolumUp(previousVolume, currentVolume);
            previousVolume = currentVolume;
        }
    }

    /**
     * Receives the old and new music volume whenever a change in either direction is detected.
     */
    public interface Listner
    {
        void onVolumUp(int previousVolume, int currentVolume);

        void onVolumDown(int previousVolume, int currentVolume);
    }
}
