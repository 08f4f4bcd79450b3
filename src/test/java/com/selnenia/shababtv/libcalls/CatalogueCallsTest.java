/*
 * Calls the CatalogAPI singleton against the backend that AppTestBase provides and checks that
 * each request reaches its callback with the parsed data. It also checks that like and follow
 * flags add to and remove from the locally kept sets. Every request is asynchronous: a callback
 * fills an AtomicReference or a counter, and waitFor blocks until it is set, so the asserts read
 * only answers that have arrived.
 */
package com.selnenia.shababtv.libcalls;

import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnInteractiveChannelsByItem;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestChannelSamples;
import com.lib.selnenia.b_catalogue_amuzica.model.LiveStreamURLObj;
import com.lib.selnenia.b_catalogue_amuzica.model.MNC_MCCRspArray;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;
import com.lib.selnenia.b_catalogue_amuzica.model.SampleVideo;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestFollow;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * CatalogAPI calls no screen makes: interactive channels of an item, channel samples (form POST),
 * the operator list and the live-stream URLs, as wired at start-up (CatalogAPI.init in the application).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueCallsTest extends AppTestBase {

    @Test
    public void interactiveChannelsSamplesOperatorsAndLiveStreamReachTheirCallbacks() throws Exception {
        CatalogAPI api = CatalogAPI.getInstance();
        AtomicReference<List<PlayList>> channels = new AtomicReference<>();
        // The failure callback throws and never sets channels, so the test cannot pass on an error
        // reply.
        api.requestInteractiveChannelsByItem("t", "40", "1", new OnInteractiveChannelsByItem() {
            public void onInteractiveChannelsByItemSucceed(String tag, ArrayList<PlayList> playlists) { channels.set(playlists); }
            public void onInteractiveChannelsByItemFailed(String tag, Exception e) { throw new AssertionError(e); }
        });
        List<Integer> ids = new ArrayList<>();
        // Collects list IDs in reply order; the expected list holds exactly one ID, so any extra
        // channel fails the assert.
        for (PlayList p : waitFor(channels::get)) ids.add(p.getListID());
        assertEquals("only the interactive channel selling item 40", java.util.Collections.singletonList(130), ids);

        AtomicReference<List<SampleVideo>> samples = new AtomicReference<>();
        // Success and failure each get a reference and the wait ends on either one. A failure is
        // then shown by the assert below with its exception, instead of being waited on forever.
        AtomicReference<Exception> samplesFailed = new AtomicReference<>();
        api.requestChannelSamples("LS000114", new OnRequestChannelSamples() {
            public void onRequestChannelSamplesSucceed(String tag, ArrayList<SampleVideo> videos) { samples.set(videos); }
            public void onRequestChannelSamplesFailed(String tag, Exception e) { samplesFailed.set(e); }
        });
        waitFor(() -> samples.get() != null || samplesFailed.get() != null);
        assertEquals(null, samplesFailed.get());
        assertEquals("studio.jpg", samples.get().get(0).getFileName());
        // Checks the transport as well: among the requests the backend recorded, one must be a
        // POST ending in GetDirectoryFiles.ashx.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("POST") && r.endsWith("GetDirectoryFiles.ashx")));

        AtomicReference<MNC_MCCRspArray> operators = new AtomicReference<>();
        // Method references serve as the single-method callbacks of GetMncMcc and GetLiveStream.
        api.GetMncMcc(operators::set);
        assertEquals("Cedar Mobile", waitFor(operators::get).getMnc_mccRspArrayList().get(0).getOperatorName());
        assertEquals("1090", operators.get().getMnc_mccRspArrayList().get(0).getNormalSender());

        AtomicReference<LiveStreamURLObj> live = new AtomicReference<>();
        api.GetLiveStream(live::set);
        // The expected URLs are built from backend.baseUrl(), so they follow whatever address the
        // backend was started on.
        assertEquals(backend.baseUrl() + "/live/video.m3u8", waitFor(live::get).getLiveUrl());
        assertEquals(backend.baseUrl() + "/live/audio.m3u8", live.get().getLiveAudioUrl());
    }

    @Test
    public void likedSongAndFollowedArtistAreStoredLocallyAsTheFlagSent() throws Exception {
        // startApp() launches the app; its profile ID, as a string, is what the like and follow
        // calls send.
        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(startApp()).getProfileID());
        CatalogAPI api = CatalogAPI.getInstance();
        AtomicInteger answers = new AtomicInteger();
        // One listener counts both kinds of reply, so the waits compare running totals: 2 after
        // the first pair, 4 after the second.
        OnRequestFollow counted = new OnRequestFollow() {
            public void onRequestFollowPlayListSucceed(String tag) { answers.incrementAndGet(); }
            public void onRequestFollowPlayListFailed(String tag, Exception e) { throw new AssertionError(e); }
        };
        api.requestLikeSong("s", 1, profileID, true, counted);
        api.requestFollowArtist("a", 1, profileID, true, counted);
        // The sets are read only after both replies have come back.
        waitFor(() -> answers.get() == 2);
        assertTrue(api.getAllLikedSongs().contains("1"));
        assertTrue(api.getAllLikedArtist().contains("1"));

        // Sending false for the same song and artist must take ID "1" out of both sets again.
        api.requestLikeSong("s", 1, profileID, false, counted);
        api.requestFollowArtist("a", 1, profileID, false, counted);
        waitFor(() -> answers.get() == 4);
        assertFalse(api.getAllLikedSongs().contains("1"));
        assertFalse(api.getAllLikedArtist().contains("1"));
    }
}
