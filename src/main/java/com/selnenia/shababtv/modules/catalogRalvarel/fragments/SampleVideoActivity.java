/*
 * Plays one video, taken from the "VideoPath" intent extra, with ExoPlayer and mirrors its
 * play/pause state into a MediaSessionCompat. onCreate finds the views, creates the session and
 * then builds the player. onPause saves the position and releases the player, and onResume
 * rebuilds it and seeks back. Player events reach onPlayerStateChanged, which publishes PLAYING or
 * PAUSED to the session, and the session's play/pause commands return through MySessionCallback to
 * the player. The session is also held in a static field shared by all instances, and onDestroy
 * clears that field only if it still points at this activity's session.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;

import com.selnenia.shababtv.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class SampleVideoActivity extends Activity implements Player.EventListener {

    private SimpleExoPlayerView mPlayerView;
    private ImageView mImageView;
    private SimpleExoPlayer mExoPlayer;
    /**
     * Playback position in milliseconds, saved by onPause and restored in initExoPlayer. It starts
     * at 0, which differs from C.TIME_UNSET, so even the first start seeks to 0.
     */
    private long position;
    private MediaSource mVideoSource;
    /**
     * Static, so a newer instance's initMediaSession overwrites it; mOwnMediaSession keeps this
     * instance's own session so that onDestroy releases the right one.
     */
    private static MediaSessionCompat mMediaSession;
    private MediaSessionCompat mOwnMediaSession;
    /**
     * Reused builder that keeps the allowed actions and gets a fresh state and position on each
     * ready event.
     */
    private PlaybackStateCompat.Builder mStateBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_video);
        // The session is created before the player, so mStateBuilder already exists when the first
        // player event reaches onPlayerStateChanged.
        initViews();
    }

    private void initViews() {
        mPlayerView = findViewById(R.id.playerView);
        mImageView = findViewById(R.id.imageView);
        initMediaSession();
        initExoPlayer();
    }



    /**
     * Does nothing if there is no player view or a player already exists. That is why the onResume
     * call right after onCreate is a no-op, while after onPause, which nulls mExoPlayer, it builds
     * a new player.
     */
    private void initExoPlayer() {
        if (mPlayerView != null) {
            if (mExoPlayer == null) {
                // 1. Create a default TrackSelector
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(bandwidthMeter);
                DefaultTrackSelector trackSelector =
                        new DefaultTrackSelector(videoTrackSelectionFactory);

                // 2. Create a default LoadControl
                DefaultLoadControl loadControl = new DefaultLoadControl();
                // 3. Create the player
                mExoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this), trackSelector, loadControl);
                mPlayerView.setPlayer(mExoPlayer);

                // The intent must carry this extra; with a null value, Uri.parse below throws.
                String videoUrl = getIntent().getStringExtra("VideoPath");
                // 4. Prepare the MediaSource.
                String userAgent = Util.getUserAgent(this, getApplicationContext().getApplicationInfo().packageName);
                // The final true allows cross-protocol redirects, so http to https redirects are
                // followed; connect and read timeouts are the library defaults.
                DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
                // Hands http(s) URIs to the HTTP factory above and opens local schemes such as
                // file or content itself.
                DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, null, defaultHttpDataSourceFactory);
                Uri mp4VideoUri = Uri.parse(videoUrl);
                // Progressive extractor source, for example an MP4 file; the null handler and
                // listener mean no load events are reported.
                mVideoSource = new ExtractorMediaSource(mp4VideoUri, defaultDataSourceFactory, new DefaultExtractorsFactory(), null, null);
                mExoPlayer.prepare(mVideoSource);

                // Seeks only after prepare, to the position that onPause stored before the
                // previous player was released.
                if (position != C.TIME_UNSET) {
                    mPlayerView.getPlayer().seekTo(position);
                }

                mExoPlayer.setPlayWhenReady(true);
                // From here on, player state changes reach onPlayerStateChanged.
                mExoPlayer.addListener(this);
            }
        }
    }

    private void initMediaSession() {
        mMediaSession = new MediaSessionCompat(this, this.getClass().getSimpleName());
        mOwnMediaSession = mMediaSession;
        // Declares that the session handles media buttons and transport controls, which
        // MySessionCallback receives.
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSession.setMediaButtonReceiver(null);
        // These are the transport actions controllers may send; MySessionCallback overrides only
        // onPlay and onPause.
        mStateBuilder = new PlaybackStateCompat.Builder().setActions(
                PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_REWIND |
                        PlaybackStateCompat.ACTION_FAST_FORWARD |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE);
        mMediaSession.setPlaybackState(mStateBuilder.build());
        mMediaSession.setCallback(new MySessionCallback());
        // The session must be active for controllers to find it and send commands.
        mMediaSession.setActive(true);

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_READY changes the builder: ready with playWhenReady gives PLAYING, ready
        // without it gives PAUSED, both at the current position and speed 1. Buffering, idle and
        // ended keep the previous state, which is published again below.
        if ((playbackState == Player.STATE_READY) && playWhenReady) {
            mStateBuilder.setState(PlaybackStateCompat.STATE_PLAYING,
                    mExoPlayer.getCurrentPosition(), 1f);
        } else if (playbackState == Player.STATE_READY) {
            mStateBuilder.setState(PlaybackStateCompat.STATE_PAUSED,
                    mExoPlayer.getCurrentPosition(), 1f);
        }
        // Checked because onDestroy sets the static field to null.
        if (mMediaSession != null) {
            mMediaSession.setPlaybackState(mStateBuilder.build());
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the player and restores the position after onPause released it.
        initExoPlayer();
    }

    @Override
    protected void onDestroy() {
        // Deactivates and releases only this instance's session, and clears the static field only
        // if no newer instance has replaced it.
        if (mOwnMediaSession != null) {
            mOwnMediaSession.setActive(false);
            mOwnMediaSession.release();
            if (mMediaSession == mOwnMediaSession) {
                mMediaSession = null;
            }
            mOwnMediaSession = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read before release. Setting mExoPlayer to null lets initExoPlayer build
        // a new player, and makes MySessionCallback skip commands until then.
        if (mPlayerView != null && mPlayerView.getPlayer() != null) {
            if (mExoPlayer != null) {
                position = mExoPlayer.getCurrentPosition();
                mExoPlayer.stop();
                mExoPlayer.release();
                mExoPlayer = null;
            }
        }
    }

    /**
     * Turns session play/pause commands into playWhenReady changes; the null checks cover the gap
     * between onPause and onResume, when no player exists.
     */
    private class MySessionCallback extends MediaSessionCompat.Callback {
        @Override
        public void onPlay() {
            if (mExoPlayer != null)
                mExoPlayer.setPlayWhenReady(true);

        }

        @Override
        public void onPause() {
            if (mExoPlayer != null)
                mExoPlayer.setPlayWhenReady(false);
        }

    }
}
