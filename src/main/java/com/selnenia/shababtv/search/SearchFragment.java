/*
 * Builds a search results page by stacking one horizontal scroll section per content type inside a
 * container view. A draw method returns without drawing when initViews has not yet found the
 * container, or when its list is null or empty. Otherwise it asks HorizontalScrollManager for a
 * section in the style tied to that type and adds it to the container. Songs go to the top, while
 * the other sections are appended in the order they are drawn. clear removes them all so a new
 * search starts from an empty page.
 */
package com.selnenia.shababtv.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Collection;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.OnShowAllClicked;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    public static SearchFragment newInstance()
    {
        SearchFragment fragment = new SearchFragment();
        // The fragment object is kept across configuration changes instead of being recreated.
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * The parent of every result section; it is null until initViews runs, and every draw method
     * checks it.
     */
    private ViewGroup container;
    private String REQUEST_TAG = "SearchTag";

    RecyclerView searchResultsRecycler;

    @Override
    protected void initViews() throws Exception {
        // Sections can only be drawn after this finds the container in fragment_search.
        container = (ViewGroup) findViewById(R.id.container);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search;
    }

    /**
     * Shows the songs in SAMPLE_6 style under the given title; with no container or no songs
     * nothing is added and nothing is thrown.
     */
    public void drawSongsSection(String name, ArrayList<Song> songs) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if (container == null)
            return;

        if(songs == null || songs.size() < 1)
            return;

        // The current activity supplies the context, and null is passed in place of a show-all
        // listener.
        View scrollViewSearch = HorizontalScrollManager.drawHorizontalScrollView(
                BaseActivity.getCurrentActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_6,
                DefaultImageLoader.getInstance(),
                songs,
                name,
                DetailsFragmentElement.DataType.AUDIO, null);

        // Index 0 puts songs above every section already present, so they lead even if they are
        // drawn last.
        container.addView(scrollViewSearch, 0);
    }

    /**
     * Albums use the SAMPLE_1 style and are appended below the sections already present.
     */
    public void drawAlbumsSection(String name, List<Album> albums) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if (container == null)
            return;

        if(albums == null || albums.size() < 1)
            return;

        View scrollViewSearch = HorizontalScrollManager.drawHorizontalScrollView(
                BaseActivity.getCurrentActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_1,
                DefaultImageLoader.getInstance(),
                albums,
                name,
                DetailsFragmentElement.DataType.AUDIO, null);

        container.addView(scrollViewSearch);
    }

    /**
     * Playlists from the catalogAmuzica type use the SAMPLE_1 style and are appended in call
     * order.
     */
    public void drawPlaylistSectionAmuzica(String name, List<PlayList> playlists) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if (container == null)
            return;

        if(playlists == null || playlists.size() < 1)
            return;

        View scrollViewSearch = HorizontalScrollManager.drawHorizontalScrollView(
                BaseActivity.getCurrentActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_1,
                DefaultImageLoader.getInstance(),
                playlists,
                name,
                DetailsFragmentElement.DataType.AUDIO, null);

        container.addView(scrollViewSearch);
    }

    public void drawPlaylistSectionRalvarel(String name, List<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> playlists) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if (container == null)
            return;

        if(playlists == null || playlists.size() < 1)
            return;

        // Lists from the catalogRalvarel PlayList type are drawn with the same SAMPLE_1 style as
        // the catalogAmuzica playlists.
        View scrollViewSearch = HorizontalScrollManager.drawHorizontalScrollView(
                BaseActivity.getCurrentActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_1,
                DefaultImageLoader.getInstance(),
                playlists,
                name,
                DetailsFragmentElement.DataType.AUDIO, null);

        container.addView(scrollViewSearch);
    }

    /**
     * Artists use SAMPLE_3, and the header comes from the artists string resource, not from the
     * name argument.
     */
    public void drawArtistsSection(String name, List<Artist> artists) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if (container == null)
            return;

        if(artists == null || artists.size() < 1)
            return;

        View scrollViewSearch = HorizontalScrollManager.drawHorizontalScrollView(
                BaseActivity.getCurrentActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_3,
                DefaultImageLoader.getInstance(),
                artists,
                ApplicationContext.getInstance().getString(R.string.artists),
                DetailsFragmentElement.DataType.AUDIO,
                new OnShowAllClicked() {
                    @Override
                    public void onShowAllClicked(View clickedView, List<? extends HorizontalGrid1ViewModel> dataList) {
                    }
                });

        container.addView(scrollViewSearch);
    }

    /**
     * Collections use SAMPLE_4 with the collections string as header, read through the fragment's
     * getString, so this must run while the fragment is attached.
     */
    public void drawCollectionSection(ArrayList<Collection> collections) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if (container == null)
            return;

        if(collections == null || collections.size() < 1)
            return;

        View scrollViewSearch = HorizontalScrollManager.drawHorizontalScrollView(
                BaseActivity.getCurrentActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_4,
                DefaultImageLoader.getInstance(),
                collections,
                getString(R.string.collections),
                DetailsFragmentElement.DataType.AUDIO, null);

        container.addView(scrollViewSearch);
    }

    /**
     * Does nothing until initViews has found the container.
     */
    public void clear(){
        if (container != null){
            container.removeAllViews();
        }
    }

    @Override
    public void loadDataFromBundle(Bundle dataFromBundle) {

    }
}
