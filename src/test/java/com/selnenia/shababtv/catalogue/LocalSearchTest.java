/*
 * Checks that SearchActivity keeps finding songs the user has already browsed after the backend
 * goes away. The playlist is opened first so that its songs reach the local cache. After that, a
 * query made while the server is stopped must be answered from the cache alone. A second test
 * shares a song from its options sheet and checks the chooser wrapping a SEND intent.
 */
package com.selnenia.shababtv.catalogue;

import android.content.Intent;
import android.widget.EditText;

import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.PlaylistFragment;
import com.selnenia.shababtv.modules.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The search screen's local search of the cached catalogue; a song shared from its options sheet. */
@RunWith(RobolectricTestRunner.class)
public class LocalSearchTest extends CatalogueTestBase {

    @Test
    public void searchOfflineShowsTheBrowsedSongs() throws Exception {
        MainActivity main = home();
        PlaylistFragment list = playlist(main, "الأكثر استماعا");
        // Waiting for a song of the playlist to show makes sure the playlist's songs have been
        // received before search runs.
        waitFor(() -> find(list.getView(), "تحت المطر"));

        menu(main, R.id.nav_search);
        // Under Robolectric, starting an activity only records the intent. The search screen is
        // built from that intent and brought up by hand.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        EditText text = search.findViewById(R.id.etSearch);
        text.setText("هادئ");
        // This first query is answered while the backend is still running.
        waitFor(() -> find(search, "أمسيات هادئة"));
        // From here on, no request can succeed, so any result must come from what was cached
        // earlier.
        backend.stop();
        text.setText("Rain");
        waitFor(() -> find(search, "تحت المطر"));
        // The earlier query's result must be gone, which shows the list was replaced rather than
        // added to.
        assertNull(find(search, "أمسيات هادئة"));
    }

    @Test
    public void songOptionsShareTheSong() throws Exception {
        MainActivity main = home();
        PlaylistFragment list = playlist(main, "الأكثر استماعا");
        songOption(main, list.getView(), "ليالي بيروت", main.getString(R.string.share));
        Intent chooser = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT, and that inner intent must be
        // ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
