/*
 * Covers My Music and the online search screen. My Music must list a playlist the user followed
 * and find, through its own search box, a song that was browsed earlier. Creating a playlist from
 * the name dialog must reach the backend with the entered title and the current profile, and the
 * app's local playlist store must receive it. A search must group its results under type headers,
 * and tapping an album must open MainActivity on AlbumFragment.
 */
package com.selnenia.shababtv.catalogue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.AlbumFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.PlaylistFragment;
import com.selnenia.shababtv.modules.my_music.MyMusicFragment;
import com.selnenia.shababtv.modules.my_music.PlaylistNameDialogFragment;
import com.selnenia.shababtv.modules.search.SearchActivity;
import com.selnenia.shababtv.my_playlist_storage.MyPlaylistCacheProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** My Music (followed items, own playlists, local search) and the online search screen. */
@RunWith(RobolectricTestRunner.class)
public class MyMusicAndSearchTest extends CatalogueTestBase {

    @Test
    public void myMusicShowsFollowedPlaylistAndFindsBrowsedSongs() throws Exception {
        MainActivity main = home();
        PlaylistFragment list = playlist(main, "الأكثر استماعا");
        waitFor(() -> find(list.getView(), "تحت المطر"));
        // The playlist is followed only after its songs have shown, so both the follow and the
        // browsed songs are there for My Music.
        list.getView().findViewById(R.id.btnLikes).performClick();

        menu(main, R.id.nav_my_music);
        MyMusicFragment myMusic = top(main, MyMusicFragment.class);
        waitFor(() -> find(myMusic.getView(), "الأكثر استماعا"));

        ((EditText) myMusic.getView().findViewById(R.id.etSearch)).setText("تحت");
        waitFor(() -> find(myMusic.getView(), "تحت المطر"));
    }

    @Test
    public void createPlaylistWithTheNameFromTheDialog() throws Exception {
        MainActivity main = home();
        menu(main, R.id.nav_my_music);
        MyMusicFragment myMusic = top(main, MyMusicFragment.class);
        myMusic.getView().findViewById(R.id.btnDone).performClick();
        // The dialog is found by scanning fragments for its type, because no tag is used to find
        // it.
        PlaylistNameDialogFragment dialog = waitFor(() -> (PlaylistNameDialogFragment) main.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PlaylistNameDialogFragment).findFirst().orElse(null));
        ((EditText) dialog.getView().findViewById(R.id.etInput)).setText("Road trip");
        dialog.getView().findViewById(R.id.btnDone).performClick();

        // the app has stored the answer's playlist where My Music reads it (the stand-in holds it a moment earlier)
        waitFor(() -> MyPlaylistCacheProvider.getInstance().getAll().size() == 1);
        JsonObject created = backend.userPlaylists().get(0).getAsJsonObject();
        // The title is stored as an object keyed by language; the name typed in the dialog is
        // under "en".
        assertEquals("Road trip", created.getAsJsonObject("Title").get("en").getAsString());
        assertEquals(profileID(main), created.get("ProfileID").getAsInt());

        // Opening My Music again makes it read its list afresh, now including the new playlist.
        menu(main, R.id.nav_my_music);
        waitFor(() -> find(top(main, MyMusicFragment.class).getView(), "Road trip"));
    }

    @Test
    public void searchShowsRowsPerResultType() throws Exception {
        MainActivity main = home();
        menu(main, R.id.nav_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("ليالي");
        // The albums header shows once the search reply has been drawn, and by then the songs
        // header must be there as well.
        waitFor(() -> find(search, search.getString(R.string.albums)));
        assertNotNull(find(search, search.getString(R.string.songs)));
        // The header's grandparent is the albums row. Searching only that row picks the album
        // tile, not a song with the same title.
        View album = waitFor(() -> find((View) find(search, search.getString(R.string.albums)).getParent().getParent(), "ليالي بيروت"));
        tap(album, "ليالي بيروت");
        // The search screen starts MainActivity with an intent. Building MainActivity from it
        // checks that it opens straight on the album screen.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, shadowOf(search).getNextStartedActivity()).setup().visible().get();
        assertNotNull(top(next, AlbumFragment.class));
    }
}
