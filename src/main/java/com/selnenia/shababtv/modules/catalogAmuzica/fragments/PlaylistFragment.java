/*
 * Shows one playlist: a header with title, image, like and play counts, plus an edit button for
 * the user's own lists, then the list's songs drawn in three sections. initViews fills the header
 * and requests the songs. If the signed-in profile owns the list it uses the custom-list request,
 * otherwise the regular one. The success callback converts the songs into lstSongs and draws a
 * vertical top-songs list at the top, followed by an artists row and a music-videos row. lstSongs
 * is shared with the shuffle and download buttons and stays null until the songs arrive. The like
 * button flips its state at once, sends a follow request and adjusts the shown count locally.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.utils.NumberUtils;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.ui_components.button2textviews.Button2TextViews;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.ExceptionHorizontalScrollViewTypeNotRecognized;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.HorizontalScrollManager;
import com.selnenia.shababtv.ui_components.horizontal_scroll_manager.OnShowAllClicked;
import com.selnenia.shababtv.ui_components.vertical_scroll_manager.VerticalScrollManager;
import com.selnenia.shababtv.utils.FontProvider;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestFollow;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSongsByListID;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.CatalogDbHandler;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DbRepository;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DefaultDbRepository;
import com.lib.selnenia.b_catalogue_amuzica.model.Artist;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends BaseFragment implements View.OnClickListener,OnRequestSongsByListID {

    /**
     * Argument key used by getInstance and loadDataFromBundle.
     */
    private static final String TAG_PLAYLIST = "TAG_PLAYLIST";
    /**
     * Request code sent with both song requests in initViews.
     */
    private static final String REQUEST_SONGS = "REQUEST_SONGS";

    private PlayList playlist;
    /**
     * Null until onRequestSongsByListIDSucceed runs, and stays null if the request fails. The
     * button handlers check for this.
     */
    private ArrayList<Song> lstSongs = null;
    private ViewGroup container;
    private Button2TextViews btnLikes;
    private Button2TextViews btnPlayed;
    private ImageView ivPlayList;
    private Button btnShare;
    private Button btnShuffle;
    private Button btnDownload;
    private TextView tvPlaylistTitle;
    private Button btnEdit;

    private DbRepository dbRepository;
    private CoordinatorLayout coordinator;

    /**
     * Takes the library PlayList, but loadDataFromBundle casts the stored value to the adapters
     * PlayList, so the object passed in must be an instance of that type.
     */
    public static PlaylistFragment getInstance(com.lib.selnenia.b_catalogue_amuzica.model.PlayList playList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_PLAYLIST, playList);
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_amuzica_playlist;
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {
        playlist = (PlayList) getArguments().getSerializable(TAG_PLAYLIST);
    }

    @Override
    protected void initViews() throws Exception {
        CatalogDbHandler.init(ApplicationContext.getAppContext());
        // Built after CatalogDbHandler.init, so the database handler has its context first.
        dbRepository = DefaultDbRepository.getInstance().init(ApplicationContext.getAppContext());

        ((MainActivity) BaseActivity.getCurrentActivity()).getSupportActionBar().setTitle(LabelTranslator.translate(playlist.getTitle()));

        container = (ViewGroup) this.findViewById(R.id.container);
        btnLikes = (Button2TextViews) this.findViewById(R.id.btnLikes);
        btnPlayed = (Button2TextViews) this.findViewById(R.id.btnPlayed);
        ivPlayList = (ImageView) this.findViewById(R.id.ivPlayList);
        btnShare = (Button) this.findViewById(R.id.btnShare);
        btnShuffle = (Button) this.findViewById(R.id.btnShuffle);
        btnDownload = (Button) this.findViewById(R.id.btnDownload);
        tvPlaylistTitle = (TextView) this.findViewById(R.id.tvPlaylistTitle);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        coordinator = (CoordinatorLayout) this.findViewById(R.id.coordinator);

        tvPlaylistTitle.setTypeface(FontProvider.getInstance().getBoldFont());
        tvPlaylistTitle.setText(playlist.getLabe11());

        // Counts are shown as text by concatenation. onBtnLikesClicked later parses this text back
        // to change it.
        btnLikes.setText2("" + playlist.getLikesCount());
        btnPlayed.setText2("" + playlist.getPlaysCount());

        btnEdit.setOnClickListener(this);
        // The edit button is shown only when the playlist reports it belongs to the user.
        btnEdit.setVisibility(playlist.isMyPlaylist() ? View.VISIBLE : View.GONE);

        // The starting like state comes from the local repository, looked up by the list ID as a
        // string.
        btnLikes.setStatus(dbRepository.isPlaylistLiked("" + playlist.getListID()));

        DefaultImageLoader.getInstance().load(ivPlayList, playlist.getImageUrl(DetailsFragmentElement.DataType.AUDIO), playlist.getImagePlaceHolderResourceID(DetailsFragmentElement.DataType.AUDIO));

        initListeners();
        // the owner's own list is fetched as a custom list
        if(StringUtils.compare(ProfileProvider.getInstance().getProfile(BaseApplication.getInstance()).getProfileID(),playlist.getProfileID())){
            // The custom-list request passes 0 and 0 as its extra numeric arguments. Both requests
            // report back to this fragment.
            CatalogAPI.getInstance().requestSongsByCustomListID(REQUEST_SONGS, playlist.getListID()+"", 0, 0, this);
        }else{
            CatalogAPI.getInstance().requestSongsByListID(REQUEST_SONGS, playlist.getListID() + "", this);
        }
    }

    private Typeface getTypeFace(String assetPath) {
        return Typeface.createFromAsset(ApplicationContext.getAppContext().getAssets(), assetPath);
    }

    // HeaderView Views Listeners........................................................................
    private void initListeners() {
        btnLikes.setOnClickListener(this);
        btnPlayed.setOnClickListener(this);
        ivPlayList.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnShuffle.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sends each header click to its handler by view ID. Any other ID falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.btnLikes:
                onBtnLikesClicked(v);
                break;
            case R.id.btnPlayed:
                onBtnPlayedClicked(v);
                break;
            case R.id.ivPlayList:
                onIvPlayListClicked(v);
                break;
            case R.id.btnShare:
                onBtnShareClicked(v);
                break;
            case R.id.btnShuffle:
                onBtnShuffleClicked(v);
                break;
            case R.id.btnDownload:
                onBtnDownloadClicked(v);
                break;
            default:
                break;
        }
    }

    public void onBtnLikesClicked(View v) {

        // request api to save and update user data
        final int playlistID = (int) Double.parseDouble(playlist.getListID() + "");
        final String userID = ProfileProvider.getInstance().getProfile(getActivity()).getProfileID() + "";
        // The new state is the opposite of the current one. It is set on the button before the
        // request is sent, so the UI changes without waiting for the reply.
        final boolean isFollow = !btnLikes.getStatus();
        btnLikes.setStatus(isFollow);
        // Both callbacks only show a debug toast. Neither one changes the button state or the
        // count.
        CatalogAPI.getInstance().requestFollowPlayList("requestFollowPlayList", playlistID, userID, isFollow, new OnRequestFollow() {
            @Override
            public void onRequestFollowPlayListSucceed(String requestCode) {
                ToastDebug.show(getContext(), "PlayList like request successful #" + playlistID + (isFollow ? " Follow" : " Unfollow"));
            }

            @Override
            public void onRequestFollowPlayListFailed(String requestCode, Exception e) {
                ToastDebug.show(getContext(), "PlayList like request failed #" + playlistID + (isFollow ? " Follow" : " Unfollow"));
            }
        });

        // update UI ( Count)
        int count = NumberUtils.tryParse(btnLikes.getText2(), 0);
        // The count is read from the button text, or 0 if it cannot be parsed, then moved by one.
        // For example, "7" becomes "8" on follow and "6" on unfollow.
        count += isFollow ? 1 : -1;
        btnLikes.setText2(count + "");
    }

    public void onBtnPlayedClicked(View v) {

    }

    public void onIvPlayListClicked(View v) {

    }

    public void onBtnShareClicked(View v) {
        // Sharing is left entirely to the playlist model.
        playlist.share();
    }

    public void onBtnShuffleClicked(View v) {
        // Plays only the first song, and only once songs have loaded and the list is not empty.
        if (lstSongs == null || lstSongs.size() < 1) return;
        lstSongs.get(0).playAudio();
    }

    public void onBtnDownloadClicked(View v) {
        // Does nothing before the songs arrive. After that, each song is asked to download with
        // the flag false.
        if (lstSongs == null) return;
        for (Song song : lstSongs) {
            song.download(false);
        }
    }


    @Override
    public void onRequestSongsByListIDSucceed(String requestCode, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Song> response) {
        try {
            // Converts the library songs into adapter songs once. The three sections and the
            // buttons all use this same list.
            lstSongs = Song.fromModel(response);

            // The songs list goes in at index 0 and the other two rows are appended, so the order
            // from the top is songs, artists, music videos.
            drawSongsSection(lstSongs);
            drawArtistView(lstSongs);
            drawMusicVideoView(lstSongs);

        } catch (ExceptionHorizontalScrollViewTypeNotRecognized e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is drawn on failure, and lstSongs stays null, so shuffle and download do nothing.
     */
    @Override
    public void onRequestSongsByListIDFailed(String requestCode, Exception e) {

    }

    /**
     * Builds a SAMPLE_5 row of the songs marked as music videos, using the VIDEO data type. The
     * row is added even when no song qualifies.
     */
    private void drawMusicVideoView(ArrayList<Song> lstSongs) {
        try {
            ArrayList<HorizontalGrid1ViewModel> alSong = new ArrayList<>();
            if (lstSongs != null) {
                for (Song element :
                        lstSongs) {
                    if (element.getIsVideoMusic())
                        alSong.add(element);
                }
            }
            View view = HorizontalScrollManager.drawHorizontalScrollView(getActivity(), HorizontalScrollManager.ScrollViewType.SAMPLE_5, DefaultImageLoader.getInstance(), alSong, getContext().getResources().getString(R.string.music_videos), DetailsFragmentElement.DataType.VIDEO, new OnShowAllClicked() {
                @Override
                public void onShowAllClicked(View moreView, List<? extends HorizontalGrid1ViewModel> data) {
                    //todo handle show all click
                }
            });
            container.addView(view);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one artist entry per distinct artist ID, using the first song that has that ID. For
     * example, songs by artists 3, 5, 3 give artists 3 and 5, in that order.
     */
    private void drawArtistView(ArrayList<Song> alSong) {
        try {
            ArrayList<Artist> alArtist = new ArrayList<>();
            ArrayList<Object> alArtistID = new ArrayList<>();
            if (alSong != null) {
                for (Song song : alSong) {
                    // contains() compares the IDs with equals(), so IDs that are equal values
                    // count as the same artist.
                    if (!alArtistID.contains(song.getArtistID())) {
                        alArtistID.add(song.getArtistID());
                        alArtist.add(song.getArtist());
                    }
                }
            }
            ArrayList<com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist> lstArtists = com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist.fromModel(alArtist);
            View view = HorizontalScrollManager.drawHorizontalScrollView(getActivity(), HorizontalScrollManager.ScrollViewType.SAMPLE_3, DefaultImageLoader.getInstance(), lstArtists, getContext().getResources().getString(R.string.in_this_playlist), DetailsFragmentElement.DataType.AUDIO, new OnShowAllClicked() {
                @Override
                public void onShowAllClicked(View moreView, List<? extends HorizontalGrid1ViewModel> data) {
                    // TODO: Show all artist fragment
                }
            });
            container.addView(view);
        } catch (ExceptionHorizontalScrollViewTypeNotRecognized e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the songs as a SAMPLE_2 vertical list. Adding it at index 0 keeps it above the rows
     * that were appended. Scroll-type errors go up to the caller.
     */
    private void drawSongsSection(ArrayList<Song> lstSongs) throws ExceptionHorizontalScrollViewTypeNotRecognized {
        View view = VerticalScrollManager.drawVerticalScrollView(getActivity(), VerticalScrollManager.ScrollViewType.SAMPLE_2, DefaultImageLoader.getInstance(), lstSongs, getContext().getResources().getString(R.string.top_songs), new com.selnenia.shababtv.ui_components.vertical_scroll_manager.OnShowAllClicked() {
            @Override
            public void onShowAllClicked(View moreButton, List<? extends VerticalList1ViewModel> data) {
                //TODO: show all songs
            }
        }, null, DetailsFragmentElement.DataType.AUDIO);
        container.addView(view, 0);
    }

}
