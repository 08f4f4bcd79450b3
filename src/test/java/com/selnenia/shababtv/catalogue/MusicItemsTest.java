/*
 * Covers the playlist, artist and album screens reached from the "most played" playlist, together
 * with the song options sheet. Like and follow buttons are checked on both sides: the backend's
 * per-profile likes and the library's local liked lists. A second tap on the same button must
 * remove the like. Tiles are checked to show only the buttons their item type uses. Share buttons
 * are checked to start a chooser at once.
 */
package com.selnenia.shababtv.catalogue;

import android.content.Intent;
import android.view.View;

import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.AlbumFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.ArtistFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.PlaylistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playlist, song options, artist and album screens, with likes and follows stored per profile. */
@RunWith(RobolectricTestRunner.class)
public class MusicItemsTest extends CatalogueTestBase {

    @Test
    public void playlistShowsSongsFollowsAndShares() throws Exception {
        MainActivity main = home();
        PlaylistFragment list = playlist(main, "الأكثر استماعا");
        waitFor(() -> find(list.getView(), "تحت المطر"));
        // The action bar title is set to the playlist's name.
        assertEquals("الأكثر استماعا", main.getSupportActionBar().getTitle().toString());

        // The first tap records playlist id 1 under the current profile.
        list.getView().findViewById(R.id.btnLikes).performClick();
        waitFor(() -> backend.likes("Playlist", profileID(main)).contains(1) ? true : null);
        // The second tap on the same button removes it again, which leaves that profile's playlist
        // likes empty.
        list.getView().findViewById(R.id.btnLikes).performClick();
        waitFor(() -> backend.likes("Playlist", profileID(main)).isEmpty() ? true : null);

        list.getView().findViewById(R.id.btnShare).performClick();
        // The intent is read without waiting, so the share button must start the chooser on the
        // same click.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is accepted if it ends with the playlist image path or contains the
        // playlist's id. The text itself is the failure message.
        assertTrue(text, text.endsWith("/LazyList/LS000001.jpg") || text.contains("LS000001"));
    }

    @Test
    public void tilesShowOnlyTheButtonsTheirItemsUse() throws Exception {
        MainActivity main = home();
        View screen = playlist(main, "الأكثر استماعا").getView();
        // A tile in the music videos row must hide both of its buttons.
        View video = firstTile(screen, main.getString(R.string.music_videos));
        assertEquals(View.GONE, video.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.button2).getVisibility());

        // The tile in the "in this playlist" row carries a follow label. tap climbs from that
        // label to the clickable view.
        tap(firstTile(screen, main.getString(R.string.in_this_playlist)), main.getString(R.string.follow));
        // firstTile is called again on every poll because the tile can be rebound once the follow
        // state changes. The label flips to unfollow.
        waitFor(() -> find(firstTile(screen, main.getString(R.string.in_this_playlist)), main.getString(R.string.unfollow)));
        // Following from a tile stores exactly one artist like for the profile.
        assertEquals(1, backend.likes("Artist", profileID(main)).size());
    }

    @Test
    public void songOptionsLikeTheSongAndLeadToItsArtistAndAlbum() throws Exception {
        MainActivity main = home();
        PlaylistFragment list = playlist(main, "الأكثر استماعا");
        songOption(main, list.getView(), "ليالي بيروت", main.getString(R.string.like));
        // The like must reach the backend for song id 1.
        waitFor(() -> backend.likes("Song", profileID(main)).contains(1) ? true : null);
        // The like must also reach the library's local liked songs list, as the single id "1".
        waitFor(() -> Collections.singletonList("1").equals(CatalogAPI.getInstance().getAllLikedSongs()));

        songOption(main, list.getView(), "ليالي بيروت", main.getString(R.string.goToArtist));
        assertNotNull(top(main, ArtistFragment.class));
        // Back pops the artist screen. The playlist fragment is looked up again instead of reusing
        // list, because its view may have been recreated on return.
        main.onBackPressed();
        songOption(main, top(main, PlaylistFragment.class).getView(), "ليالي بيروت", main.getString(R.string.goToAlbum));
        assertNotNull(top(main, AlbumFragment.class));
    }

    @Test
    public void artistShowsReleasesAlbumsAndFollows() throws Exception {
        MainActivity main = home();
        PlaylistFragment list = playlist(main, "الأكثر استماعا");
        songOption(main, list.getView(), "ليالي بيروت", main.getString(R.string.goToArtist));
        ArtistFragment artist = top(main, ArtistFragment.class);
        // The artist name, a release and an album each arrive as separate content, so each is
        // waited for in turn.
        waitFor(() -> find(artist.getView(), "كريم حداد"));
        waitFor(() -> find(artist.getView(), "ميناء هادئ"));
        waitFor(() -> find(artist.getView(), "رسائل قديمة"));

        artist.getView().findViewById(R.id.btnLikes).performClick();
        waitFor(() -> backend.likes("Artist", profileID(main)).contains(1) ? true : null);
        // Following the artist updates both the backend and the library's local liked artist list.
        waitFor(() -> Collections.singletonList("1").equals(CatalogAPI.getInstance().getAllLikedArtist()));

        artist.getView().findViewById(R.id.btnShare).performClick();
        // As with the playlist, the chooser must be started during the click itself.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void albumShowsSongsRelatedAlbumsAndLikes() throws Exception {
        MainActivity main = home();
        PlaylistFragment list = playlist(main, "الأكثر استماعا");
        songOption(main, list.getView(), "ليالي بيروت", main.getString(R.string.goToAlbum));
        AlbumFragment album = top(main, AlbumFragment.class);
        waitFor(() -> find(album.getView(), "ميناء هادئ"));
        // The related albums header shows only once that section has been filled in.
        waitFor(() -> find(album.getView(), main.getString(R.string.related_albums)));

        album.getView().findViewById(R.id.btnLikes).performClick();
        waitFor(() -> backend.likes("Album", profileID(main)).contains(1) ? true : null);
        album.getView().findViewById(R.id.btnLikes).performClick();
        // A second tap clears the album like, so the like works as a toggle.
        waitFor(() -> backend.likes("Album", profileID(main)).isEmpty() ? true : null);
    }
}
