/*
 * Robolectric test of a live channel's playback service. After the channel screen opens, the test
 * plays the system's part by hand. It takes the start intent the app queued, builds
 * ChannelDetailsService with it and registers that service's binder, so the app's later bind
 * reaches the same instance. deliverStarts then passes each further start to that instance.
 * notification reads the service's notification so its play or pause action label can be checked
 * against the player state.
 */
package com.selnenia.shababtv.livechannels;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelDetailsFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.service.ChannelDetailsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest extends ChannelTestBase {

    @Test
    public void openedLiveChannelPlaysTheLiveStreamPausesAndSwitchesToVideo() throws Exception {
        MainActivity main = startApp();
        signIn(main);
        openChannel(main, "برنامج المساء", ChannelDetailsFragment.class);
        Application app = RuntimeEnvironment.getApplication();

        // The system's part: the service the channel asked for starts, and binds from then on.
        Intent start = waitFor(() -> shadowOf(app).getNextStartedService());
        // create followed by one startCommand (flags 0, start ID 1) mirrors what the system does
        // for a first start.
        ServiceController<ChannelDetailsService> service =
                Robolectric.buildService(ChannelDetailsService.class, start).create().startCommand(0, 1);
        // Without this mapping the app's bindService would not reach the running service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ChannelDetailsService.class), service.get().onBind(start));
        // Playback begins on the backend's live audio address, and the notification's first action
        // offers Pause.
        assertEquals(backend.baseUrl() + "/live/audio.m3u8", service.get().getAudioHelper().getUrl());
        assertTrue(service.get().getAudioHelper().isPlayerRunning());
        assertEquals("Pause", notification(app).actions[0].title.toString());

        View playPause = main.findViewById(R.id.playPauseBtn);
        playPause.performClick();   // binds to the running service
        SimpleExoPlayerView playerView = main.findViewById(R.id.exoPlayer);
        waitFor(() -> playerView.getPlayer() != null);
        // The view holds the service's own player, so the screen and the service share one
        // playback.
        assertSame(service.get().getAudioHelper().getPlayer(), playerView.getPlayer());
        // Drains the starts the bind click queued, so the later check sees only the touch's start.
        deliverStarts(app, service);

        playPause.performClick();
        // The second press pauses, and the notification's first action flips to Play.
        assertFalse(service.get().getAudioHelper().isPlayerRunning());
        assertEquals("Play", notification(app).actions[0].title.toString());

        touch(main.findViewById(R.id.arrowLayout), 1); // a finger on the bar
        // The touch must queue a start with ACTION_CHANGE_URL. After it the service plays the
        // video address and the movie layout shows.
        assertEquals(ChannelDetailsService.ACTION_CHANGE_URL, deliverStarts(app, service));
        assertEquals(backend.baseUrl() + "/live/video.m3u8", service.get().getAudioHelper().getUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.movieLin).getVisibility());
    }

    /** The system hands the service every start the app asked for; gives the last action. */
    private static String deliverStarts(Application app, ServiceController<ChannelDetailsService> service) {
        String action = null;
        // Robolectric queues started services instead of running them, so each queued intent is
        // fed in order to the same controller. The result is the last intent's ACTION extra, or
        // null when nothing was queued.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            service.withIntent(i).startCommand(0, 1);
            action = i.getStringExtra(ChannelDetailsService.ACTION);
        }
        return action;
    }

    private static Notification notification(Application app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Reads the notification posted under ID 1.
        return shadowOf(nm).getNotification(1);
    }
}
