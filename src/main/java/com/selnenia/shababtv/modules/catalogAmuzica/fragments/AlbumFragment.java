/*
 * Shows one album's details screen. The fragment is built with the album in its arguments, turns
 * it into the adapter Album and fills the header views from it. It then asks CatalogAPI for the
 * album's songs and artists, and for other albums by the same artist. Those responses come back
 * through the callback methods, which build scrolling sections and add them to the shared
 * container. The song list kept from the details response is what the shuffle and download buttons
 * later act on. Likes change on screen at once and are sent to the API, whose answer only shows a
 * debug toast.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.utils.NumberUtils;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.ui_components.button2textviews.Button2TextViews;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.selnenia.shababtv.ui_components.vertical_scroll_manager.OnShowAllClicked;
import com.selnenia.shababtv.ui_components.vertical_scroll_manager.VerticalScrollManager;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestAlbumDetails;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestFollow;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestalbumByArtistID;
import com.lib.selnenia.b_catalogue_amuzica.model.Artist;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment implements OnRequestAlbumDetails, View.OnClickListener, OnRequestalbumByArtistID {

    /**
     * Bundle key under which getInstance stores the album and loadDataFromBundle reads it back.
     */
    private static final String TAG_ALBUM = "TAG_ALBUM";
    /**
     * Call id passed with the album details request.
     */
    private static final String TAG_SONGS = "TAG_SONGS";
    private Album album;
    private Button btnShuffle;
    private Button btnDownload;
    private Button2TextViews btnPlayed;
    private Button2TextViews btnLikes;
    private Button btnShare;

    private TextView tvAlbum;
    private ViewGroup container;
    private ImageView ivAlbumImage;
    /**
     * Adapter songs from the album details response. It stays null until that response is handled,
     * and the shuffle and download handlers check for that.
     */
    private ArrayList<Song> lstSongs = null;

    /**
     * Stores the library model album as a Serializable argument, so the model type must be
     * Serializable, as putSerializable requires.
     */
    public static AlbumFragment getInstance(com.lib.selnenia.b_catalogue_amuzica.model.Album album){
        AlbumFragment instance = new AlbumFragment();
        Bundle b = new Bundle();
        b.putSerializable(TAG_ALBUM, album);
        instance.setArguments(b);
        return instance;
    }

    @Override
    public void loadDataFromBundle(Bundle b) {
        Gson gson = new Gson();
        // Converts the library model into the adapter Album by writing it to JSON and reading that
        // JSON back as the adapter class, so fields carry over only where their names match. The
        // bundle parameter is not used; the arguments set in getInstance are read instead.
        this.album = gson.fromJson(gson.toJson(getArguments().getSerializable(TAG_ALBUM)), Album.class);
    }

    @Override
    protected void initViews() throws Exception {
        this.ivAlbumImage = (ImageView) findViewById(R.id.ivAlbumImage);
        this.tvAlbum = (TextView) findViewById(R.id.tvAlbum);
        this.container = (ViewGroup) findViewById(R.id.container);
        this.btnLikes = (Button2TextViews) findViewById(R.id.btnLikes);
        this.btnPlayed = (Button2TextViews) findViewById(R.id.btnPlayed);
        this.btnShare = (Button) findViewById(R.id.btnShare);
        this.btnShuffle = (Button) findViewById(R.id.btnShuffle);
        this.btnDownload = (Button) findViewById(R.id.btnDownload);

        this.btnLikes.setOnClickListener(this);
        this.btnShare.setOnClickListener(this);
        this.btnShuffle.setOnClickListener(this);
        this.btnDownload.setOnClickListener(this);

        // album must already be set here; if loadDataFromBundle has not run, the album calls in
        // loadData and below throw a NullPointerException.
        loadData();

        // The details response arrives in onRequestAlbumDetailsSucceed and the artist's albums in
        // onRequestAlbumByArtistIDSucceed. The artist ID is sent in its string form.
        CatalogAPI.getInstance().requestAlbumDetails(TAG_SONGS, this.album, this);
        CatalogAPI.getInstance().requestAlbumByArtistID("", this.album.getArtistID() + "", 20, 1 , this);
    }

    private void loadData() {
        DefaultImageLoader.getInstance().load(this.ivAlbumImage,
                this.album.getImageUrl(DetailsFragmentElement.DataType.AUDIO),
                this.album.getImagePlaceHolderResourceID(DetailsFragmentElement.DataType.AUDIO));

        this.tvAlbum.setText(this.album.getLabel1());

        // Counts go into the second text of each two-text button; onBtnLikesClicked later parses
        // the likes count back from there.
        this.btnLikes.setText2(this.album.getLikesCount() + "");
        this.btnPlayed.setText2(this.album.getPlaysCount() + "");
    }

    private void drawSongsSection(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Song> lstSongs) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        // The TypeToken keeps the generic List<Song> type that erasure would drop, so
        // ObjectCasting can target the adapter Song class.
        Type songsType = new TypeToken<List<Song>>(){}.getType();
        ArrayList<Song> newLstSongs = (ArrayList<Song>) new ObjectCasting().cast(lstSongs, songsType);
        View vsv = VerticalScrollManager.drawVerticalScrollView(getActivity(),
                VerticalScrollManager.ScrollViewType.SAMPLE_2,
                DefaultImageLoader.getInstance(),
                newLstSongs,
                getContext().getResources().getString(R.string.top_songs),
                new OnShowAllClicked() {
                    @Override
                    public void onShowAllClicked(View v, List<? extends VerticalList1ViewModel> data) {

                    }
                },
                null,
                DetailsFragmentElement.DataType.AUDIO);
        // Index 0 puts the song list above any section already in the container.
        this.container.addView(vsv, 0);
    }

    private void drawMusicVideo(ArrayList<Song> lstSongs) {
        try {
            ArrayList<Song> lstVideoSongs = new ArrayList<>();
            // Keeps only songs whose video flag is set. When none are, the section is still drawn
            // with an empty list.
            for (Song s : lstSongs){
                if (s.getIsVideoMusic()){
                    lstVideoSongs.add(s);
                }
            }

            View hsv = HorizontalScrollManager.drawHorizontalScrollView(getActivity(),
                    HorizontalScrollManager.ScrollViewType.SAMPLE_2,
                    DefaultImageLoader.getInstance(),
                    lstVideoSongs,
                    getContext().getResources().getString(R.string.music_videos),
                    DetailsFragmentElement.DataType.VIDEO,
                    new com.selnenia.shababtv.ui_components.horizontal_scroll_manager.OnShowAllClicked() {
                        @Override
                        public void onShowAllClicked(View v, List<? extends HorizontalGrid1ViewModel> data) {

                        }
                    });

            // Appended after whatever the container already holds.
            this.container.addView(hsv);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }
    }

    @Override
    public void onRequestAlbumDetailsSucceed(String callId, ArrayList<Artist> lstArtists, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Song> lstSongs) {
        try {
            // The adapter list is saved before any drawing, so shuffle and download still work if
            // a draw step below throws. Drawing order sets the layout: songs go to the top, then
            // the artist and video sections are appended in that order. Any exception stops the
            // remaining steps and is only printed.
            this.lstSongs = Song.fromModel(lstSongs);
            drawSongsSection(lstSongs);
            drawArtistSection(lstArtists);
            drawMusicVideo(this.lstSongs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawArtistSection(ArrayList<Artist> lstArtists) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist> newLstArtist = com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist.fromModel(lstArtists);
        View hsv = HorizontalScrollManager.drawHorizontalScrollView(getActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_2,
                DefaultImageLoader.getInstance(),
                newLstArtist,
                getContext().getResources().getString(R.string.in_this_playlist),
                DetailsFragmentElement.DataType.AUDIO,
                new com.selnenia.shababtv.ui_components.horizontal_scroll_manager.OnShowAllClicked() {
                    @Override
                    public void onShowAllClicked(View v, List<? extends HorizontalGrid1ViewModel> data) {

                    }
                });

        this.container.addView(hsv);
    }

    @Override
    public void onRequestAlbumDetailsFailed(String callId, Exception exception) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_album;
    }

    public void onBtnLikesClicked(View v) {
        // Reads the album ID through its string form and truncates it to int, e.g. "42.0" becomes
        // 42. A non-numeric ID throws NumberFormatException.
        final int songID = (int) Double.parseDouble(this.album.getAlbumID() + "");
        final String profileWebServiceID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        // The new state is the inverse of the button's current one and is shown at once, before
        // the request answers. Neither callback reverts it.
        final boolean isLiked = !btnLikes.getStatus();
        btnLikes.setStatus(isLiked);
        CatalogAPI.getInstance().requestLikeAlbum("requestLikeAlbum", songID, profileWebServiceID, isLiked, new OnRequestFollow() {
            @Override
            public void onRequestFollowPlayListSucceed(String response) {
                ToastDebug.show(getContext(), "Album like request successful #" + songID + (isLiked ? " Like" : " Unlike"));
            }

            @Override
            public void onRequestFollowPlayListFailed(String response, Exception e) {
                ToastDebug.show(getContext(), "Album like request failed #" + songID + (isLiked ? " Like" : " Unlike"));
            }
        });

        // Adjusts the shown count by one, e.g. "12" becomes 13 on like and 11 on unlike. Text that
        // does not parse counts as 0, giving 1 or -1.
        int likes = NumberUtils.tryParse(btnLikes.getText2(), 0);
        likes += isLiked ? 1 : -1;
        btnLikes.setText2(likes + "");
    }

    @Override
    public void onClick(View v) {
        // btnPlayed has no listener in this fragment, so only these four IDs arrive here; any
        // other ID is ignored.
        switch (v.getId()){
            case R.id.btnLikes: onBtnLikesClicked(v); break;
            case R.id.btnShare: onBtnShareClicked(v); break;
            case R.id.btnShuffle: onBtnShuffleClicked(v); break;
            case R.id.btnDownload: onBtnDownloadClicked(v); break;
        }
    }

    public void onBtnShareClicked(View v) {
        this.album.share();
    }

    public void onBtnShuffleClicked(View v) {
        // Does nothing until album details have set lstSongs, or when the album has no songs;
        // otherwise it plays the first song.
        if (this.lstSongs != null && this.lstSongs.size() >= 1){
            Song s = this.lstSongs.get(0);
            s.playAudio();
        }
    }

    public void onBtnDownloadClicked(View v) {
        // Songs are only available once the album details have loaded
        if (this.lstSongs == null){
            return;
        }
        for (Song s : this.lstSongs){
            s.download(false);
        }
    }

    @Override
    public void onRequestAlbumByArtistIDSucceed(String callId, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Album> album) {

        try {
            // The heading comes from the related_albums string, and the model albums are mapped to
            // adapter albums with Album.fromModel.
            drawAlbumsSection((String) getString(R.string.related_albums), com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album.fromModel(album));
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }
    }

    @Override
    public void onRequestAlbumByArtistIDFailed(String callId, Exception e) {

    }

    private void drawAlbumsSection(String albumTitle, List<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album> albumList) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        // Uses BaseActivity's current activity rather than getActivity, the SAMPLE_1 layout and no
        // show-all listener. The section is appended at the bottom.
        View hsv = HorizontalScrollManager.drawHorizontalScrollView(BaseActivity.getCurrentActivity(),
                HorizontalScrollManager.ScrollViewType.SAMPLE_1,
                DefaultImageLoader.getInstance(),
                albumList,
                albumTitle,
                DetailsFragmentElement.DataType.AUDIO,
                null);

        this.container.addView(hsv);
    }
}
