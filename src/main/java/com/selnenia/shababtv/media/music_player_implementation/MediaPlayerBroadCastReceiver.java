/*
 * Broadcast receiver whose onReceive takes no action for any intent it receives.
 */
package com.selnenia.shababtv.media.music_player_implementation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaPlayerBroadCastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
