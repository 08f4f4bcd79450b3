/*
 * Plays the video whose URL comes in the launching intent, starting from a given position, shows
 * standard media controls, and closes itself when playback completes. The intent must carry an
 * extras bundle with "video_url" and may carry "video_current_position".
 */
package com.selnenia.shababtv;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

import com.selnenia.shababtv.utils.StretchVideoView;

public class VideoPlayerActivity extends BaseActivity {

    /**
     * Data
     **/
    String video_url = "";
    int video_current_position = 0;

    /**
     * Views
     */
    StretchVideoView videoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_act);

        setupView();
    }

    private void setupView() {

        video_url = getIntent().getExtras().getString("video_url");
        // getInt returns 0 when the key is absent, so playback then starts from the beginning.
        video_current_position = getIntent().getExtras().getInt("video_current_position");

        videoView = (StretchVideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(video_url));
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeking waits for onPrepared because the player must be prepared first; the
                // position is in milliseconds.
                mp.seekTo(video_current_position);
                mp.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player after the base class has finished its own teardown.
        videoView.stopPlayback();
    }
}
