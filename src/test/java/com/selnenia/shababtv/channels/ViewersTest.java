/*
 * Checks that tapping media in a channel chat, or a sample on a channel's info screen, starts the
 * right full-screen activity with the right extras. It then builds that activity from the captured
 * intent to show it accepts them. The helpers find the first loaded chat row showing a given view
 * and assert that the next started activity has the expected class; expected URLs are formed from
 * the app's resource_url string and a path. Chat tests need the signed-in, subscribed state that
 * the chat helper sets up before opening the channel.
 */
package com.selnenia.shababtv.channels;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.ImageFullScreenActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.VideoPlayerActivity;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelDetailsFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.SampleVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen viewers, opened from the image and video messages of a channel chat and from the
 * samples on the channel info screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest extends AppTestBase {

    //region helpers
    /** The chat row whose view with this id is shown, scrolling down to it. */
    static View rowShowing(RecyclerView rows, int id) throws Exception {
        // The adapter fills in after the channel's messages load, so looping earlier would see no
        // rows.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // This final copy exists because the lambda cannot capture the changing loop variable.
            final int position = i;
            rows.scrollToPosition(position);
            // Scrolling binds the row asynchronously, so the holder is polled for until it exists.
            View row = waitFor(() -> rows.findViewHolderForAdapterPosition(position)).itemView;
            if (row.findViewById(id) != null && row.findViewById(id).getVisibility() == View.VISIBLE) return row;
        }
        // Reached only when no row at any adapter position shows the view.
        throw new AssertionError("no row shows view " + id);
    }

    static Intent started(Activity from, Class<? extends Activity> type) throws Exception {
        // This takes the first activity started since the last call, so calls must follow the
        // order of the taps.
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static RecyclerView chat(MainActivity main) throws Exception {
        ChannelJobsTest.signIn();
        ChannelDetailsFragment chat = ChannelJobsTest.subscribeAndOpen(main, "شباب مباشر");
        // Requires the shared profile state that signIn establishes; it returns the chat's message
        // list.
        return chat.getView().findViewById(R.id.recyclerView);
    }

    static String resource(MainActivity main, String path) {
        // This joins with a single slash, so path must not start with one.
        return main.getString(R.string.resource_url) + "/" + path;
    }
    //endregion

    @Test
    public void tappingAnImageMessageOpensTheImageViewerOnIt() throws Exception {
        MainActivity main = startApp();
        rowShowing(chat(main), R.id.ivImage).findViewById(R.id.ivImage).performClick();
        Intent intent = started(main, ImageFullScreenActivity.class);
        // Only the tapped image is passed, not every image in the chat.
        assertEquals(Collections.singletonList(resource(main, "Message/seedphoto01.jpg")), intent.getStringArrayListExtra("image_urls"));

        ViewPager pages = Robolectric.buildActivity(ImageFullScreenActivity.class, intent).setup().get().findViewById(R.id.vpImages);
        assertEquals(1, pages.getAdapter().getCount());
        // One page matches the single URL passed in.
        assertEquals(1, pages.getChildCount());
    }

    @Test
    public void aVideoMessagePlaysInItsRowThenFullScreenInTheVideoPlayer() throws Exception {
        MainActivity main = startApp();
        View row = rowShowing(chat(main), R.id.ivVideo);
        String url = resource(main, "Message/seedclip01.mp4");
        // The video has not played yet, so the player is asked to start at position 0.
        row.findViewById(R.id.fullScreenImg).performClick(); // before it played: from its beginning
        assertEquals(0, started(main, VideoPlayerActivity.class).getIntExtra("video_current_position", -1));
        row.findViewById(R.id.ivVideo).performClick();
        // Tapping the thumbnail plays the clip inline in the row's own VideoView.
        assertEquals(url, shadowOf((android.widget.VideoView) row.findViewById(R.id.videoView)).getVideoURIString());

        row.findViewById(R.id.fullScreenImg).performClick();
        Intent intent = started(main, VideoPlayerActivity.class);
        assertEquals(url, intent.getStringExtra("video_url"));
        // The position passed on is the one asserted here, 0.
        assertEquals(0, intent.getIntExtra("video_current_position", -1));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The player loads the same URL it was handed.
        assertEquals(url, shadowOf((android.widget.VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void samplesOpenTheSampleVideoPlayerOrTheImageViewerAtTheTappedImage() throws Exception {
        MainActivity main = startApp();
        ChannelFragment channel = ChannelJobsTest.openChannel(main, "شباب مباشر");
        RecyclerView samples = channel.getView().findViewById(R.id.samplesRecyclerView);
        // This channel has exactly two samples: a video and an image.
        waitFor(() -> samples.getAdapter() != null && samples.getChildCount() == 2);
        String video = resource(main, "ChannelSampleContent/LS000114/teaser.mp4");
        String image = resource(main, "ChannelSampleContent/LS000114/studio.jpg");

        // videos come first in the strip
        samples.getChildAt(0).findViewById(R.id.ivSample).performClick();
        Intent intent = started(main, SampleVideoActivity.class);
        assertEquals(video, intent.getStringExtra("VideoPath"));
        SampleVideoActivity player = Robolectric.buildActivity(SampleVideoActivity.class, intent).setup().get();
        // The sample player starts playing as soon as it is set up.
        assertTrue(((SimpleExoPlayer) ((SimpleExoPlayerView) player.findViewById(R.id.playerView)).getPlayer()).getPlayWhenReady());

        samples.getChildAt(1).findViewById(R.id.ivSample).performClick();
        intent = started(main, ImageFullScreenActivity.class);
        // Both sample URLs are passed, in strip order, including the video.
        assertEquals(Arrays.asList(video, image), intent.getStringArrayListExtra("image_urls"));
        ViewPager pages = Robolectric.buildActivity(ImageFullScreenActivity.class, intent).setup().get().findViewById(R.id.vpImages);
        // The viewer opens at index 1, the tapped image, not at the first item.
        assertEquals(1, pages.getCurrentItem());
    }
}
