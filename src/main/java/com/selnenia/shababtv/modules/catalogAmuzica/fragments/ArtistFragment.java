/*
 * Shows one artist's screen. The artist arrives as a Serializable argument and is mapped to the
 * adapter Artist, which fills the header image, name, likes count and a collapsible description.
 * initViews then sends two CatalogAPI requests tagged with call ids, and the song and album
 * callbacks turn the responses into scrolling sections added to the shared container. Song and
 * album lists become adapter objects through ObjectCasting with a TypeToken. The like button flips
 * its own state and count on screen and sends a follow request whose result only shows a debug
 * toast.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.selnenia.core.common_resources.utils.NumberUtils;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.ui_components.button2textviews.Button2TextViews;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.selnenia.shababtv.ui_components.vertical_scroll_manager.OnShowAllClicked;
import com.selnenia.shababtv.ui_components.vertical_scroll_manager.VerticalScrollManager;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestArtistAlbum;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestFollow;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSongsByArtistID;
import com.lib.selnenia.b_catalogue_amuzica.model.Album;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends BaseFragment implements View.OnClickListener, OnRequestSongsByArtistID, OnRequestArtistAlbum {
    /**
     * Call id for the latest-release request. onRequestSongsByArtistIDSucceed compares callId
     * against this constant to choose the section title.
     */
    private static final String TAG_LATEST_RELEASE = "TAG_LATEST_RELEASE";
    /**
     * Bundle key shared by getInstance and loadDataFromBundle.
     */
    private static final String TAG_ARTIST = "TAG_ARTIST";
    /**
     * Call id for the artist's album request.
     */
    private static final String TAG_ARTIST_ALBUM = "TAG_ARTIST_ALBUM";

    private Artist artist;

    //Views
    private Button btnShuffle;
    private Button btnDownload;
    private Button btnShare;
    private Button2TextViews btnPlayed;
    private Button2TextViews btnLikes;
    private ImageView ivArtistImage;
    private TextView tvArtistName;
    private ViewGroup container;
    /**
     * Full translated description, kept so the expanded view can show it again after it has been
     * shortened.
     */
    private String description;
    private ExpandableTextView tvDescription; //tv = TextView

    //Constructors and initializers
    public static ArtistFragment getInstance(com.lib.selnenia.b_catalogue_amuzica.model.Artist artist){
        ArtistFragment instance = new ArtistFragment();
        Bundle b = new Bundle();
        b.putSerializable(TAG_ARTIST, artist);
        instance.setArguments(b);
        return instance;
    }

    //Methods
    @Override
    public void loadDataFromBundle(Bundle b) {
        // The bundle parameter is ignored; the artist is read back from the arguments set by
        // getInstance and mapped with Artist.fromModel.
        this.artist = Artist.fromModel((com.lib.selnenia.b_catalogue_amuzica.model.Artist) getArguments().getSerializable(TAG_ARTIST));
    }

    @Override
    protected void initViews() throws Exception {
        this.ivArtistImage = (ImageView) findViewById(R.id.ivArtistImage);
        this.tvArtistName = (TextView) findViewById(R.id.tvArtistName);
        this.btnLikes = (Button2TextViews) findViewById(R.id.btnLikes);
        this.btnPlayed = (Button2TextViews) findViewById(R.id.btnPlayed);

        this.tvDescription = (ExpandableTextView) findViewById(R.id.tvDescription);
        // The description is translated first, so both the short and the full form show the
        // translated text. artist must already be set here.
        this.description = LabelTranslator.translate(this.artist.getDescription());
        // Starts collapsed, showing the text as cut by safeTrim with a limit of 50.
        this.tvDescription.setText(StringUtils.safeTrim(description, 50));
        this.tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpanded is read before toggle, so it still holds the state from before this
                // click. An expanded view gets the short text and collapses; a collapsed one gets
                // the full text and expands.
                tvDescription.setText(tvDescription.isExpanded() ? StringUtils.safeTrim(description, 50) : description);
                tvDescription.toggle();
            }
        });

        this.container = (ViewGroup) findViewById(R.id.container);
        this.btnShuffle = (Button) findViewById(R.id.btnShuffle);
        this.btnDownload = (Button) findViewById(R.id.btnDownload);
        this.btnShare = (Button) findViewById(R.id.btnShare);
        DefaultImageLoader.getInstance().load(this.ivArtistImage, this.artist.getImageUrl(DetailsFragmentElement.DataType.AUDIO), this.artist.getImagePlaceHolderResourceID(DetailsFragmentElement.DataType.AUDIO));
        this.tvArtistName.setText(this.artist.getLabel1() + "");

        //Attach listeners (events)
        this.btnLikes.setOnClickListener(this);
        this.btnPlayed.setOnClickListener(this);
        // btnPlayed keeps its click listener but is removed from the layout, and a gone view takes
        // no clicks, so its onClick case is not reached while it stays hidden.
        this.btnPlayed.setVisibility(View.GONE);
        this.btnShuffle.setOnClickListener(this);
        this.btnDownload.setOnClickListener(this);
        this.btnShare.setOnClickListener(this);

        // The likes count lives in the button's second text, where onBtnLikesClicked reads it
        // back.
        this.btnLikes.setText2(this.artist.getLikesCount() + "");

        // Both requests send the artist ID as a string and pass this fragment as the callback.
        // Their call ids are the tags declared above.
        CatalogAPI.getInstance().requestLatestRelease(TAG_LATEST_RELEASE, this.artist.getArtistID() + "", this);
        CatalogAPI.getInstance().requestArtistAlbum(TAG_ARTIST_ALBUM, this.artist.getArtistID() + "", 12, 1, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_artist;
    }

    @Override
    public void onClick(View v) {
        // btnShuffle and btnDownload are routed to this listener as well but match no case, so
        // their clicks do nothing here.
        switch (v.getId()){
            case R.id.btnLikes: onBtnLikesClicked(v); break;
            case R.id.btnPlayed: onBtnPlayedClicked(v); break;
            case R.id.btnShare: this.artist.share(); break;
        }
    }

    private void onBtnLikesClicked(View v) {
        // Uses the artist ID, read through its string form and truncated to int, e.g. "7.0" gives
        // 7. A non-numeric ID throws NumberFormatException.
        final int songID = (int) Double.parseDouble(this.artist.getArtistID() + "");
        final String profileWebServiceID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        // Flips the button state and shows it before the request answers. The callbacks only show
        // a debug toast and never restore the old state.
        final boolean isLiked = !btnLikes.getStatus();
        btnLikes.setStatus(isLiked);
        CatalogAPI.getInstance().requestFollowArtist("requestFollowArtist", songID, profileWebServiceID, isLiked, new OnRequestFollow(){
            @Override
            public void onRequestFollowPlayListSucceed(String response) {
                ToastDebug.show(getContext(), "Artist like request successful #" + songID + (isLiked ? " Like" : " Unlike"));
            }

            @Override
            public void onRequestFollowPlayListFailed(String response, Exception e) {
                ToastDebug.show(getContext(), "Artist like request failed #" + songID + (isLiked ? " Like" : " Unlike"));
            }
        });

        // Shows one more or one fewer than the current count, e.g. "5" becomes 6 on like and 4 on
        // unlike. Text that does not parse counts as 0.
        int likes = NumberUtils.tryParse(btnLikes.getText2(), 0);
        likes += isLiked ? 1 : -1;
        btnLikes.setText2(likes + "");
    }

    private void drawSongsSection(String title, ArrayList<Song> lstSongs) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        // A null or empty list draws nothing. Inserting at index 0 puts each new song section
        // above all earlier ones, so the section drawn last ends up on top.
        if (lstSongs != null && lstSongs.size() >= 1){
            View vsv = VerticalScrollManager.drawVerticalScrollView(getActivity(),
                    VerticalScrollManager.ScrollViewType.SAMPLE_2,
                    DefaultImageLoader.getInstance(),
                    lstSongs,
                    title,
                    new OnShowAllClicked() {
                        @Override
                        public void onShowAllClicked(View v, List<? extends VerticalList1ViewModel> data) {

                        }
                    },
                    null,
                    DetailsFragmentElement.DataType.AUDIO);
            this.container.addView(vsv, 0);
        }
    }

    @Override
    public void onRequestSongsByArtistIDFailed(String callId, Exception exception) {

    }

    @Override
    public void onRequestSongsByArtistIDSucceed(String callId, ResponseTemplate<ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Song>> data) {
        try {
            // The TypeToken keeps the List<Song> element type, which erasure would otherwise lose.
            // The payload is cast to Serializable because ObjectCasting takes it in that form.
            Type songsType = new TypeToken<List<Song>>(){}.getType();
            ArrayList<Song> lstSongs = (ArrayList<Song>) new ObjectCasting().cast((Serializable) data.getData().getRetrieveData(), songsType);
            // == compares references, so the latest_release title is used only when callId is the
            // same String object as TAG_LATEST_RELEASE. Any other call id gets the top_songs
            // title.
            drawSongsSection(TAG_LATEST_RELEASE == callId ? getContext().getResources().getString(R.string.latest_release) : getContext().getResources().getString(R.string.top_songs) , lstSongs);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }
    }

    @Override
    public void onRequestSongsByArtistIDSucceed(String callID, com.lib.selnenia.b_catalogue_amuzica.model.Artist  artist, ArrayList<Album> lstAlbums, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Song> lstSongs) {
        try {
            //Casting
            Type songsType = new TypeToken<List<Song>>(){}.getType();
            // Model songs are converted to adapter songs once, and the same list feeds both the
            // top songs and the music video sections.
            ArrayList<Song> newLstSongs = (ArrayList<Song>) new ObjectCasting().cast(lstSongs, songsType);

            // Top songs go to the top of the container, then videos and albums are appended in
            // that order. If drawing the top songs throws, the later two are skipped. The artist
            // parameter is not used.
            drawTopSongs(newLstSongs);
            drawMusicVideo(newLstSongs);
            drawAlbums(lstAlbums);

        } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
            exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
        }
    }

    private void drawAlbums(ArrayList<Album> lstAlbums) {
        // A null or empty list draws nothing. A section type error is printed and leaves the
        // container unchanged.
        if (lstAlbums != null && lstAlbums.size() >= 1){
            try{
                Type albumType = new TypeToken<List<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album>>(){}.getType();
                // Model albums are converted to adapter albums the same way songs are, through a
                // TypeToken for the generic list.
                ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album> lstAlb = (ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album>) new ObjectCasting().cast(lstAlbums, albumType);

                View hsv = HorizontalScrollManager.drawHorizontalScrollView(getActivity(),
                        HorizontalScrollManager.ScrollViewType.SAMPLE_2,
                        DefaultImageLoader.getInstance(),
                        lstAlb,
                        getContext().getResources().getString(R.string.albums),
                        DetailsFragmentElement.DataType.VIDEO,
                        new com.selnenia.shababtv.ui_components.horizontal_scroll_manager.OnShowAllClicked() {
                            @Override
                            public void onShowAllClicked(View v, List<? extends HorizontalGrid1ViewModel> data) {

                            }
                        });

                this.container.addView(hsv);
            }catch (ExceptionHorizontalScrollViewTypeNotRecognized e){
                e.printStackTrace();
            }
        }
    }

    private void drawMusicVideo(ArrayList<Song> lstSongs) {
        if (lstSongs != null && lstSongs.size() >= 1){
            try {
                // Only songs with the video flag set are kept. A non-empty input with no video
                // songs still draws the section, with an empty list.
                ArrayList<Song> lstVideoSongs = new ArrayList<>();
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

                this.container.addView(hsv);
            } catch (ExceptionHorizontalScrollViewTypeNotRecognized exceptionHorizontalScrollViewTypeNotRecognized) {
                exceptionHorizontalScrollViewTypeNotRecognized.printStackTrace();
            }
        }
    }

    private void drawTopSongs(ArrayList<Song> lstTopSongs) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        // Unlike drawSongsSection, this has no null or empty check. The section is placed at index
        // 0 of the container, above everything already there.
        View vsv = VerticalScrollManager.drawVerticalScrollView(getActivity(),
                VerticalScrollManager.ScrollViewType.SAMPLE_2,
                DefaultImageLoader.getInstance(),
                lstTopSongs,
                getContext().getResources().getString(R.string.top_songs),
                new OnShowAllClicked() {
                    @Override
                    public void onShowAllClicked(View v, List<? extends VerticalList1ViewModel> data) {

                    }
                },
                null,
                DetailsFragmentElement.DataType.AUDIO);

        this.container.addView(vsv, 0);
    }

    private void onBtnPlayedClicked(View v) {

    }
}
