/*
 * Playlist detail screen for the LazyList passed as an argument. initViews binds the views, hides
 * the root, shows a loading dialog and asks CatalogAPI for the playlist details, with this
 * fragment as the callback. On success, the response becomes a PlayList, and then, in order, the
 * text and image views are filled, the click listeners are wired, the gift list is set up, the
 * sample videos and images are merged into one horizontal strip, and the subscription state is
 * requested. On failure, a non-dismissable warning dialog is shown that closes the fragment. The
 * playlist field is null until the success callback sets it, so every handler that reads it
 * depends on that callback having run first.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.utils.NumberUtils;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Item;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.SampleVideo;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.GiftListAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.SampleAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider.SubscribedChannelsProvider;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.ui_components.button2textviews.Button2TextViews;
import com.selnenia.shababtv.utils.FontProvider;
import com.selnenia.shababtv.utils.ImageViewer.FullScreenImageFragment;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.wallet.WalletProvider;
import com.selnenia.wallet.models.Wallet;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnIsChannelSubscribed;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestFollow;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestRalvarelPlayListDetails;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSubscribeToPlaylist;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.RalvarelPlayListDetailsResponse;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.CatalogDbHandler;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DbRepository;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DefaultDbRepository;
import com.lib.selnenia.b_catalogue_amuzica.model.LazyList;
import com.lib.selnenia.b_catalogue_amuzica.model.PurchasingOption;

import java.util.ArrayList;

public class PlaylistFragment extends BaseFragment implements View.OnClickListener, OnRequestRalvarelPlayListDetails, OnRequestSubscribeToPlaylist {

    private static final String REQUEST_SONGS = "REQUEST_SONGS";
    private static final String TAG_PLAYLIST = "TAG_PLAYLIST";
    /**
     * Set from the arguments. Supplies the list id for the details request, the purchasing options
     * and the cover image URL.
     */
    private LazyList lazyList;
    /**
     * Built from the details response. It stays null until onRequestRalvarelPlayListDetailsSucceed
     * runs.
     */
    private PlayList playlist;
    private DbRepository dbRepository;

    // views
    private ImageView ivPlayList;
    private TextView tvPlaylistTitle, tvPlaylistPrice;
    private TextView tvDescription;
    private Button btnEdit;
    private RecyclerView rvSamples;
    private TextView tvPlaylistSubtitle;
    private ArrayList<Song> lstSongs = null;

    private Button2TextViews btnLikes, btnPlayed;
    private TextView tvLabelContentTypeKey, tvLabelContentTypeValue;
    private TextView tvLayoutLanguagesTypeKey, tvLayoutLanguagesValue;

    /**
     * Stores the LazyList under TAG_PLAYLIST. loadDataFromBundle later reads it back from
     * getArguments().
     */
    public static PlaylistFragment getInstance(LazyList ll) {
        Bundle bndl = new Bundle();
        bndl.putSerializable(TAG_PLAYLIST, ll);
        PlaylistFragment f = new PlaylistFragment();
        f.setArguments(bndl);
        return f;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_ralvarel_playlist;
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {
        lazyList = (LazyList) getArguments().getSerializable(TAG_PLAYLIST);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected void initViews() throws Exception {
        initializeAllViews();
        this.root.setVisibility(View.GONE);
        BaseActivity.getCurrentActivity().showLoading(getString(R.string.please_wait), "");
        // Sends an empty reference string and the list id converted to a string.
        CatalogAPI.getInstance().requestRalvarelPlayListDetails("", "" + this.lazyList.getListID(), this);
    }

    /**
     * Runs only from the success callback, after playlist is assigned. It initialises the catalog
     * database handler and repository before reading the like state from the repository.
     */
    private void initData() {
        CatalogDbHandler.init(ApplicationContext.getAppContext());
        this.dbRepository = DefaultDbRepository.getInstance().init(ApplicationContext.getAppContext());
        this.tvPlaylistTitle.setTypeface(FontProvider.getInstance().getBoldFont());
        this.tvPlaylistTitle.setText(this.playlist.getLabe11());
        this.tvDescription.setText(LabelTranslator.translate(this.playlist.getDescription()));
        this.btnLikes.setText2("" + this.playlist.getFollowersCount());
        this.btnPlayed.setText2("" + this.playlist.getPlaysCount());
        this.btnEdit.setOnClickListener(this);

        // Shows only the first purchasing option's price. A null list and an empty list both give
        // an empty string. For example, a first option priced 4.99 gives "4.99".
        String purchasePrice = lazyList.getPurchasingOptions() == null ? "" : lazyList.getPurchasingOptions().size() < 1 ? "" : ((PurchasingOption) lazyList.getPurchasingOptions().get(0)).getPrice() + "";
        this.tvPlaylistPrice.setText(purchasePrice);

        // Fills the play_count format string with the plays count as text.
        this.tvPlaylistSubtitle.setText(String.format(getString(R.string.play_count), "" + this.playlist.getPlaysCount()));
        // The edit button is shown only when the playlist belongs to the current user.
        this.btnEdit.setVisibility(this.playlist.isMyPlaylist() ? View.VISIBLE : View.GONE);

        // The initial like state comes from the local database, keyed by the list id as a string,
        // not from the server.
        this.btnLikes.setStatus(this.dbRepository.isPlaylistLiked("" + this.playlist.getListID()));
        // The image URL comes from the LazyList argument. The placeholder is the playlist's AUDIO
        // placeholder resource.
        DefaultImageLoader.getInstance().load(this.ivPlayList, this.lazyList.getImageURL(), this.playlist.getImagePlaceHolderResourceID(DetailsFragmentElement.DataType.AUDIO));
        ProfileProvider.getInstance().getProfile(BaseApplication.getInstance());
        tvLabelContentTypeKey.setText(getString(R.string.content_type));
        tvLabelContentTypeValue.setText("Video");
        tvLayoutLanguagesTypeKey.setText(getString(R.string.language));
        // Joins the playlist languages with ", ", for example "Arabic, English".
        tvLayoutLanguagesValue.setText(StringUtils.listToString(playlist.getLanguage(), ", "));


    }

    /**
     * The content-type and language rows reuse one layout with tvKey and tvValue ids. Each lookup
     * is therefore scoped to its container (layoutContentType or layoutLanguages) to tell the two
     * rows apart.
     */
    private void initializeAllViews() {
        this.tvPlaylistPrice = (TextView) findViewById(R.id.tvPlaylistPrice);
        this.btnLikes = (Button2TextViews) findViewById(R.id.btnLikes);
        this.btnPlayed = (Button2TextViews) findViewById(R.id.btnPlayed);
        this.ivPlayList = (ImageView) findViewById(R.id.ivPlayList);
        this.tvPlaylistTitle = (TextView) findViewById(R.id.tvPlaylistTitle);
        this.tvDescription = (TextView) findViewById(R.id.tvDescription);
        this.btnEdit = (Button) findViewById(R.id.btnEdit);
        this.rvSamples = (RecyclerView) findViewById(R.id.samplesRecyclerView);

        tvPlaylistSubtitle = (TextView) findViewById(R.id.tvPlaylistSubtitle);

        tvLabelContentTypeKey = (TextView) findViewById(R.id.layoutContentType).findViewById(R.id.tvKey);
        tvLabelContentTypeValue = (TextView) findViewById(R.id.layoutContentType).findViewById(R.id.tvValue);
        tvLayoutLanguagesTypeKey = (TextView) findViewById(R.id.layoutLanguages).findViewById(R.id.tvKey);
        tvLayoutLanguagesValue = (TextView) findViewById(R.id.layoutLanguages).findViewById(R.id.tvValue);

    }

    /**
     * For a null or empty list, the recycler's parent container is hidden, but the layout manager
     * and adapter are still set. A click collects the image paths of every sample, in list order,
     * and opens the full-screen viewer at the clicked position.
     */
    private void initSamples(final ArrayList<SampleVideo> lstSampleVideo) {
        if (lstSampleVideo == null || lstSampleVideo.size() < 1)
            ((ViewGroup) rvSamples.getParent()).setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        rvSamples.setLayoutManager(layoutManager);
        final SampleAdapter adapter = new SampleAdapter(lstSampleVideo, getActivity());
        rvSamples.setAdapter(adapter);
        adapter.setOnClick(new SampleAdapter.OnItemClicked() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<String> stringList = new ArrayList<>();
                for (SampleVideo sampleVideo : lstSampleVideo) {
                    stringList.add(sampleVideo.getFilePathImage());
                }
                FullScreenImageFragment.newInstance(stringList, position).open((BaseActivity) BaseActivity.getCurrentActivity());
            }
        });
    }

    /**
     * btnEdit gets this listener in initData. The switch in onClick has no case for its id, so its
     * clicks do nothing there.
     */
    private void initListeners() {
        btnLikes.setOnClickListener(this);
        btnPlayed.setOnClickListener(this);
        ivPlayList.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLikes:
                onBtnLikesClicked(view);
                break;
            case R.id.btnPlayed:
                onBtnPlayedClicked(view);
                break;
            case R.id.ivPlayList:
                onIvPlayListClicked(view);
                break;
        }
    }

    /**
     * Disables the sender before the request. The wallet id is sent as null when no wallet is
     * available. The result arrives in onRequestSubscribeToPlaylistSucceed or
     * onRequestSubscribeToPlaylistFailed.
     */
    private void onBtnSubscribeClicked(View sender) {
        sender.setEnabled(false);
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        Wallet wallet = WalletProvider.getInstance().getWallet(ApplicationContext.getInstance());
        CatalogAPI.getInstance().requestSubscribeToPlaylist("", "" + this.playlist.getListID(), "" + profile.getProfileID(), wallet == null ? null : wallet.getWalletID(), this);
    }

    /**
     * Updates the button optimistically: the status and count flip before the server answers, and
     * neither callback reverts them.
     */
    public void onBtnLikesClicked(View view) {
        // Parsing through Double accepts an id text such as "12.0" and truncates it to 12.
        final int listID = (int) Double.parseDouble("" + playlist.getListID());
        final String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        final boolean isFollow = !this.btnLikes.getStatus();
        this.btnLikes.setStatus(isFollow);

        CatalogAPI.getInstance().requestFollowPlayList("requestFollowPlayList", listID, profileID, isFollow, new OnRequestFollow() {
            @Override
            public void onRequestFollowPlayListSucceed(String message) {
                ToastDebug.show(BaseActivity.getCurrentActivity(), new StringBuilder().append("PlayList like request successful #").append(listID).append(isFollow ? " Follow" : " Unfollow").toString());
            }

            @Override
            public void onRequestFollowPlayListFailed(String exceptionMessage, Exception exception) {
                ToastDebug.show(BaseActivity.getCurrentActivity(), new StringBuilder().append("PlayList like request failed #").append(listID).append(isFollow ? " Follow" : " Unfollow").toString());
            }
        });

        // An unparsable count counts as 0. So "7" becomes "8" on follow, while unparsable text
        // becomes "1" on follow or "-1" on unfollow.
        int count = NumberUtils.tryParse(this.btnLikes.getText2(), 0);
        this.btnLikes.setText2("" + (count + (isFollow ? 1 : -1)));

    }

    public void onBtnPlayedClicked(View view) {
    }
    private void onBtnOpenClicked(View sender) {
        this.playlist.open();
    }

    public void onIvPlayListClicked(View view) {
    }

    /**
     * The order matters: playlist must be set before initData, initListeners and
     * updateSubscribeButton read it. A null response or a response with no list goes to the
     * failure path with a null exception.
     */
    @Override
    public void onRequestRalvarelPlayListDetailsSucceed(String preRefNum, RalvarelPlayListDetailsResponse dTO) {
        // A null response or null list is handled as a failed request.
        if (dTO == null || dTO.getList() == null) {
            onRequestRalvarelPlayListDetailsFailed(preRefNum, null);
            return;
        }
        this.root.setVisibility(View.VISIBLE);
        BaseActivity.getCurrentActivity().dismissLoading();
        this.playlist = PlayList.fromModel(dTO.getList());
        initData();
        initListeners();

        // Items are stored on the playlist first, because the gift list adapter is built from
        // playlist.getItems().
        this.playlist.setItems(dTO.getLstItem());

        ((ListView) findViewById(R.id.Emoji_GridView)).setAdapter(new GiftListAdapter(getContext(), Item.fromModel(this.playlist.getItems()), DefaultImageLoader.getInstance()));


        // Puts all videos first, then only the images whose base name matches no video. The base
        // name is the part before the first dot, compared ignoring case. For example, a.mp4
        // (video), A.jpg and b.png give [a.mp4, b.png].
        ArrayList<SampleVideo> lstSampleVideo = SampleVideo.fromModel(dTO.getSampleVideo());
        if (lstSampleVideo != null) {

            ArrayList<SampleVideo> lstVideos = new ArrayList<>();
            ArrayList<SampleVideo> lstImages = new ArrayList<>();

            for (SampleVideo sampleVideo : lstSampleVideo) {
                if (sampleVideo.isVideo()) {
                    lstVideos.add(sampleVideo);
                }
            }
            for (SampleVideo sampleVideo : lstSampleVideo) {

                if (!sampleVideo.isVideo()) {
                    boolean isImagingExistInVideos = false;

                    for (SampleVideo video : lstVideos) {
                        if (video.getFileName().split("\\.")[0]
                                .equalsIgnoreCase(sampleVideo.getFileName().split("\\.")[0])) {
                            isImagingExistInVideos = true;
                        }
                    }
                    if (!isImagingExistInVideos) {
                        lstImages.add(sampleVideo);
                    }
                }
            }

            lstVideos.addAll(lstImages);
            initSamples(lstVideos);
        } else {
            ((ViewGroup) rvSamples.getParent()).setVisibility(View.GONE);
        }
        // Errors thrown while starting the subscription check are only printed. They do not affect
        // the screen that was just built.
        try {
            updateSubscribeButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestRalvarelPlayListDetailsFailed(String preRefNum, Exception ex) {
        this.root.setVisibility(View.VISIBLE);
        BaseActivity.getCurrentActivity().dismissLoading();
        showMessageNonDismissable(BaseActivity.getCurrentActivity(), BaseActivity.getCurrentActivity().getString(R.string.warning), ex == null ? BaseActivity.getCurrentActivity().getString(R.string.server_error) : ex.getMessage(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PlaylistFragment.this.finish();
            }
        });
    }

    /**
     * After a failed subscribe request, the server is asked again for the actual state.
     */
    @Override
    public void onRequestSubscribeToPlaylistFailed(String referenceNumber, Exception ex) {
        try {
            updateSubscribeButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSubscribeToPlaylistSucceed(String resultMessage, boolean isSubscribed) {
        // Only a successful subscription records the list id in SubscribedChannelsProvider. Both
        // outcomes show the server's message and then refresh the subscription state.
        if (isSubscribed == true) { // If subscribed

            SubscribedChannelsProvider.getInstance().add("" + this.playlist.getListID());
            Toast.makeText(getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
        } else { // Otherwise
            Toast.makeText(getActivity(), resultMessage, Toast.LENGTH_SHORT).show();
        }
        try {
            updateSubscribeButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The channel id is the playlist id. The profile is looked up from the current activity. A
     * failed check is treated the same as not subscribed.
     */
    private void updateSubscribeButton() throws Exception {
        CatalogAPI.getInstance().isChannelSubscribed("isSubscribed", String.valueOf(playlist.getListID()), String.valueOf(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID())
                , new OnIsChannelSubscribed() {
                    @Override
                    public void onIsChannelSubscribedSuccess(boolean isSubscriber) {
                        if (isSubscriber) {
                            setIsSubscribed();
                        } else {
                            setIsNotSubscribed();
                        }
                    }

                    @Override
                    public void onIsChannelSubscribedFailure(Exception exception) {
                        setIsNotSubscribed();
                    }
                });
    }

    private void setIsNotSubscribed() {
    }

    private void setIsSubscribed() {
    }


}
