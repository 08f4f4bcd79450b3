/*
 * Runs audio playback for a stream URL, which it reads from UserProvider, through an AudioHelper.
 * It is driven both by start intents, whose ACTION extra chooses the operation, and by bound
 * clients through AudioService. Whenever the play state changes, it rebuilds a media notification
 * that carries a single Pause or Play action and posts it under id 1 as the foreground
 * notification. When paused, it drops foreground status but keeps the notification. Dismissing the
 * notification sends ACTION_DELETE, which tells the registered Callback so the client can unbind
 * before the service stops itself.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.selnenia.marahTv.modules.catalogRalvarel.service.AudioHelper;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.google.android.exoplayer2.Player;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

public class ChannelDetailsService
        extends Service
        implements Player.EventListener, AudioService {


    // action
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    public static final String ACTION_PLAY = "ACTION_PLAY";
    public static final String ACTION_DELETE = "ACTION_DELETE";
    /**
     * Has the same string value as ACTION_START, so intents sent with ACTION_GET_URL are handled
     * by the ACTION_START case.
     */
    public static final String ACTION_GET_URL = "ACTION_START";
    public static final String ACTION_CHANGE_URL = "ACTION_CHANGE_URL";
    public static final String ACTION_KEEP_GOING = "ACTION_KEEP_GOING";
    public static final String ACTION_START = "ACTION_START";


    // extra
    public static final String ACTION = "ACTION";
    /**
     * Clients put the URL here, but this service takes the URL from UserProvider, where clients
     * store it before they send the intent.
     */
    public static final String KEY_URL = "KEY_URL";


    /**
     * The channel id that createNotificationChannel registers and that every notification builder
     * below uses.
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";
    private String audioUrl;
    private AudioHelper audioHelper;
    private final MyBinder myBinder = new MyBinder();
    private Callback callback;
    /**
     * The last play state seen in onPlayerStateChanged. It makes the notification change only on a
     * transition, not on every event.
     */
    private boolean isPlayerPaused = false;




    /**
     * These AudioService methods run the same paths as the ACTION_PAUSE and ACTION_PLAY intents,
     * so the notification stays in step whichever route is used.
     */
    public void onPause() {
        onPauseAudio();
    }

    public void onPlay() {
        onResumeAudio();
    }

    public AudioHelper getAudioHelper() {
        return audioHelper;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Hands back the service instance itself, so it only works for clients in the same process.
     */
    public class MyBinder extends Binder {
        public AudioService getAudioService() {
            return ChannelDetailsService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel has to exist before any notification is posted on API 26 and later, and
        // startAudio can post one as soon as the first command arrives.
        createNotificationChannel();
        Log.d("Service", "ChannelService oncreate service");


    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Service", "ChannelService onStartCommand called");
        // A null intent occurs when the system restarts the service. The default return value from
        // Service asks for that sticky restart.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);

        String action = intent.getStringExtra(ACTION);
        Log.d("Service", "ChannelService onStartCommand action is " + action);

        // A switch on a String throws on null, so every intent must carry the ACTION extra. Values
        // that match no case are ignored.
        switch (action) {
            case ACTION_PAUSE:
                onPauseAudio();
                break;
            case ACTION_PLAY:
                onResumeAudio();
                break;
            case ACTION_START:
                startAudio();

                break;
            case ACTION_CHANGE_URL:
                changeUrlAudio(intent);
                break;
            case ACTION_KEEP_GOING:

                // A null result counts as not running. This case expects audioHelper to exist
                // already, meaning an earlier start.
                Boolean playerRunning = audioHelper.isPlayerRunning();
                if (playerRunning != null && playerRunning) {
                    buildNotificationWithPause();
                }
                else {
                    buildNotificationWithPlay();
                }


                break;
            // This is the notification's delete intent. The callback runs first so the bound
            // client unbinds. stopSelf then ends the started state, and the service is destroyed
            // once no client remains bound.
            case ACTION_DELETE:
                if (callback != null)
                    callback.onServiceDestroyed();
                stopSelf();
                stopForeground(false);
                setCallback(null);


                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Posting the Play notification and then calling stopForeground(false) keeps the notification
     * visible while letting the system treat the service as no longer foreground.
     */
    private void onPauseAudio() {
        if (audioHelper == null)
            return;
        audioHelper.onPause();
        buildNotificationWithPlay();
        stopForeground(false);


    }

    /**
     * If nothing has started yet, this falls back to a full start, which creates the helper.
     */
    private void onResumeAudio() {
        if (audioHelper == null) {
            startAudio();
            return;
        }
        audioHelper.onResume();
        buildNotificationWithPause();
    }

    /**
     * The notification shows the current running state before the switch. The new URL comes from
     * UserProvider, not from the intent.
     */
    private void changeUrlAudio(Intent intent) {
        if (audioHelper == null) {
            startAudio();
            return;
        }
        Boolean playerRunning = audioHelper.isPlayerRunning();
        if (playerRunning != null && playerRunning) {
            buildNotificationWithPause();
        }
        else {
            buildNotificationWithPlay();
        }
        String streamUrl = UserProvider.getInstance().getStreamUrl(getApplicationContext());


        audioHelper.changeUrl(streamUrl);


    }

    /**
     * The Pause notification goes out first because it calls startForeground, which a service
     * launched with startForegroundService must do promptly. An existing helper is only resumed,
     * and only when it has a player that is not running.
     */
    private void startAudio() {
        buildNotificationWithPause();

        if (audioHelper != null) {
            Log.d("Service", "ChannelService startAudio audioHelper not null return");
            if (audioHelper.getPlayer() != null && !audioHelper.isPlayerRunning()) {
                audioHelper.onResume();
            }
            return;
        }

        audioUrl = UserProvider.getInstance().getStreamUrl(getApplicationContext());
        audioHelper = new AudioHelper(audioUrl);
        audioHelper.addListener(this);

    }

    /**
     * Pause is the only action, so it sits at index 0, which the compact view shows.
     */
    private NotificationCompat.Builder notificationBuilderWithPause() {

        NotificationCompat.Builder builder = notificationBuilder();
        builder.addAction(R.drawable.ic_pause_black_24dp, "Pause", getPausePendingIntent());

        return builder;

    }


    private NotificationCompat.Builder notificationBuilderWithPlay() {

        NotificationCompat.Builder builder = notificationBuilder();
        // Auto-cancel lets a tap on the content dismiss the notification while it is in the Play
        // state.
        builder.addAction(R.drawable.ic_play_arrow_black_24dp, "Play", getPlayPendingIntent())
                .setAutoCancel(true);

        return builder;

    }

    /**
     * A tap on the content opens MainActivity in a fresh task, because CLEAR_TASK removes any
     * existing activities of that task.
     */
    private NotificationCompat.Builder notificationBuilder() {
        Context context = getApplicationContext();

        Bitmap icon_large = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_img);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_img)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setOnlyAlertOnce(true)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        // Show the play/pause button on the compact notification.
                        .setShowActionsInCompactView(0))
                .setDeleteIntent(getDeleteIntent()).setContentIntent(pendingIntent)
                .setLargeIcon(icon_large);

        return builder;
    }

    /**
     * Request code 1 keeps this PendingIntent apart from the pause and play ones, which use 0.
     * Otherwise FLAG_UPDATE_CURRENT would overwrite its extras.
     */
    private PendingIntent getDeleteIntent() {
        Intent deleteIntent = new Intent(this, ChannelDetailsService.class);
        deleteIntent.putExtra(ACTION, ACTION_DELETE);
        deleteIntent.putExtra("DELETE", "DELETE");
        return PendingIntent.getService(this, 1, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The same id 1 goes to both notify and startForeground, so each rebuild replaces the one
     * notification and puts the service back in the foreground.
     */
    private void notifyNotification(NotificationCompat.Builder builder) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);


        Notification notification = builder.build();
        notificationManager.notify(1, notification);


        startForeground(1, notification);
    }

    private void buildNotificationWithPause() {
        // Will display the notification in the notification bar
        notifyNotification(notificationBuilderWithPause());

    }

    private void buildNotificationWithPlay() {
        notifyNotification(notificationBuilderWithPlay());


    }


    /**
     * Pause and play share request code 0 on the same component, and PendingIntent matching
     * ignores extras, so they are one PendingIntent. FLAG_UPDATE_CURRENT makes it carry whichever
     * action was built last, which is the one action the notification shows.
     */
    private PendingIntent getPausePendingIntent() {
        Intent deleteIntent = new Intent(this, ChannelDetailsService.class);
        deleteIntent.putExtra(ACTION, ACTION_PAUSE);
        return PendingIntent.getService(this, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent getPlayPendingIntent() {
        Intent deleteIntent = new Intent(this, ChannelDetailsService.class);
        deleteIntent.putExtra(ACTION, ACTION_PLAY);
        return PendingIntent.getService(this, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Low importance keeps the notification silent.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);




        }
    }

    /**
     * The listener is removed before the pause, so pause events during teardown do not reach
     * onPlayerStateChanged and repost the notification.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Service", "ChannelService onDestroy service");


        if (audioHelper != null) {
            audioHelper.removeListener(this);
            audioHelper.onPause();
            audioHelper.onDestroy();
        }

    }


    /**
     * Example: isPlayerPaused starts false. A false playWhenReady sets it to true, shows Play and
     * leaves the foreground. Further false events change nothing. A true event then shows Pause
     * and calls startForeground again. playbackState is not used.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady && isPlayerPaused) {
            isPlayerPaused = false;
            buildNotificationWithPause();
        }
        else if (!playWhenReady && !isPlayerPaused) {
            isPlayerPaused = true;
            buildNotificationWithPlay();
            stopForeground(false);

        }
    }
}
