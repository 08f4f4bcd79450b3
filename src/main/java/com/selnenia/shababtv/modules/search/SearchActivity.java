/*
 * Runs a combined search screen: each edit of the search box cancels the previous online catalogue
 * request and starts a new one along with a local search. The single SearchFragment page is
 * redrawn as each answer arrives. Local results are stored by OnLocalSearchDone and drawn by
 * notifyFragment, which first clears the fragment. Online results are kept in onlineData and drawn
 * after them by notifyOnlineFragment. Because every local redraw wipes the fragment, both
 * callbacks redraw the online sections afterwards whenever onlineData is set, so the two replies
 * can arrive in either order. openFragment swaps the pager for a container showing a pushed
 * fragment.
 */
package com.selnenia.shababtv.modules.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.ListSplitter;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Collection;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.LocalSearchListener;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.LocalSearchProvider;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.search.SearchFragment;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.google.android.material.tabs.TabLayout;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSearch;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.SearchResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher, OnRequestSearch, LocalSearchListener, ViewPager.OnPageChangeListener {


    private EditText etSearch;
    private TabLayout tabLayout;
    private SearchFragment onlineSearch;
    /**
     * One tag is used both to cancel the pending HTTP request and to label the new one, so only
     * the latest search stays in flight: typing "a" then "ab" cancels the "a" request before the
     * "ab" request is sent.
     */
    private String REQUEST_TAG = "SearchTag";
    /**
     * Holds the last successful online reply for the current text; afterTextChanged resets it to
     * null, and null means no online sections should be drawn.
     */
    private ResponseTemplate.Data<SearchResponse> onlineData = null;
    /**
     * These offline lists stay null until the first OnLocalSearchDone callback stores them.
     */
    private ArrayList<Song> offlineLstSongs;
    private ArrayList<Artist> offlineLstArtists;
    private ArrayList<Album> offlineLstAlbums;

    /**
     * Starts this screen from any activity with an explicit intent and no extras.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }
    ImageView clearEditTxtImg;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Fragments pushed through openFragment with addToStack, newest first because each one is
     * inserted at index 0.
     */
    ArrayList<BaseFragment> lstFragments = new ArrayList<>();

    /**
     * Hides the tab pager and shows the container, pauses and removes whatever fragment the
     * container holds, then adds the given one. The up arrow in the action bar is enabled once two
     * or more fragments have been pushed.
     */
    public void openFragment(BaseFragment fragment , boolean addToStack) {
        viewPager.setVisibility(View.GONE);
        findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
        // Runs any queued transactions first so findFragmentById sees the fragment actually in the
        // container, not one whose commit is still pending.
        getSupportFragmentManager().executePendingTransactions();

        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            BaseFragment current = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            current.onPauseFragment();
            getSupportFragmentManager().beginTransaction().remove(current).commit();
        }

        // commit only schedules the add, so onResumeFragment below is called before this
        // transaction has run.
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        if (addToStack) {
            lstFragments.add(0 , fragment);
        }

        if (lstFragments.size() > 1) {
            if(getSupportActionBar() != null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);}
        }


        fragment.onResumeFragment();
        dismissKeyboard();
    }

    /**
     * Any exception is printed and ignored; for example, a null etSearch makes getWindowToken
     * throw, which lands in the catch rather than crashing.
     */
    private void dismissKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The views exist only after setContentView, so initViews must run after it.
        initViews();
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // adapter's page titles.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        etSearch = findViewById(R.id.etSearch);
        clearEditTxtImg = findViewById(R.id.clearEditTxtImg);
        etSearch.addTextChangedListener(this);
        clearEditTxtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text goes through afterTextChanged, so clearing the box also
                // starts a search for the empty string.
                etSearch.setText("");
            }
        });
    }

    /**
     * Builds the only page, the online SearchFragment under the "online" title, so position 0
     * always maps to onlineSearch. The activity also registers itself for page changes.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.clearAllFragments();
        onlineSearch = SearchFragment.newInstance();
        adapter.addFragment(onlineSearch , getString(R.string.online));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Keeps fragments and titles in two parallel lists whose indexes stay aligned because
     * addFragment always appends to both and clearAllFragments empties both.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance itself, so the pager shows the same onlineSearch object
            // the activity draws into.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        void clearAllFragments() {
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Required by TextWatcher; all work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Set by OnLocalSearchDone from the local search reply and passed back into notifyFragment on
     * every redraw.
     */
    private ArrayList<PlayList> offlineLstTv;
    private ArrayList<PlayList> offlineLstChannels;
    private ArrayList<PlayList> offlineLstLive;
    private ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList> offlineLstMusic;
    private ListSplitter.ListSplitterBundle offlineData;

    /**
     * Runs on every edit: it cancels the running online request, drops the old online reply so
     * later local redraws don't show stale results, then starts both searches with the text
     * converted to a String.
     */
    @Override
    public void afterTextChanged(Editable s) {
        HTTPController.getInstance().cancelRequestByRequestCode(REQUEST_TAG);
        onlineData = null;
        try {
            CatalogAPI.getInstance().requestSearch(REQUEST_TAG, s + "", 10, 1, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocalSearchProvider.request(s + "", this);
    }

    /**
     * Stores the reply, redraws the local sections (which clears the fragment), then appends the
     * online sections, so online sections always appear below the local ones.
     */
    @Override
    public void onRequestSearchSucceed(String requestTag, ResponseTemplate.Data<SearchResponse> data) {
        onlineData = data;
        onlineSearch.clear();
        notifyOnOnlineDataReceived();
        notifyOnlineFragment();
    }

    /**
     * Precondition: onlineData is non-null; every caller checks this except the success callback,
     * which has just set it. Sections are drawn in the order channels, songs, albums, collections,
     * artists, playlists, each only when its list is non-null and non-empty. Each section has its
     * own try, so one failing view type doesn't stop the rest. Nothing is cleared here, so each
     * call appends.
     */
    private void notifyOnlineFragment() {
        if (onlineData.getRetrieveData() == null) return;
        if (onlineData.getRetrieveData().getChannels() != null && onlineData.getRetrieveData().getChannels().size() > 0) {
            // This local variable shadows the offlineLstChannels field and holds online channels
            // converted through fromModel2 into the Ralvarel PlayList type.
            ArrayList<PlayList> offlineLstChannels = null;
            try {
                // The casts require the reply's lists to be ArrayList instances at runtime; any
                // other List type would throw ClassCastException, which this catch does not
                // handle.
                offlineLstChannels = com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList.fromModel2((ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList>) onlineData.getRetrieveData().getChannels());
                onlineSearch.drawPlaylistSectionRalvarel(getString(R.string.channels), offlineLstChannels);
            } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
                exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
            }
        }
        if (onlineData.getRetrieveData().getSongs() != null && onlineData.getRetrieveData().getSongs().size() > 0) {
            try {
                onlineSearch.drawSongsSection(getString(R.string.songs) , Song.fromModel((ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Song>) onlineData.getRetrieveData().getSongs()));
            } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
                exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
            }
        }
        if (onlineData.getRetrieveData().getAlbums() != null && onlineData.getRetrieveData().getAlbums().size() > 0) {
            try {
                onlineSearch.drawAlbumsSection(getString(R.string.albums) , Album.fromModel((ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Album>) onlineData.getRetrieveData().getAlbums()));
            } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
                exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
            }
        }
        if (onlineData.getRetrieveData().getCollections() != null && onlineData.getRetrieveData().getCollections().size() > 0) {
            try {
                ArrayList<Collection> collections = Collection.fromModel((ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Collection>) onlineData.getRetrieveData().getCollections());
                // Collections are drawn without a title string, unlike the other sections.
                onlineSearch.drawCollectionSection(collections);
            } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
                exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
            }
        }

        if (onlineData.getRetrieveData().getArtists() != null && onlineData.getRetrieveData().getArtists().size() > 0) {
            try {
                ArrayList<Artist> artists = Artist.fromModel((ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Artist>) onlineData.getRetrieveData().getArtists());
                onlineSearch.drawArtistsSection(getString(R.string.artists) , artists);
            } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
                exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
            }
        }

        if (onlineData.getRetrieveData().getLists() != null && onlineData.getRetrieveData().getLists().size() > 0) {
            try {
                ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList> playLists = com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList.fromModel((ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList>) onlineData.getRetrieveData().getLists());
                onlineSearch.drawPlaylistSectionAmuzica(getString(R.string.playlists), playLists);
            } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
                exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
            }
        }
    }

    private void notifyOnOnlineDataReceived() {
        notifyFragmentAll();
    }

    /**
     * A failed search is ignored: afterTextChanged has already dropped the previous reply, so no
     * online results are shown for the text now typed.
     */
    @Override
    public void onRequestSearchFailed(String requestTag, Exception e) {
    }

    /**
     * Replaces all stored offline results with this reply and redraws them. If an online reply for
     * the current text has already arrived, it is drawn again because notifyFragment cleared it.
     */
    @Override
    public void OnLocalSearchDone(ListSplitter.ListSplitterBundle splittedPlaylist ,
                                  ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList> localLstMusic,
                                  ArrayList<PlayList> localLstTv,
                                  ArrayList<PlayList> localLstChannels,
                                  ArrayList<PlayList> localLstLive,
                                  ArrayList<Song> localLstSongs,
                                  ArrayList<Artist> localLstArtists,
                                  ArrayList<Album> localLstAlbums) {
        this.offlineData = splittedPlaylist;
        this.offlineLstMusic = localLstMusic;
        this.offlineLstTv = localLstTv;
        this.offlineLstChannels = localLstChannels;
        this.offlineLstLive = localLstLive;
        this.offlineLstSongs = localLstSongs;
        this.offlineLstArtists = localLstArtists;
        this.offlineLstAlbums = localLstAlbums;

        notifyFragmentAll();
        if (onlineData != null) notifyOnlineFragment();
    }


    /**
     * Clears the fragment and draws six local sections in a fixed order: songs, albums, artists,
     * music playlists, channels, live. Each section has its own try, so one failure doesn't hide
     * the others.
     */
    public void notifyFragment(SearchFragment fragment ,
                               ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList> localLstMusic,
                               ArrayList<PlayList> localLstTv,
                               ArrayList<PlayList> localLstChannels,
                               ArrayList<PlayList> localLstLive,
                               ArrayList<Song> localLstSongs,
                               ArrayList<Artist> localLstArtists,
                               ArrayList<Album> localLstAlbums) {
            fragment.clear();
        try {
            fragment.drawSongsSection(getString(R.string.songs), localLstSongs);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }

        try {
            fragment.drawAlbumsSection(getString(R.string.albums), localLstAlbums);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }

        try {
            fragment.drawArtistsSection(getString(R.string.artists), localLstArtists);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }

        try {
            fragment.drawPlaylistSectionAmuzica(getString(R.string.music), localLstMusic);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }

        try {
            fragment.drawPlaylistSectionRalvarel(getString(R.string.channels), localLstChannels);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }

        try {
            // Live uses the same Ralvarel draw method as channels, only under another title.
            fragment.drawPlaylistSectionRalvarel(getString(R.string.live), localLstLive);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }
    }

    /**
     * Splits the online playlist list with ListSplitter, using an empty list when there is no
     * online reply yet, joins it with the offline bundle through concatLists, then redraws the
     * stored offline lists into onlineSearch.
     */
    private void notifyFragmentAll() {
        List<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> onlinePlayListCollection = new ArrayList<>();
        if (onlineData != null && onlineData.getRetrieveData() != null) {
            onlinePlayListCollection = onlineData.getRetrieveData().getLists();
        }
        // The local variable named onlineData shadows the field for the rest of this method only.
        ListSplitter.ListSplitterBundle onlineData = ListSplitter.split(onlinePlayListCollection);
        ListSplitter.concatLists(onlineData, offlineData);
        notifyFragment(onlineSearch, offlineLstMusic, offlineLstTv, offlineLstChannels, offlineLstLive, offlineLstSongs, offlineLstArtists, offlineLstAlbums);
    }

    /**
     * Required by OnPageChangeListener; scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * When the online page becomes selected and a reply is held, its sections are drawn again;
     * with a single page this compares the item at that position to onlineSearch by identity.
     */
    @Override
    public void onPageSelected(int position) {
        if(adapter.getItem(position) == onlineSearch){
            if(onlineData != null) {
                notifyOnlineFragment();
            }
        }
    }

    /**
     * Required by OnPageChangeListener; scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
