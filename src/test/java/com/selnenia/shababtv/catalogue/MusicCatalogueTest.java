/*
 * Covers the music catalogue screen and the two collection detail screens it leads to. One detail
 * screen belongs to the music catalogue, the other to the channels catalogue. Each test reaches
 * its screen through the menu or Home's Channels page, taps an entry and checks the labels of the
 * sections the backend supplies. The first test also checks the request log, to confirm the
 * categories were asked for catalogue 1.
 */
package com.selnenia.shababtv.catalogue;

import android.view.View;

import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.CollectionDetailFragment;
import com.selnenia.shababtv.modules.home.MusicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The music catalogue screen and the collections it leads to (music and channels variants). */
@RunWith(RobolectricTestRunner.class)
public class MusicCatalogueTest extends CatalogueTestBase {

    @Test
    public void musicCatalogueShowsRowsOfListsAndCollections() throws Exception {
        MainActivity main = home();
        menu(main, R.id.nav_music);
        MusicFragment music = top(main, MusicFragment.class);
        // Waiting on the first row title means the category reply has been drawn. The later checks
        // can then use find directly, without waiting.
        waitFor(() -> find(music.getView(), "الأكثر استماعا"));
        assertNotNull(find(music.getView(), "بوب عربي"));
        assertNotNull(find(music.getView(), "أنواع"));
        // backend.requests() records method and path; this exact entry shows which catalogue id
        // the screen asked for.
        assertTrue(backend.requests().contains("GET /Catalog/Category/All/ByCatalogID/1"));
    }

    @Test
    public void musicCollectionShowsItsSections() throws Exception {
        MainActivity main = home();
        menu(main, R.id.nav_music);
        // Tapping a collection entry is what opens the music CollectionDetailFragment checked
        // below.
        tap(top(main, MusicFragment.class).getView(), "بوب عربي");
        CollectionDetailFragment detail = top(main, CollectionDetailFragment.class);
        waitFor(() -> find(detail.getView(), "أمسيات هادئة"));
        assertNotNull(find(detail.getView(), "خليجي"));
    }

    @Test
    public void channelsCollectionShowsItsSections() throws Exception {
        MainActivity main = home();
        View channels = channelsPage(main);
        waitFor(() -> find(channels, "قنوات شائعة"));
        // The first tile of the row with that label is a channels collection.
        tapFirstTile(channels, "مجموعات");
        // The name is fully qualified because a CollectionDetailFragment with the same simple name
        // is imported from the music package.
        com.selnenia.shababtv.modules.catalogRalvarel.fragments.CollectionDetailFragment detail =
                top(main, com.selnenia.shababtv.modules.catalogRalvarel.fragments.CollectionDetailFragment.class);
        waitFor(() -> find(detail.getView(), "شباب مباشر"));
        assertNotNull(find(detail.getView(), "الحظ"));
    }
}
