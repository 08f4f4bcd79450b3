/*
 * Wraps one ExoPlayer instance that plays media from a URL, chosen as a progressive or HLS source
 * by the URL's last path segment. The constructor creates the player with the application context
 * and prepares the given URL. changeUrl prepares a new source on the same player. releasePlayer
 * saves the playback window, position and play flag so that a later initializePlayer call
 * recreates the player where it stopped. The class listens to its own player and rebuilds playback
 * after any error.
 */
package com.selnenia.marahTv.modules.catalogRalvarel.service

import android.content.Context
import android.net.Uri
import com.selnenia.shababtv.ApplicationContext
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

class AudioHelper : Player.EventListener {

    var player: SimpleExoPlayer? = null
    var trackSelector: DefaultTrackSelector? = null
    /**
     * These three fields are applied to a newly created player and refreshed by releasePlayer.
     */
    private var playWhenReady = true
    private var currentWindow = 0
    var playbackPosition: Long = 0
    private var initialized = false

    var url = ""

    constructor (url: String) {

        this.url = url
        initializePlayer(ApplicationContext.getAppContext() as Context)
    }


    private fun buildMediaSource(uri: Uri): MediaSource {
        // lastPathSegment is null for a URL with no path, which is read as an empty segment; "mp3", "mp4" and
        // "m3u8" are matched anywhere in the last segment, not only as an extension.
        val segment = uri.lastPathSegment ?: ""
        // For example, "song.mp3" takes this branch, "index.m3u8" takes the HLS branch, and any
        // other segment falls back to the same progressive source as this branch.
        return if (segment.contains("mp3") || segment.contains("mp4")) {
            ExtractorMediaSource.Factory(
                DefaultHttpDataSourceFactory("exoplayer-codelab")
            )
                .createMediaSource(uri)
        } else if (segment.contains("m3u8")) {
            HlsMediaSource.Factory(
                DefaultHttpDataSourceFactory("exoplayer-codelab")
            ).createMediaSource(uri)
        } else {
            ExtractorMediaSource.Factory(
                DefaultHttpDataSourceFactory("exoplayer-codelab")
            )
                .createMediaSource(uri)
        }
    }


    fun initializePlayer(context: Context) {

        // The player is created only once; later calls keep it and only prepare the current URL
        // again.
        if (player == null) {
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()
            trackSelector = DefaultTrackSelector(trackSelectionFactory)
            player = ExoPlayerFactory.newSimpleInstance(
                context, DefaultRenderersFactory(context), trackSelector!!, DefaultLoadControl()
            )
            player!!.playWhenReady = playWhenReady
            player!!.seekTo(currentWindow, playbackPosition)
            player!!.addListener(this)
        }


        val uri = Uri.parse(url)

        val mediaSource = buildMediaSource(uri)
        // The flags reset the position for the new source but keep the rest of the player state.
        player!!.prepare(mediaSource, true, false)
        initialized = true

    }


    /**
     * The player must exist here; after onDestroy, player!! throws until initializePlayer runs
     * again.
     */
    fun changeUrl(url: String) {

        val uri = Uri.parse(url)

        val mediaSource = buildMediaSource(uri)
        player!!.prepare(mediaSource, true, false)
        this.url = url
    }

    private fun releasePlayer() {
        if (player != null) {
            playbackPosition = player!!.currentPosition
            currentWindow = player!!.currentWindowIndex
            playWhenReady = player!!.playWhenReady
            player!!.release()
            player = null
        }
    }

    /**
     * Returns null once the player is released, otherwise the play-when-ready flag, which can be
     * true while buffering.
     */
    fun isPlayerRunning(): Boolean? {
        return player?.playWhenReady
    }

    fun onPause() {
        player?.playWhenReady = false
    }

    fun onResume() {
        // Resuming jumps to the default position of the current window instead of where playback
        // was paused.
        player?.seekToDefaultPosition()
        player?.playWhenReady = true
    }

    fun onDestroy() {
        releasePlayer()
    }

    /**
     * The player is not null here, so initializePlayer reuses it and re-prepares url; playback
     * then starts even if it had been paused.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        player?.stop()
        initializePlayer(ApplicationContext.getAppContext() as Context)
        player?.playWhenReady = true
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)

        if (!initialized) {
            if (playbackState == Player.STATE_READY) {
                initialized = true
            }
        }
    }

    /**
     * These act only on the current player and do nothing once it is released; listeners are not
     * moved to a recreated player.
     */
    fun  removeListener(listen: Player.EventListener) {
        player?.removeListener(listen)
    }

    fun  addListener(listen: Player.EventListener) {
        player?.addListener(listen)
    }

}
