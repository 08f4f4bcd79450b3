/*
 * Shows the detail screen for one channel (a playlist), which can be built from either a LazyList
 * or a PlayList argument. loadDataFromBundle reads the argument. initViews binds the views and
 * asks CatalogAPI for the playlist details, with this fragment as the callback. When the details
 * arrive, the fragment replaces the playlist with the server's model and fills in the header,
 * sample strip and item list. It then asks whether the current profile is subscribed. That answer,
 * and the answers to later subscribe requests, set isChannelSubscribed. The subscribe button reads
 * that flag to choose between opening the playlist and sending a new subscribe request. initViews
 * needs loadDataFromBundle to have run first, because it takes the list ID from whichever of
 * lazyList or playlist is set.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.ImageFullScreenActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Item;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.LazyList;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.SampleVideo;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.gifts.GiftRecyclerViewAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.SampleAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider.SubscribedChannelsProvider;
import com.selnenia.shababtv.modules.profile.ProfileLoginActivity;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.FontProvider;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.wallet.WalletProvider;
import com.selnenia.wallet.models.Wallet;
import com.bumptech.glide.Glide;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnIsChannelSubscribed;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestRalvarelPlayListDetails;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSubscribeToPlaylist;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.RalvarelPlayListDetailsResponse;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.CatalogDbHandler;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DefaultDbRepository;
import com.lib.selnenia.b_catalogue_amuzica.model.PurchasingOption;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ChannelFragment extends BaseFragment implements OnRequestRalvarelPlayListDetails, OnRequestSubscribeToPlaylist {
    /**
     * Both factories store their argument under this key. loadDataFromBundle tells the two
     * argument types apart with instanceof rather than with separate keys.
     */
    private final static String TAG_PLAYLIST = "TAG_PLAYLIST";

    /**
     * Set only when the fragment was built from a LazyList. initData then takes the price and
     * header image from it instead of from the playlist.
     */
    private LazyList lazyList = null;
    /**
     * Set from the argument when it is not a LazyList, and replaced by the server's model once the
     * details load. Subscribe and open then act on that model.
     */
    private PlayList playlist = null;
    /**
     * Written only by setIsSubscribed and setIsNotSubscribed. onSubscribeClicked reads it to
     * decide whether the button opens the playlist or sends a subscribe request.
     */
    private boolean isChannelSubscribed = false;

    private DefaultDbRepository dbRepository;
    /**
     * Stays null until the details response arrives. After that it holds all video samples in
     * response order, followed by the images that no video shadows. Show-all and the sample strip
     * use this order.
     */
    ArrayList<SampleVideo> filteredSamples;

    private RecyclerView samplesRecyclerView, itemsRecyclerView;
    private ImageView ivChannel;
    private TextView tvChannelTitle, tvChannelPrice, tvDescription, tvLanguageKey, tvLanguageValue, tvSamples, tvPurchasedItems,
            tvShowAll;
    private Group groupSamples;
    private FrameLayout layoutProgressBar;
    private CircularProgressButton btnSubscribe;

    /**
     * Builds a fragment from a LazyList. When that argument is read back, the action bar title is
     * also set from its label.
     */
    public static ChannelFragment newInstance(LazyList playlist) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_PLAYLIST, playlist);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ChannelFragment newInstance(PlayList playlist) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_PLAYLIST, playlist);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {
        // This reads getArguments() rather than the bundle parameter. Any argument that is not a
        // LazyList is cast to PlayList.
        if (getArguments().getSerializable(TAG_PLAYLIST) instanceof LazyList) {
            lazyList = (LazyList) getArguments().getSerializable(TAG_PLAYLIST);
            ((MainActivity) BaseActivity.getCurrentActivity()).getSupportActionBar().setTitle(lazyList.getLabel1() + "");
        } else {
            playlist = (PlayList) getArguments().getSerializable(TAG_PLAYLIST);
        }
    }

    @Override
    protected void initViews() throws Exception {
        ivChannel = (ImageView) findViewById(R.id.ivChannel);
        tvChannelTitle = (TextView) findViewById(R.id.tvChannelTitle);
        tvChannelPrice = (TextView) findViewById(R.id.tvChannelPrice);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        groupSamples = (Group) findViewById(R.id.groupSamples);
        layoutProgressBar = (FrameLayout) findViewById(R.id.layoutProgressBar);
        // This is the heading of the samples section. initData later sets its bold typeface.
        tvSamples = (TextView) findViewById(R.id.textView);
        // The key and value views are looked up inside the included languages layout, so both
        // share the ids tvKey and tvValue.
        tvLanguageKey = (TextView) findViewById(R.id.layoutLanguages).findViewById(R.id.tvKey);
        tvLanguageValue = (TextView) findViewById(R.id.layoutLanguages).findViewById(R.id.tvValue);
        tvPurchasedItems = (TextView) findViewById(R.id.tvPurchasedItems);
        samplesRecyclerView = (RecyclerView) findViewById(R.id.samplesRecyclerView);
        // Samples scroll horizontally. The purchased items list below uses the default vertical
        // orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        samplesRecyclerView.setLayoutManager(layoutManager);

        itemsRecyclerView = (RecyclerView) findViewById(R.id.rvItems);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        itemsRecyclerView.setLayoutManager(layoutManager2);

        tvShowAll = (TextView) findViewById(R.id.tvShowAll);
        tvShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen viewer at index 0 with every sample's path, videos
                // included. It shows a toast instead while filteredSamples is still null or empty.
                if (filteredSamples != null && filteredSamples.size() > 0) {
                    ArrayList<String> lstImageURLs = new ArrayList<>();
                    for (SampleVideo sampleVideo : filteredSamples) {
                        lstImageURLs.add(sampleVideo.getFilePathImage());
                    }
                    startActivity(ImageFullScreenActivity.newIntent(getContext(), lstImageURLs, 0));
                } else {
                    Toast.makeText(getActivity(), getString(R.string.cannot_show_imgs), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSubscribe = (CircularProgressButton) findViewById(R.id.btnSubscribe);
        btnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeClicked();
            }
        });

        // The overlay stays up until a details callback arrives. Success hides it at the end, and
        // failure hides it at once.
        showLoading(true);
        // The list ID comes from whichever argument is set. For example, ID 42 is sent as "42"
        // with an empty request code.
        int listID = playlist == null ? lazyList.getListID() : playlist.getListID();
        CatalogAPI.getInstance().requestRalvarelPlayListDetails("", "" + listID, this);
    }

    @Override
    public void onRequestRalvarelPlayListDetailsSucceed(String requestCode, RalvarelPlayListDetailsResponse response) {
        // A null response, or one without a list, is ignored entirely, so the progress overlay
        // stays visible.
        if (response != null && response.getList() != null) {
            // lazyList is left as it is, so initData still takes the price and image from it when
            // the fragment was built from a LazyList.
            playlist = PlayList.fromModel(response.getList());
            playlist.setItems(response.getLstItem());
            initData();
            ArrayList<SampleVideo> lstSampleVideo = SampleVideo.fromModel(response.getSampleVideo());
            // When the response carries no sample list, the whole samples group is hidden and
            // filteredSamples stays null.
            if (lstSampleVideo != null) {
                filteredSamples = new ArrayList<>();
                ArrayList<SampleVideo> images = new ArrayList<>();
                // The first pass collects videos only, so every video comes before every image in
                // the final list.
                for (SampleVideo filteredSample : lstSampleVideo) {
                    if (filteredSample.isVideo()) {
                        filteredSamples.add(filteredSample);
                    }
                }
                // keep only images that have no video sample with the same base file name
                for (SampleVideo sampleVideo : lstSampleVideo) {
                    if (sampleVideo.isVideo())
                        continue;
                    boolean contains = false;
                    for (SampleVideo filteredVideo : filteredSamples) {
                        // Compares the text before the first dot, ignoring case. For example,
                        // "Intro.mp4" shadows "intro.jpg" because both give "intro", while
                        // "cover.png" is kept.
                        if (filteredVideo.getFileName().split("\\.")[0].equalsIgnoreCase(sampleVideo.getFileName().split("\\.")[0])) {
                            contains = true;
                        }
                    }
                    if (!contains) {
                        images.add(sampleVideo);
                    }
                }
                // Surviving images go after the videos, keeping their original relative order.
                filteredSamples.addAll(images);
                initSamples(filteredSamples);
            } else {
                groupSamples.setVisibility(View.GONE);
            }

            GiftRecyclerViewAdapter giftViewAdapter = new GiftRecyclerViewAdapter(getContext(), Item.fromModel(playlist.getItems()));
            itemsRecyclerView.setAdapter(giftViewAdapter);

            // The button morphs into its progress state while the subscription check runs. Either
            // callback of updateSubscribeButton reverts it.
            btnSubscribe.startMorphAnimation();
            // Exceptions from the check, such as from the profile lookup, are caught here so that
            // showLoading(false) below still runs.
            try {
                updateSubscribeButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoading(false);
        }
    }

    @Override
    public void onRequestRalvarelPlayListDetailsFailed(String requestCode, Exception exception) {
        // A failed request only hides the overlay. The views keep their layout defaults.
        showLoading(false);
    }

    private void showLoading(boolean show) {
        layoutProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends request code "isSubscribed" with the playlist ID and the current activity's profile
     * ID. A failed check is treated the same as not subscribed.
     */
    private void updateSubscribeButton() throws Exception {
        // check whether the channel is already subscribed
        CatalogAPI.getInstance().isChannelSubscribed("isSubscribed",
                String.valueOf(playlist.getListID()),
                String.valueOf(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID()),
                new OnIsChannelSubscribed() {
                    @Override
                    public void onIsChannelSubscribedSuccess(boolean subscribed) {
                        if (subscribed) {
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

    /**
     * Clears the flag and reverts the morph animation. The background drawable is set again in the
     * callback, which runs after the revert.
     */
    private void setIsNotSubscribed() {
        isChannelSubscribed = false;
        btnSubscribe.revertAnimation(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                btnSubscribe.setBackground(ContextCompat.getDrawable(ApplicationContext.getAppContext(), R.drawable.circular_button_shape_round_button));
                return null;
            }
        });
    }

    /**
     * Sets the flag so the next click opens the playlist instead of subscribing, then reverts the
     * button the same way as setIsNotSubscribed.
     */
    private void setIsSubscribed() {
        isChannelSubscribed = true;
        btnSubscribe.revertAnimation(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                btnSubscribe.setBackground(ContextCompat.getDrawable(ApplicationContext.getAppContext(), R.drawable.circular_button_shape_round_button));
                return null;
            }
        });
    }

    /**
     * An empty or null list hides the samples group, but the adapter is still installed.
     */
    private void initSamples(final ArrayList<SampleVideo> lstSampleVideo) {
        if (lstSampleVideo == null || lstSampleVideo.size() < 1) {
            groupSamples.setVisibility(View.GONE);
        }

        final SampleAdapter sampleAdapter = new SampleAdapter(lstSampleVideo, getActivity());
        samplesRecyclerView.setAdapter(sampleAdapter);

        sampleAdapter.setOnClick(new SampleAdapter.OnItemClicked() {
            @Override
            public void onItemClick(View view, int position) {
                // a video sample plays in the sample video viewer (its play mark in the strip)
                if (lstSampleVideo.get(position).isVideo()) {
                    // The video path is passed under the extra name "VideoPath", using the same
                    // getter the image viewer uses.
                    startActivity(new Intent(getActivity(), SampleVideoActivity.class).putExtra("VideoPath", lstSampleVideo.get(position).getFilePathImage()));
                    return;
                }
                // For images, every sample's path goes to the viewer, videos included. This keeps
                // the viewer's index equal to the adapter position: clicking position 3 opens at
                // the fourth sample.
                ArrayList<String> lstImageURLs = new ArrayList<>();
                for (SampleVideo sampleVideo : lstSampleVideo) {
                    lstImageURLs.add(sampleVideo.getFilePathImage());
                }
                startActivity(ImageFullScreenActivity.newIntent(getContext(), lstImageURLs, position));
            }
        });
    }

    private void initData() {
        // The catalog database handler and repository are initialised with the application context
        // each time the details load.
        CatalogDbHandler.init(ApplicationContext.getAppContext());
        dbRepository = DefaultDbRepository.getInstance().init(ApplicationContext.getAppContext());

        tvSamples.setTypeface(FontProvider.getInstance().getBoldFont());
        tvChannelTitle.setTypeface(FontProvider.getInstance().getBoldFont());
        tvChannelTitle.setText(playlist.getLabe11());
        tvDescription.setText(LabelTranslator.translate(playlist.getDescription()));
        tvLanguageKey.setTypeface(FontProvider.getInstance().getBoldFont());
        tvPurchasedItems.setTypeface(FontProvider.getInstance().getBoldFont());

        // The price comes from the first purchasing option of the LazyList. A null or empty option
        // list gives the localised "free" text.
        if (lazyList != null) {
            String price = lazyList.getPurchasingOptions() == null
                    ? getString(R.string.free)
                    : ((lazyList.getPurchasingOptions().size() < 1
                    ? getString(R.string.free)
                    : ((PurchasingOption) lazyList.getPurchasingOptions().get(0)).getPrice())) + "";
            // A price of exactly "0" is also shown as free, and only this case removes the price
            // view's compound drawables. For example, price 2.5 stays "2.5" and keeps its
            // drawables.
            if (price.equalsIgnoreCase("0")) {
                price = getString(R.string.free);
                tvChannelPrice.setCompoundDrawables(null, null, null, null);
            }
            // When the language setting is Arabic, the price digits go through
            // DateTimeUtils.toArabicDigits. Otherwise the text is shown unchanged.
            if (!StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
                tvChannelPrice.setText(price);
            } else {
                tvChannelPrice.setText(DateTimeUtils.toArabicDigits(price));
            }
            Glide.with(ApplicationContext.getAppContext()).load(lazyList.getImageURL()).into(ivChannel);
            tvLanguageKey.setText(getString(R.string.languages));
            tvLanguageValue.setText(StringUtils.listToString(playlist.getLanguage(), ", "));
        } else {
            // Without a LazyList, the header image is the playlist's AUDIO image URL. The language
            // row is filled the same way in both branches.
            Glide.with(ApplicationContext.getAppContext()).load(playlist.getImageUrl(DetailsFragmentElement.DataType.AUDIO)).into(ivChannel);
            tvLanguageKey.setText(getString(R.string.languages));
            tvLanguageValue.setText(StringUtils.listToString(playlist.getLanguage(), ", "));
        }
    }

    /**
     * Clearing the text first makes room for the morph animation. A logged-out user gets a toast
     * and is sent to the profile login screen.
     */
    private void onSubscribeClicked() {
        btnSubscribe.setText("");

        if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) != null) {
            if (isChannelSubscribed) { // Open Button
                playlist.open();
            } else { // Subscribe Button
                // The button stays in its progress state until one of the subscribe callbacks
                // reverts it.
                btnSubscribe.startMorphAnimation();
                if (playlist.isFree()
                        || UserProvider.getInstance().getUser(ApplicationContext.getInstance()) != null) {
                    Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
                    Wallet wallet = WalletProvider.getInstance().getWallet(ApplicationContext.getInstance());
                    // The request code is empty. When no wallet is stored, null is sent as the
                    // wallet ID.
                    CatalogAPI.getInstance().requestSubscribeToPlaylist("", "" + playlist.getListID(),
                            "" + profile.getProfileID(), wallet == null ? null : wallet.getWalletID(), this);
                } else { // if no user logged in
                    Toast.makeText(BaseActivity.getCurrentActivity(), getString(R.string.login_first), Toast.LENGTH_SHORT).show();
                    ProfileLoginActivity.open(BaseActivity.getCurrentActivity(),
                            ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()));
                }
            }
        } else { // if no user logged in
            Toast.makeText(getActivity(), getString(R.string.login_first), Toast.LENGTH_SHORT).show();
            ProfileLoginActivity.open(BaseActivity.getCurrentActivity(),
                    ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()));
        }
    }

    @Override
    public void onRequestSubscribeToPlaylistFailed(String requestCode, Exception exception) {
        // Marks the channel as not subscribed and reverts the button, so the next click sends
        // another subscribe request.
        isChannelSubscribed = false;
        setIsNotSubscribed();
    }

    @Override
    public void onRequestSubscribeToPlaylistSucceed(String message, boolean isSuccess) {
        // On success the channel's list ID is also recorded in SubscribedChannelsProvider. On
        // refusal the server's message is shown as a toast.
        if (isSuccess) {
            setIsSubscribed();
            Toast.makeText(getActivity(), getString(R.string.subscribed_successfully), Toast.LENGTH_SHORT).show();
            SubscribedChannelsProvider.getInstance().add(playlist.getListID() + "");
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            setIsNotSubscribed();
        }
    }

    @Override
    public void onDestroy() {
        // The progress button is disposed before the superclass teardown runs.
        btnSubscribe.dispose();
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_channel;
    }
}
