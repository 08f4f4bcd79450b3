/*
 * Connects a screen's play button and ExoPlayer view to ChannelDetailsService. startService saves
 * the URL in UserProvider, binds to the service and starts it in the foreground with a start
 * action. On connect, it hands the service's player to the view and registers for player events
 * and the destroy callback. The play button toggles through the bound AudioService, or starts the
 * service when nothing is bound. When the activity goes away, onDestroyActivity unbinds and sends
 * ACTION_KEEP_GOING so the service refreshes its notification on its own. onServiceDestroyed and
 * onDestroyActivity use playBtn's context to unbind, so setPlayBtn must have been called before
 * the connection is released.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.selnenia.marahTv.modules.catalogRalvarel.service.AudioHelper;
import com.selnenia.shababtv.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

public class ChannelServiceConnection implements Player.EventListener,
        AudioService.Callback {
    private AudioService audioService;
    private ImageView playBtn = null;
    private SimpleExoPlayerView playerView;
    private ServiceConnection serviceConnection;
    private String url;

    /**
     * A null running state ignores the click. The icon changes right away, and
     * onPlayerStateChanged keeps it in step afterwards.
     */
    public void setPlayBtn(ImageView playBtn) {
        this.playBtn = playBtn;
        this.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (audioService != null) {
                    Boolean playerRunning = audioService.getAudioHelper().isPlayerRunning();
                    if (playerRunning == null)
                        return;
                    if (playerRunning) {
                        audioService.onPause();
                        playBtn.setImageResource(R.drawable.play_btn);
                    }
                    else {
                        audioService.onPlay();
                        playBtn.setImageResource(R.drawable.pause_btn);
                    }
                }
                else {
                    Log.d("Service", "ChannelService starting service from onClick playbutton");
                    // Reuses the url and view from the last startService or
                    // changeServiceConnection call.
                    startService(url, view.getContext(), playerView);
                }
            }
        });
    }

    /**
     * Built lazily and cached so that bind and unbind use the same instance. It is set back to
     * null after unbinding, so the next start gets a new one.
     */
    private ServiceConnection getServiceConnection() {
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Relies on playerView having been set by startService before the bind. Only
                    // the service's local binder is accepted.
                    if (service instanceof ChannelDetailsService.MyBinder) {
                        // audio listener ///////////
                        audioService = ((ChannelDetailsService.MyBinder) service).getAudioService();

                        audioService.getAudioHelper().addListener(ChannelServiceConnection.this);
                        audioService.setCallback(ChannelServiceConnection.this);

                        // player listener////////
                        playerView.setShutterBackgroundColor(0);
                        playerView.setPlayer(audioService.getAudioHelper().getPlayer());
                        playerView.setUseController(true);
                        playerView.invalidate();
                    }
                    Log.d("service", "ChannelServiceConnection onServiceConnected");
                }


                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // A lost connection is handled like a service shutdown, which drops the
                    // listener, unbinds and detaches the view.
                    onServiceDestroyed();
                    Log.d("service", "ChannelServiceConnection onServiceDisconnected");
                }
            };
        }
        return serviceConnection;
    }

    /**
     * The call both binds, to get the control object, and starts the service, so playback survives
     * unbinding. Starting with startForegroundService is acceptable because the start action leads
     * the service to call startForeground.
     */
    public void startService(String url, Context context, SimpleExoPlayerView playerView) {
        UserProvider.getInstance().setStreamUrl(context, url);

        setPlayer(playerView);

        Log.d("Service", "ChannelService starting service");
        this.url = url;
        Intent intent = new Intent(context, ChannelDetailsService.class);
        intent.putExtra(ChannelDetailsService.KEY_URL, url);
        intent.putExtra(ChannelDetailsService.ACTION, ChannelDetailsService.ACTION_GET_URL);
        context.bindService(intent, getServiceConnection(), Context.BIND_AUTO_CREATE);
        ContextCompat.startForegroundService(context, intent);


        // The Pause icon is shown before the service connects. onPlayerStateChanged corrects it
        // later if needed.
        if (playBtn != null)
            playBtn.setImageResource(R.drawable.pause_btn);

    }

    private void onPlayClicked() {

    }


    /**
     * Returns null while no service is bound.
     */
    public AudioHelper getAudioHelper() {
        return audioService == null ? null : audioService.getAudioHelper();
    }


    /**
     * The icon follows playWhenReady: Pause while playing and Play otherwise.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playBtn == null)
            return;
        if (playWhenReady)
            playBtn.setImageResource(R.drawable.pause_btn);
        else
            playBtn.setImageResource(R.drawable.play_btn);
    }

    /**
     * Runs when the service reports ACTION_DELETE and when the connection is lost.
     */
    @Override
    public void onServiceDestroyed() {
        if (audioService != null) {
            audioService.getAudioHelper().removeListener(this);
        }

        audioService = null;
        if (serviceConnection != null) {
            playBtn.getContext().unbindService(serviceConnection);
        }
        serviceConnection = null;
        if (playerView != null) {
            playerView.setPlayer(null);
        }


    }

    public void setPlayer(SimpleExoPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * When nothing is bound, this falls back to a full start. Otherwise it sends
     * ACTION_CHANGE_URL, and the service picks up the URL from UserProvider.
     */
    public void changeServiceConnection(String url, Context context,
                                        SimpleExoPlayerView playerView) {
        UserProvider.getInstance().setStreamUrl(context, url);
        setPlayer(playerView);


        if (audioService == null) {
            startService(url, context, playerView);
            return;
        }

        Log.d("Service", "ChannelService starting service");
        this.url = url;
        Intent intent = new Intent(context, ChannelDetailsService.class);
        intent.putExtra(ChannelDetailsService.KEY_URL, url);
        intent.putExtra(ChannelDetailsService.ACTION, ChannelDetailsService.ACTION_CHANGE_URL);
        context.bindService(intent, getServiceConnection(), Context.BIND_AUTO_CREATE);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * ACTION_KEEP_GOING is sent only while a connection exists. It makes the service post its
     * notification again and call startForeground, so playback keeps running after this activity.
     * playerView must be set here.
     */
    public void onDestroyActivity(Context context) {
        if (audioService != null) {
            audioService.getAudioHelper().removeListener(this);
        }

        audioService = null;
        if (serviceConnection != null) {
            Intent intent = new Intent(context, ChannelDetailsService.class);
            intent.putExtra(ChannelDetailsService.KEY_URL, url);
            intent.putExtra(ChannelDetailsService.ACTION, ChannelDetailsService.ACTION_KEEP_GOING);
            playBtn.getContext().unbindService(serviceConnection);
            ContextCompat.startForegroundService(context, intent);
        }
        serviceConnection = null;
        playerView.setPlayer(null);
        playerView = null;
    }

}
