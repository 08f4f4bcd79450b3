/*
 * Shows the user's music library as horizontal sections stacked inside root, and replaces them
 * with local search results while the search box has text. initViews wires up the views and calls
 * drawOfflineData, which clears root and draws liked songs, downloaded songs, liked albums, the
 * user's own cached playlists, followed playlists and followed artists. afterTextChanged cancels
 * requests under REQUEST_TAG, clears root, then either redraws the library or starts
 * LocalSearchProvider.request; the search results are drawn in OnLocalSearchDone. The create
 * button opens PlaylistNameDialogFragment, and the chosen name goes to
 * CatalogAPI.requestCreatePlaylist; on success the new playlist is added to
 * MyPlaylistCacheProvider.
 */
package com.selnenia.shababtv.modules.my_music;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.ListSplitter;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.AlbumDao;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.ArtistDao;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.PlaylistDao;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.SongDao;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.LocalSearchListener;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.LocalSearchProvider;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.my_playlist_storage.MyPlaylistCacheProvider;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.OnShowAllClicked;
import com.selnenia.shababtv.utils.StringUtils;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestCreatePlaylist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMusicFragment extends BaseFragment implements OnShowAllClicked, View.OnClickListener, PlaylistNameDialogFragment.OnDialogPlaylistNameSelected, OnRequestCreatePlaylist, TextWatcher, LocalSearchListener {

    /**
     * Passed to cancelRequestByRequestCode each time the search text changes.
     */
    private static final String REQUEST_TAG = "REQUEST_TAG_MyMusicFragment";

    /**
     * Separate tag for creating a playlist, so it is not cancelled when the search text changes.
     */
    private static final String CREATE_PLAYLIST_REQUEST_TAG = "REQUEST_TAG_MyMusicFragment_CreatePlaylist";

    private ViewGroup root;
    private EditText etSearch;
    private ImageView btnClear;
    private Button btnCreatePlaylist;

    /**
     * Filled on the first call of the matching getAllLiked* method and reused after that, so they
     * keep the first loaded result for the life of this instance.
     */
    ArrayList<PlayList> lstLikedPlaylists;
    ArrayList<Song> lstLikedSongs;
    /**
     * Starts empty, and while it stays empty drawSongsSection skips the Offline section.
     */
    ArrayList<Song> lstDownloadedSongs = new ArrayList<>();
    ArrayList<Album> lstLikedAlbums;
    ArrayList<Artist> lstLikedArtists;

    /**
     * Songs copied into the playlist built in OnRequestCreatePlaylistSuccess. It is reset to a new
     * empty list each time a name is chosen.
     */
    private List<Song> lstSelectedSongs;
    /**
     * Kept here because the success callback only receives ids, not the name that was asked for.
     */
    private String playlistName;


    public static MyMusicFragment newInstance(){
        MyMusicFragment myMusicFragment = new MyMusicFragment();

        return myMusicFragment;
    }

    @Override
    public void loadDataFromBundle(Bundle arguments) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_music;
    }

    @Override
    protected void initViews() throws  Exception{
        root = findViewById(R.id.root);
        btnCreatePlaylist = findViewById(R.id.btnDone);
        etSearch = findViewById(R.id.etSearch);
        // With this fragment as the TextWatcher, every edit goes through afterTextChanged,
        // including the empty text set by btnClear.
        etSearch.addTextChangedListener(this);
        btnClear = findViewById(R.id.btnClear);
        btnCreatePlaylist.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        drawOfflineData();
    }

    /**
     * Clears root first, so calls from initViews and from an emptied search box do not stack up
     * duplicate sections. Each draw call skips a null or empty list. Songs sections are inserted
     * at index 0, so with every list non-empty the order is Offline, Likes, Albums, My playlists,
     * Followed playlists, Followed artists.
     */
    private void drawOfflineData() throws ExceptionHorizontalScrollViewTypeNotRecognized {

        root.removeAllViews();

        drawSongsSection(BaseActivity.getCurrentActivity().getResources().getString(R.string.likes), getAllLikedSongs());
        drawSongsSection( getResources().getString(R.string.offline), getAllDownloadedSongs());
        drawAlbumsSection(BaseActivity.getCurrentActivity().getResources().getString(R.string.albums), getAllLikedAlbums());

        // Unlike the liked lists, the user's own playlists are read from the cache on every call,
        // so a playlist added by OnRequestCreatePlaylistSuccess shows up on the next redraw.
        ArrayList<PlayList> playlists = PlayList.fromModel( MyPlaylistCacheProvider.getInstance().getAll());
        drawPlaylistSection( getResources().getString(R.string.my_playlists), playlists );
        drawPlaylistSection(BaseActivity.getCurrentActivity().getResources().getString(R.string.followed_playlists), getAllLikedPlaylists());
        drawArtistsSection(BaseActivity.getCurrentActivity().getResources().getString(R.string.followed_artists), getAllLikedArtists());

    }

    /**
     * Resolves the liked ids from CatalogAPI through the DAO. Any non-null result, even an empty
     * list, is cached; only a null result leads to a new query on the next call.
     */
    private ArrayList<Artist> getAllLikedArtists(){
        if(lstLikedArtists == null){
            ArrayList<String> allLikedArtist = CatalogAPI.getInstance().getAllLikedArtist();
            lstLikedArtists = ArtistDao.getInstance().findAlbumsByID(allLikedArtist);
        }

        return lstLikedArtists;
    }

    private ArrayList<PlayList> getAllLikedPlaylists(){
        if(lstLikedPlaylists == null){
            ArrayList<String> allLikedPlaylist = CatalogAPI.getInstance().getAllLikedPlaylist();
            // PlayList.fromModel turns the DAO's model playlists into adapter PlayList items that
            // the grid can draw.
            lstLikedPlaylists = PlayList.fromModel(  PlaylistDao.getInstance().findAlbumsByID(allLikedPlaylist));
        }

        return lstLikedPlaylists;
    }

    private ArrayList<Album> getAllLikedAlbums(){
        if(lstLikedAlbums == null){
            ArrayList<String> allLikedAlbum = CatalogAPI.getInstance().getAllLikedAlbum();
            lstLikedAlbums = AlbumDao.getInstance().findAlbumsByID(allLikedAlbum);
        }

        return lstLikedAlbums;
    }

    private ArrayList<Song> getAllLikedSongs(){
        if(lstLikedSongs == null){
            ArrayList<String> allLikedSongs = CatalogAPI.getInstance().getAllLikedSongs();
            lstLikedSongs = SongDao.getInstance().findAlbumsByID(allLikedSongs);
        }

        return lstLikedSongs;
    }

    private ArrayList<Song> getAllDownloadedSongs(){
        return lstDownloadedSongs;
    }

    /**
     * Inserted at index 0, so a songs section becomes the first child of root and sits above
     * anything already drawn. It uses layout SAMPLE_6 and passes this fragment as the show-all
     * handler, whose method is empty.
     */
    private void drawSongsSection(String title, ArrayList<Song> items) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if(items != null && items.size() >= 1){
            View view = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity(), HorizontalScrollManager.ScrollViewType.SAMPLE_6, DefaultImageLoader.getInstance(), items, title, DetailsFragmentElement.DataType.AUDIO, this  );
            root.addView(view, 0);
        }
    }

    /**
     * Appended at the end of root with layout SAMPLE_1.
     */
    private void drawAlbumsSection(String title, List<Album> items) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if(items != null && items.size() >= 1){
            View view = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity(), HorizontalScrollManager.ScrollViewType.SAMPLE_1, DefaultImageLoader.getInstance(), items, title, DetailsFragmentElement.DataType.AUDIO, this  );
            root.addView(view);
        }
    }

    private void drawPlaylistSection(String title, List<PlayList> items) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if(items != null && items.size() >= 1){
            View view = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity(), HorizontalScrollManager.ScrollViewType.SAMPLE_1, DefaultImageLoader.getInstance(), items, title, DetailsFragmentElement.DataType.AUDIO, this  );
            root.addView(view);
        }
    }

    /**
     * The title parameter is not used for the header: it is always R.string.artists. The show-all
     * handler is an anonymous one that does nothing.
     */
    private void drawArtistsSection(String title, List<Artist> items) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if(items != null && items.size() >= 1){
            View view = HorizontalScrollManager.drawHorizontalScrollView(getActivity(), HorizontalScrollManager.ScrollViewType.SAMPLE_3, DefaultImageLoader.getInstance(), items, getContext().getResources().getString(R.string.artists), DetailsFragmentElement.DataType.AUDIO, new OnShowAllClicked() {
                @Override
                public void onShowAllClicked(View view, List<? extends HorizontalGrid1ViewModel> items) {

                }
            } );
            root.addView(view);
        }
    }

    @Override
    public void onShowAllClicked(View view, List<? extends HorizontalGrid1ViewModel> items) {

    }

    @Override
    public void onClick(View view) {
        // Only btnDone and btnClear are handled; clicks from any other id fall through with no
        // effect.
        switch (view.getId()){
            case R.id.btnDone:
                onBtnCreatePlaylist();
                break;

            case R.id.btnClear:
                onBtnClear();
                break;
        }
    }

    private void onBtnClear(){
        // The empty text fires afterTextChanged, which redraws the library sections.
        etSearch.setText("");
    }

    /**
     * The dialog reports the chosen name back through onDialogPlaylistNameSelected, which creates
     * the playlist.
     */
    private void onBtnCreatePlaylist() {
        PlaylistNameDialogFragment.newInstance( this ).openDialog( BaseActivity.getCurrentActivity());
    }

    @Override
    public void onDialogPlaylistNameSelected(String name) {
        // Saves the name for OnRequestCreatePlaylistSuccess and starts a fresh, empty song
        // selection.
        playlistName = name;
        lstSelectedSongs = new ArrayList<>();
        // Creates the playlist for the current profile with an empty description and an empty id
        // list. The result comes back to this fragment through OnRequestCreatePlaylistSuccess or
        // OnRequestCreatePlaylistFailed.
        CatalogAPI.getInstance().requestCreatePlaylist(CREATE_PLAYLIST_REQUEST_TAG, ProfileProvider.getInstance().getProfile(BaseApplication.getInstance()).getProfileID(), name, "", new ArrayList<Integer>(), this);
    }

    @Override
    public void OnRequestCreatePlaylistSuccess(String requestCode, String playlistHashID, String playlistID) {
        // The adapter PlayList is assigned to the model type, and the songs loop below adds
        // adapter Songs to a model Song list, so both adapter classes are subtypes of their model
        // classes.
        com.lib.selnenia.b_catalogue_amuzica.model.PlayList playlist = new PlayList();
        playlist.setHashID(playlistHashID);
        HashMap<String, String> titles = new HashMap<>();
        // The title is stored under LabelTranslator.DEFAULT_LANGUAGE only.
        titles.put(LabelTranslator.DEFAULT_LANGUAGE,playlistName);
        playlist.setTitle(titles);
        ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Song> lstSongsPlaylist = new ArrayList<>();
        // lstSelectedSongs is set to an empty list when the name is chosen, so unless it changes
        // in between, the cached playlist has no songs.
        for(com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song song : lstSelectedSongs){
            lstSongsPlaylist.add(song);
        }
        playlist.setSongs(lstSongsPlaylist);
        playlist.setProfileID( ProfileProvider.getInstance().getProfile(BaseApplication.getInstance()).getProfileID() );
        playlist.setPrice(0.0);
        // Integer.valueOf parses the id string, so "42" becomes 42. A non-numeric id throws
        // NumberFormatException before the add below, and the playlist is then not cached.
        playlist.setListID(Integer.valueOf(playlistID));
        // No redraw happens here; the playlist appears the next time drawOfflineData runs, for
        // example when the search box is cleared.
        MyPlaylistCacheProvider.getInstance().add(playlist);
    }

    /**
     * A failure leaves both the screen and the cache unchanged.
     */
    @Override
    public void OnRequestCreatePlaylistFailed(String requestCode, Exception e) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Cancels before root is rebuilt, so a request still pending under REQUEST_TAG is not left
        // running against the sections being replaced.
        HTTPController.getInstance().cancelRequestByRequestCode(REQUEST_TAG);
        root.removeAllViews();

        // Adding "" turns the Editable into a String for StringUtils.isEmpty.
        if( StringUtils.isEmpty( editable + "")){
            try {
                drawOfflineData();
            } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
                exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
            }

        }
        else {
            // The results are added to the root cleared just above, through OnLocalSearchDone.
            LocalSearchProvider.request(editable + "", this);
        }
    }

    /**
     * Of the lists received, only songs, artists, albums and items are drawn. Each draw has its
     * own try block, so one failure does not stop the others. With all four non-empty, the order
     * is Songs (inserted at index 0), Artists, Albums, Playlists. The artists header stays
     * R.string.artists whatever title is given.
     */
    @Override
    public void OnLocalSearchDone(ListSplitter.ListSplitterBundle listSplitterBundle, ArrayList<PlayList> items, ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> playlistsUpgrades, ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstOfflinePlaylists, ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstOnlinePlaylists, ArrayList<Song> lstSongs, ArrayList<Artist> lstArtists, ArrayList<Album> lstAlbums) {
        try {
            drawSongsSection( getString( R.string.songs), lstSongs );
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }

        try {
            drawArtistsSection( getString( R.string.artists), lstArtists );
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }

        try {
            drawAlbumsSection( getString( R.string.albums), lstAlbums );
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }

        try {
            drawPlaylistSectionAmuzica( getString( R.string.playlists), items );
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }
    }

    /**
     * Like drawPlaylistSection, but with no show-all handler. It also returns without drawing when
     * root is null, which is the case before initViews has run.
     */
    public void drawPlaylistSectionAmuzica(String title, List<PlayList> items) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        if(root != null && items != null && items.size() >= 1){
            View view = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity(), HorizontalScrollManager.ScrollViewType.SAMPLE_1, DefaultImageLoader.getInstance(), items, title, DetailsFragmentElement.DataType.AUDIO, null  );
            root.addView(view);
        }
    }
}
