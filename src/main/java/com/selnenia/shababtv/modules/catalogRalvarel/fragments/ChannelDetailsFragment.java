/*
 * Runs the chat screen of one channel playlist: it loads the playlist details, builds a tabbed
 * input keyboard from the playlist's feature flags, starts an audio or video live stream through a
 * service connection, and polls the channel messages every ten seconds. Messages arrive through
 * CatalogAPI callbacks, are parsed off the main thread, split into gifts and chat lines, and
 * handed to the list adapter on the UI thread. Between requests, LastMessageProvider keeps the
 * newest, oldest and last VIP message IDs per list. VIP messages scroll in a horizontal marquee
 * that refetches when it reaches its end, and gift messages pass through a queue that shows them
 * as toasts one at a time. Text, images, videos, gifts and VIP messages are sent through the same
 * API. A send refused for balance falls back to an SMS composer, using an operator short code
 * matched from the phone's MCC and MNC, or to a wallet prompt.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.ImageFullScreenActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.VideoPlayerActivity;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.ChannelHeader;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.ChannelMessagesAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.ChannelMessagesAdapter.ChannelMessageModel;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Child;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.ScrollCustomAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.TextKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.captureImage.KeyboardCaptureImageFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.captureVideo.KeyboardCaptureVideoFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.galleryImages.GalleryFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.gifts.KeyboardGiftFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.vipMessage.ListSelector;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.vipMessage.VIPMessagesFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.lastMessageProvider.LastMessageProvider;
import com.selnenia.shababtv.modules.catalogRalvarel.service.ChannelServiceConnection;
import com.selnenia.shababtv.modules.home.MyApiEndpointInterface;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.modules.profile.ProfileLoginActivity;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.wallet.WalletFragment;
import com.selnenia.shababtv.modules.wallet.WalletUrlProvider;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.InternalStorageContentProvider;
import com.selnenia.shababtv.utils.ListUtils;
import com.selnenia.shababtv.utils.Notifier;
import com.selnenia.shababtv.utils.RealPathUtil;
import com.selnenia.shababtv.utils.StretchVideoView;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.shababtv.utils.Util;
import com.selnenia.shababtv.videoCompresor.MediaController;
import com.selnenia.shababtv.views.DraggableView;
import com.selnenia.shababtv.views.EmojiKeyboardLayout;
import com.selnenia.wallet.ApiWallet;
import com.selnenia.wallet.listeners.OnGetAllWalletsListener;
import com.selnenia.wallet.models.Wallet;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.KeyValue;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnChannelMessagesReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnGiftMessageReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnMessageSend;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestRalvarelPlayListDetails;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnVIPMessageReceived;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.RalvarelPlayListDetailsResponse;
import com.lib.selnenia.b_catalogue_amuzica.model.Item;
import com.lib.selnenia.b_catalogue_amuzica.model.LiveStreamURLObj;
import com.lib.selnenia.b_catalogue_amuzica.model.MNC_MCCRsp;
import com.lib.selnenia.b_catalogue_amuzica.model.MNC_MCCRspArray;
import com.rockerhieu.emojicon.Emojicon;
import com.rockerhieu.emojicon.fragment.EmojiconsFragmentBuilder;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;
import com.rockerhieu.emojicon.fragment.KeyboardListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the playlist-details callback, the message adapter's click listener and the
 * keyboard's tab listener, so CatalogAPI, ChannelMessagesAdapter and EmojiKeyboardLayout all call
 * back into this one object. The static fields playList, tempFile, draggableView and
 * emojiKeyboardLayout are shared by every instance, so a newer instance overwrites what an older
 * one set.
 */
public class ChannelDetailsFragment extends BaseFragment implements OnRequestRalvarelPlayListDetails, ChannelMessagesAdapter.ChannelMessagesListener, EmojiKeyboardLayout.OnTabChange {
    private static DraggableView draggableView;
    private static final String TAG = "ChannelDetailsFragment";
    /**
     * Bound in initViews. Every send path uses it for the loading indicator, the text box and
     * closing the panel, so no send may start before initViews has run.
     */
    public static EmojiKeyboardLayout emojiKeyboardLayout;
    /**
     * Extras key under which setupKeyboard hands the gift item's children to KeyboardGiftFragment.
     */
    public static final String EMOJICONS_KEY = "emojicons";
    private static final String TAG_PLAYLIST = "TAG_PLAYLIST";
    /**
     * Page size for the message requests. It is passed as 10 for newer pages and as -10 for older
     * pages, and it also sets the marquee's item view cache size.
     */
    private static final int DESIRED_SIZE = 10;
    /**
     * Milliseconds between gift toasts. showGiftMessage shortens the wait to 4500 when the same
     * gift repeats within this window, and addGiftMessageToQue adds 7500 to it for its own repeat
     * window.
     */
    private static final int GIFT_DELAY = 5000;
    /**
     * Milliseconds between message polls, used by refreshMessages.
     */
    public static final int CHANNEL_REFRESH_DELAY = 10000;
    /**
     * Set from the arguments in loadDataFromBundle, created if still null and filled with items by
     * the details response, and given its streaming URLs by requestLiveStream. Nearly every
     * request reads its list ID.
     */
    private static PlayList playList;
    /**
     * Camera output file chosen by getCameraIntent; the same path goes into the capture intent.
     */
    private static File tempFile;
    AlertDialog alert;
    MyApiEndpointInterface apiCall;
    Call<String> call;
    AlertDialog.Builder dialog;
    /**
     * Gift messages from the most recent parseMessages call only: each call replaces the list, and
     * showGifts reads it.
     */
    ArrayList<Message> finalArray;
    LinearLayout movieLin;
    RecyclerView tvMarqueeRV;
    StretchVideoView videoView;
    /**
     * Operator rows from the MNCMCC reply. The field stays null until GetCatalogApi's callback
     * runs, and while it is null checkMCC_MNC finds no short code.
     */
    ArrayList<MNC_MCCRsp> mnc_mccRsps;
    ScrollCustomAdapter autoScrollAdapter;
    /**
     * At most ten VIP messages currently in the marquee, replaced on each VIP reply.
     */
    ArrayList<Message> allVipMsgs;

    /**
     * Marquee auto-scroll task, created by autoScrollAnother and removed in onDestroy.
     */
    Runnable runnableVIPMsg;
    private RelativeLayout arrowLayout;
    private ChannelMessagesAdapter adapter;
    private GiftToastBuilder giftToastBuilder;
    private ImageView ivArrow, audioVideoBtn,playPauseBtn;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SimpleExoPlayerView playerView;
    /**
     * Date prefix of the last message that got a header. It is kept across batches, so a batch
     * that continues the same day adds no second header.
     */
    private String lastDate = "";
    /**
     * Sent with every message request; nothing in this class changes it from 0.
     */
    private int pageIndex = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keyboard pages in tab order. onTabChange indexes this list with the tab position, so the
     * order built in setupKeyboard must match the tab bar.
     */
    private ArrayList<KeyboardFragment> lstKeyboardFragments = new ArrayList<>();

    /**
     * Messages Handling
     */
    private Handler messagesHandler = new Handler();
    /**
     * Poll task created in onCreate; refreshMessages posts it and onDestroy removes it.
     */
    private Runnable messagesRunnable;
    private TextView tvMarquee;

    /**
     * Gift Handling
     */
    private Message messagePrev = null;
    /**
     * Time in ms when the last gift toast was shown; 0 after resetPrevMessages.
     */
    private long messagePrev_lasMessageDate = 0;
    /**
     * Repeat count shown on the gift toast. It starts at 1 and grows while the same gift repeats
     * within GIFT_DELAY.
     */
    private int messagePrev_Times = 1;
    /**
     * Pending gift messages in arrival order, guarded by the fragment's monitor; the head is the
     * next toast.
     */
    ArrayList<Message> queMessages = new ArrayList<>();
    private Runnable giftRunnable;
    private Handler giftHandler = new Handler();
    boolean isPaused = false;
    long timeMs;
    /**
     * Absolute path of the last compression output, set before the background conversion starts.
     */
    String compressedFilePath = "";
    /**
     * Set by minimize. While true, a details reply only re-shows the hidden views instead of
     * rebuilding the keyboard, the player and the message load.
     */
    boolean isMinimized = false;
    /**
     * When the playback service is destroyed, forceHideVideo collapses the video area without
     * starting or changing a connection, because its isDestroy flag skips both.
     */
    private ChannelServiceConnection channelServiceConnection = new ChannelServiceConnection() {
        @Override
        public void onServiceDestroyed() {
            super.onServiceDestroyed();
            forceHideVideo();
        }
    };
    /**
     * Filled from the optional supportNumber field of the operator reply.
     */
    public String phoneNumberWhatsapp="";
    /**
     * True in audio-only mode. Every switch stores it through UserProvider, and getUrl chooses the
     * URL from that stored preference rather than from this field.
     */
    boolean isAudio = true;
    int videoTag = -1;
    int oldVideoTag = -1;

    /**
     * Stores the playlist as a Serializable argument under TAG_PLAYLIST for loadDataFromBundle.
     * setRetainInstance(true) keeps this same instance, with its handlers and gift queue, across
     * activity re-creation instead of building a new one.
     */
    public static ChannelDetailsFragment newInstance(PlayList playList) {
        ChannelDetailsFragment categoryDetailsFragment = new ChannelDetailsFragment();
        categoryDetailsFragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putSerializable(TAG_PLAYLIST, playList);
        categoryDetailsFragment.setArguments(args);
        return categoryDetailsFragment;
    }

    /**
     * Reads the playlist back into the static field. The action bar title is reset only when a
     * playlist was found and the current activity is MainActivity.
     */
    @Override
    public void loadDataFromBundle(Bundle bundle) {
        playList = (PlayList) bundle.getSerializable(TAG_PLAYLIST);
        if (playList != null) {
            if (BaseActivity.getCurrentActivity() instanceof MainActivity) {
                ((MainActivity) BaseActivity.getCurrentActivity()).getSupportActionBar().setTitle(R.string.app_name);
            }
        }
    }

    /**
     * Each time the view is created, a new MNCMCC call is built and GetCatalogApi enqueues it. The
     * listener passed here has an empty body, and the operator list reaches checkMCC_MNC through
     * the mnc_mccRsps field instead.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(apiCall == null)
        {
            apiCall = MainActivity.create();
        }
        // A Retrofit Call can be executed only once, so a fresh one is made for each enqueue.
        call = apiCall.MNCMCC();
        new GetCatalogApi(new MncMccResponseListener() {
            @Override
            public void onMncMccResponse(MNC_MCCRspArray rsp) {
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Both runnables are built once here, before any view exists. refreshMessages, showGiftMessage
     * and onDestroy therefore post and remove the same instances.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Polls for newer messages and scrolls. Only the request callbacks call refreshMessages,
        // so if getNewestMessages throws before sending, no next poll is posted and polling stops.
        messagesRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    getNewestMessages(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Shows the next queued gift. showGiftMessage posts this runnable again after each toast,
        // so the chain runs until the queue is empty.
        giftRunnable = new Runnable() {
            @Override
            public void run() {
                showGiftMessage();
            }
        };

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the message polls, the gift chain and the marquee auto-scroll, cancels the gift
     * toasts, unregisters the Notifier listeners and tells the service connection that the screen
     * is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            autoScrollAdapter = null;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        /**
         * Messages and gifts handling
         */
        if (messagesRunnable != null) {
            messagesHandler.removeCallbacks(messagesRunnable);
        }
        if (giftRunnable != null) {
            giftHandler.removeCallbacks(giftRunnable);
        }
        if (giftToastBuilder != null) {
            giftToastBuilder.cancelAllToasts();
        }

        Notifier.getInstance().unRegisterAll();
        handlerVIPMSG.removeCallbacks(runnableVIPMsg);
        channelServiceConnection.onDestroyActivity(getContext());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_channel_details;
    }

    /**
     * The order matters. First the views are bound and the service connection gets the play button
     * and player. The arrow is disabled until stream URLs arrive, then the details and VIP
     * requests go out, and last the stored audio/video preference is applied. When the playlist
     * has no streaming object yet, startConnection does nothing at that point, and
     * requestLiveStream's reply starts the stream instead.
     */
    @Override
    protected void initViews() throws Exception {
        playerView = (SimpleExoPlayerView) findViewById(R.id.exoPlayer);
        tvMarquee = (TextView) findViewById(R.id.tvMarquee);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emojiKeyboardLayout = (EmojiKeyboardLayout) findViewById(R.id.emojiKeyboardLayout);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        audioVideoBtn = (ImageView) findViewById(R.id.audioVideoBtn);
        playPauseBtn = (ImageView) findViewById(R.id.playPauseBtn);
        channelServiceConnection.setPlayBtn(playPauseBtn);
        // onDestroyActivity clears the player view also when no stream was ever started
        channelServiceConnection.setPlayer(playerView);



        arrowLayout = (RelativeLayout) findViewById(R.id.arrowLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        /*bandwidth meter to measure and adapt to the user's current bandwidth*/
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        movieLin = (LinearLayout) findViewById(R.id.movieLin);
        tvMarqueeRV = (RecyclerView) findViewById(R.id.tvMarqueeRV);

        // Pull-to-refresh loads older messages; getOlderMessages stops the spinner in both of its
        // callbacks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getOlderMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Disabled so the video toggle cannot run before requestLiveStream has stored the stream
        // URLs and enabled it.
        arrowLayout.setEnabled(false);
        arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVideoVisibility();
            }
        });

        initRecyclerView();
        // Makes the first VIP request of this view ignore any VIP ID stored by an earlier visit.
        isFirstTimeVIPMsgs = true;

        try {
            // The response drives the keyboard, the player and the first message load.
            CatalogAPI.getInstance().requestRalvarelPlayListDetails("", playList.getListID() + "", this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            requestVipMessages();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An audio preference goes through hideVideo(false,false), which starts a connection. A
        // video preference goes through showVideo(false), which starts one only when the service
        // connection has no audio helper yet and otherwise switches the existing one.
        isAudio = UserProvider.getInstance().getAudioPref(ApplicationContext.getAppContext());
        if(isAudio)
        {
            hideVideo(false,false);
        }
        else
        {
            showVideo(false);
        }
    }

    /**
     * Shows the app bar and action bar that minimize hides, then flips between audio-only and
     * video based on the current visibility of the video area. Both branches switch the running
     * connection rather than start a new one.
     */
    private void toggleVideoVisibility(){
        ((MainActivity) getActivity()).appBarLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getSupportActionBar().show();
        if (movieLin.getVisibility() == View.VISIBLE) {
            hideVideo();
        } else {
            showVideo();
        }
        UserProvider.getInstance().setAudioPref(ApplicationContext.getAppContext(), isAudio);
    }

    /**
     * Used after the service has been destroyed: hides the video area without touching the
     * connection.
     */
    private void forceHideVideo(){hideVideo(false,true);}
    /**
     * User-triggered hide: switches the existing connection to the audio URL.
     */
    private void hideVideo(){hideVideo(true,false);}
    /**
     * isDestroy skips the connection entirely. Otherwise isTransfer chooses between switching the
     * current connection and starting a new one.
     */
    private void hideVideo(boolean isTransfer,boolean isDestroy)
    {
        // The preference is stored before any connection call because getUrl reads the stored
        // value to pick the audio URL. Reversing the order would connect to the previous mode's
        // URL.
        isAudio = true;
        UserProvider.getInstance().setAudioPref(ApplicationContext.getAppContext(), isAudio);
        if (!isDestroy) {
            if (!isTransfer) {
                startConnection();
            } else {
                changeConnection();
            }
        }

        movieLin.setVisibility(View.GONE);
        playPauseBtn.setVisibility(View.VISIBLE);

        // The arrow rotation mirrors the mode: 0 in audio-only, 180 in video.
        ivArrow.setRotationX(0f);
    }

    private void showVideo(){showVideo(true);}

    /**
     * Example: initViews with a stored video preference calls showVideo(false), and with no audio
     * helper yet it starts a connection. The arrow toggle calls showVideo(true) and switches the
     * existing connection.
     */
    private void showVideo(boolean isTransfer)
    {
        // Stored first for the same reason as in hideVideo: getUrl reads the preference and must
        // now return the video URL.
        isAudio = false;
        UserProvider.getInstance().setAudioPref(ApplicationContext.getAppContext(),isAudio);
        if (!isTransfer&&channelServiceConnection.getAudioHelper() == null) {
            startConnection();
        } else {
            changeConnection();
        }
        movieLin.setVisibility(View.VISIBLE);

        audioVideoBtn.setImageResource(R.drawable.audio_btn);
        playPauseBtn.setVisibility(View.GONE);
        ivArrow.setRotationX(180f);
    }

    /**
     * Starts the service only when the playlist has streaming URLs. Before requestLiveStream's
     * reply the URL stays null and the call does nothing, which is why both onActivityCreated and
     * that reply call it.
     */
    private void startConnection()
    {
        String url = null;
        if(playList!=null)
            if(playList.getStreamingObj()!=null)
                url = getUrl();
        if(url!=null)
            channelServiceConnection.startService(url,getContext(),playerView);
    }
    /**
     * Picks the live video URL when the stored audio preference is false and the live audio URL
     * when it is true. Callers must make sure that playList and its streaming object are set.
     */
    private String getUrl()
    {
        String url;
        if(!UserProvider.getInstance().getAudioPref(getContext()))
        {
            url  = playList.getStreamingObj().getLiveUrl();
        }
        else
        {
            url = playList.getStreamingObj().getLiveAudioUrl();
        }
        return url;
    }
    /**
     * Switches the running service to the URL for the current preference; a null URL leaves the
     * service untouched.
     */
    private void changeConnection()
    {
        String url = getUrl();
        if(url!=null)
            channelServiceConnection.changeServiceConnection(url,getContext(),playerView);
    }
    /**
     * The adapter receives this fragment as its listener for image and video taps.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChannelMessagesAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs the setup that depends on the playlist details. The soft-keyboard listener is set on
     * every reply. The keyboard, the stream and the first message load are built only when the
     * screen is not minimized; a minimized screen just gets its hidden views back. A null reply or
     * list leaves everything unset.
     */
    @Override
    public void onRequestRalvarelPlayListDetailsSucceed(String slug, RalvarelPlayListDetailsResponse ralvarelPlayListDetailsResponse) {
        if (ralvarelPlayListDetailsResponse != null) {
            if (ralvarelPlayListDetailsResponse.getList() != null) {
                if(playList == null)
                {
                    playList = new PlayList();
                }
                // The items feed setupKeyboard's gift tab, so they must be set before it runs.
                playList.setItems(ralvarelPlayListDetailsResponse.getLstItem());

                emojiKeyboardLayout.setOnSoftKeyboardListener(new EmojiKeyboardLayout.OnSoftKeyboardListener() {
                    @Override
                    public void onSendData(String data) {
                        try {
                            onKeyboardInput(data);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                if (isMinimized == false) {
                    setupKeyboard();
                    isMinimized = false;

                    // Streaming playlists get the player view and the arrow, rotated for video
                    // mode. Other playlists hide the arrow, so the mode cannot be toggled.
                    if (playList.getIsStreaming()) {
                        initExoPlayer();
                        requestLiveStream();
                        playerView.setVisibility(View.VISIBLE);
                        arrowLayout.setVisibility(View.VISIBLE);
                        ivArrow.setRotationX(180f);
                    } else {
                        arrowLayout.setVisibility(View.GONE);
                    }

                    try {
                        // Its callbacks call refreshMessages, which starts the ten-second polling
                        // chain.
                        getMessagesFirstTime();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // If setup produced no child views, the page list is cleared and rebuilt once
                    // more.
                    if (emojiKeyboardLayout.getChildCount() == 0) {
                        setupKeyboard();
                    }
                } else {
                    emojiKeyboardLayout.setVisibility(View.VISIBLE);
                    tvMarqueeRV.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }



    }

    /**
     * Sets the flag at once, but hides the marquee, arrow, keyboard, list and app bars only after
     * 1000 ms, on a handler bound to the calling thread's looper. The views must already be bound
     * by initViews.
     */
    public void minimize() {
        isMinimized = true;
        Handler adhandler = new Handler();
        adhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvMarqueeRV.setVisibility(View.GONE);
                arrowLayout.setVisibility(View.GONE);
                emojiKeyboardLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).appBarLayout.setVisibility(View.GONE);
                    ((MainActivity) BaseActivity.getCurrentActivity()).getSupportActionBar().hide();
                }
            }
        }, 1000);
    }

    public void handleSSLHandshake() {
        // The platform's default certificate and hostname checks stay in effect.
    }

    /**
     * Clears the paused flag and keeps the screen on. The flag belongs to the activity window, so
     * it lasts while that window is shown.
     */
    private void initExoPlayer() {
        isPaused = false;
        handleSSLHandshake();
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /*bandwidth meter to measure and adapt to the user's current bandwidth*/
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
    }

    /**
     * Fetches the live stream addresses into the playlist, then starts the stream the stored
     * audio/video preference asks for.
     */
    private void requestLiveStream() {
        try {
            CatalogAPI.getInstance().GetLiveStream(new CatalogAPI.LiveStreamStringUrl() {
                @Override
                public void onLiveStreamResponse(LiveStreamURLObj response) {
                    // Stored on the shared playlist first because startConnection reads the URLs
                    // from it. The arrow toggle is enabled only after this point.
                    playList.setStreamingObj(response);
                    startConnection();
                    arrowLayout.setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The input is cleared right after the request is issued, before the send result is known.
     */
    private void onKeyboardInput(String data) throws Exception {
        sendMessage(data, 1);
        emojiKeyboardLayout.getEditText().setText("");
    }

    /**
     * Character.toChars returns two UTF-16 chars for code points above 0xFFFF and one otherwise,
     * so the result can be a surrogate pair.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Replaces parenthesised numeric codes with fixed emoji strings. Each pattern escapes both
     * parentheses, so (1) matches only the exact text (1) and never the start of (12). Example: in
     * 'hi (24)(300)' the (24) is replaced and the loop removes (300), while (900) or a bare 24
     * stay as they are. If anything throws, the result is the initial empty string, so the text is
     * lost rather than returned unchanged.
     */
    private String replaceWithEmojies(String message) {
        if (message == null)
            return "";
        String returnValue = "";
        try {
            // Numeric codes like (12) become emojis; codes 115 to 800 are stripped
            returnValue = message.replaceAll("\\(1\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(2\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(3\\)", getEmojiByUnicode(0x1F1F1) + getEmojiByUnicode(0x1F1E7))
                    .replaceAll("\\(4\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(5\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(6\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(7\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(8\\)", getEmojiByUnicode(0x1F1F8) + getEmojiByUnicode(0x1F1FE))
                    .replaceAll("\\(9\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(10\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(11\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(12\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(13\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(14\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(15\\)", getEmojiByUnicode(0x1F600))
                    .replaceAll("\\(16\\)", getEmojiByUnicode(0x1F600))
                    .replaceAll("\\(17\\)", getEmojiByUnicode(0x1F600))
                    .replaceAll("\\(18\\)", getEmojiByUnicode(0x1F600))
                    .replaceAll("\\(19\\)", getEmojiByUnicode(0x1F490))
                    .replaceAll("\\(20\\)", getEmojiByUnicode(0x2639))
                    .replaceAll("\\(21\\)", getEmojiByUnicode(0x2639))
                    .replaceAll("\\(22\\)", getEmojiByUnicode(0x2639))
                    .replaceAll("\\(23\\)", getEmojiByUnicode(0x2639))
                    .replaceAll("\\(24\\)", getEmojiByUnicode(0x1F44D))
                    .replaceAll("\\(25\\)", getEmojiByUnicode(0x1F44E))
                    .replaceAll("\\(26\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(27\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(28\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(29\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(30\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(31\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(32\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(33\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(34\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(35\\)", getEmojiByUnicode(0x1F64F))
                    .replaceAll("\\(36\\)", getEmojiByUnicode(0x2764))
                    .replaceAll("\\(37\\)", getEmojiByUnicode(0x2764))
                    .replaceAll("\\(38\\)", getEmojiByUnicode(0x1F632))
                    .replaceAll("\\(39\\)", getEmojiByUnicode(0x1F632))
                    .replaceAll("\\(40\\)", getEmojiByUnicode(0x1F632))
                    .replaceAll("\\(41\\)", getEmojiByUnicode(0x1F632))
                    .replaceAll("\\(42\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(43\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(44\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(45\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(46\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(47\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(48\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(49\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(50\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(51\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(52\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(53\\)", getEmojiByUnicode(0x1F609))
                    .replaceAll("\\(54\\)", getEmojiByUnicode(0x1F44B))
                    .replaceAll("\\(55\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(56\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(57\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(58\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(59\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(60\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(61\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(62\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(63\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(64\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(65\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(66\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(67\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(68\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(69\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(70\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(71\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(72\\)", getEmojiByUnicode(0x1F973))
                    .replaceAll("\\(73\\)", getEmojiByUnicode(0x1F912))
                    .replaceAll("\\(74\\)", getEmojiByUnicode(0x1F912))
                    .replaceAll("\\(75\\)", getEmojiByUnicode(0x1F912))
                    .replaceAll("\\(76\\)", getEmojiByUnicode(0x1F912))
                    .replaceAll("\\(77\\)", getEmojiByUnicode(0x1F912))
                    .replaceAll("\\(78\\)", getEmojiByUnicode(0x1F634))
                    .replaceAll("\\(79\\)", getEmojiByUnicode(0x1F634))
                    .replaceAll("\\(80\\)", getEmojiByUnicode(0x1F634))
                    .replaceAll("\\(81\\)", getEmojiByUnicode(0x1F634))
                    .replaceAll("\\(82\\)", getEmojiByUnicode(0x1F634))
                    .replaceAll("\\(83\\)", getEmojiByUnicode(0x1F618))
                    .replaceAll("\\(84\\)", getEmojiByUnicode(0x1F618))
                    .replaceAll("\\(85\\)", getEmojiByUnicode(0x1F618))
                    .replaceAll("\\(86\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(87\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(88\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(89\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(90\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(91\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(92\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(93\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(94\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(95\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(96\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(97\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(98\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(99\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(100\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(101\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(102\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(103\\)", getEmojiByUnicode(0x1F1EE) + getEmojiByUnicode(0x1F1F6))
                    .replaceAll("\\(104\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(105\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(106\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(107\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(108\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(109\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(110\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(111\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(112\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(113\\)", getEmojiByUnicode(0x26BD))
                    .replaceAll("\\(114\\)", getEmojiByUnicode(0x26BD));
            // Compiles and runs 686 more regexes per call. The method runs for every message text
            // and sender in the background parsing paths.
            for (int i = 115; i <= 800; i++) {
                returnValue = returnValue.replaceAll("\\(" + i + "\\)", "");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Splits a batch. Items with ID 9 or above are emoji-replaced, queued for gift toasts and
     * collected in finalArray, but kept out of the list. Lower IDs are kept only when their status
     * ID is not 1, and the kept messages get date headers. The method runs on an AsyncTask thread,
     * so it touches no views directly.
     */
    private ArrayList<ChannelMessageModel> parseMessages(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> retrieveData) {
        ArrayList<Message> messages = Message.fromModel(retrieveData);
        ArrayList<Message> temp = new ArrayList<>();
        finalArray = new ArrayList<>();

        for (Message message : messages) {
            if (message.getItemID() >= 9) {


                message.setMessage(replaceWithEmojies(message.getMessage()));
                message.setSender(replaceWithEmojies(message.getSender()));

                // Queuing is posted to giftHandler, which belongs to the thread that created the
                // fragment. The gift queue and toasts are therefore handled there, not on the
                // parsing thread.
                giftHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addGiftMessageToQue(message);
                    }
                });
                finalArray.add(message);

            } else {

                if (message.getStatusID() != 1) {
                    message.setSender(replaceWithEmojies(message.getSender()));
                    message.setMessage(replaceWithEmojies(message.getMessage()));
                    temp.add(message);
                }

            }
        }

        // Gifts are not passed to addHeaders, so they never get list entries or headers.
        return addHeaders(temp);
    }

    /**
     * Opens the full-screen viewer with a one-element URL list.
     */
    @Override
    public void onImageClicked(String imageURL) {
        ArrayList<String> URLs = new ArrayList<>();
        URLs.add(imageURL);
        startActivity(ImageFullScreenActivity.newIntent(getActivity(),
                URLs));
    }

    /**
     * Keeps the tapped view so that a later full-screen request can resume from its position. When
     * the video is prepared, every Notifier listener is notified before playback starts.
     */
    @Override
    public void onVideoClicked(final StretchVideoView videoView, String imageURL) {
        this.videoView = videoView;
        videoView.setVideoURI(Uri.parse(imageURL));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Notifier.getInstance().notifyAllList();
                mp.start();
            }
        });
    }

    /**
     * Starts at 0 when no inline video has been tapped; otherwise at the current position of the
     * last tapped view.
     */
    @Override
    public void onVideoFullScreenClicked(String imageURL) {
        Intent videoPlayerIntent = new Intent(getActivity(), VideoPlayerActivity.class);
        videoPlayerIntent.putExtra("video_url", imageURL);
        videoPlayerIntent.putExtra("video_current_position", videoView == null ? 0 : videoView.getCurrentPosition());
        startActivity(videoPlayerIntent);
    }
    // --------------------------------------------------------------------------------
    //                                      Keyboard Feature
    // --------------------------------------------------------------------------------

    private void setupKeyboard() {
        // Rebuilds the keyboard pages in a fixed order: text first, then VIP, image capture, video
        // capture, gallery and gifts, each only if the playlist enables it. That order becomes the
        // tab order used by onTabChange. The gift page gets the children of the first item with ID
        // 21. When there is no such item, get(0) throws, the catch skips the gift page, and the
        // pages added before it stay. If the items are null, the loop throws before any page is
        // added.
        lstKeyboardFragments.clear();
        // Only interactive playlists initialise the keyboard layout and get the tab bar.
        if(playList.getIsInteractive()) {
            emojiKeyboardLayout.init(getActivity(), lstKeyboardFragments);
            emojiKeyboardLayout.setup(getActivity());
        }

        try {
            ArrayList<Item> item_Lst = new ArrayList<>();
            for (Item it : playList.getItems()) {
                if (it == null)
                    continue;
                if (it.getItemID() == 21) {
                    item_Lst.add(it);
                }
            }
            lstKeyboardFragments.add(new EmojiconsFragmentBuilder().setFragment(new TextKeyboardFragment()).build());
            if(playList.hasVip()) {
                lstKeyboardFragments.add(new EmojiconsFragmentBuilder().setFragment(new VIPMessagesFragment()).setListener(vipMessageListener).build());
            }
            if(playList.hasCaptureImage()) {
                lstKeyboardFragments.add(new EmojiconsFragmentBuilder().setFragment(new KeyboardCaptureImageFragment()).setListener(captureImageListener).build());
            }
            if(playList.hasCaptureVideo()) {
                lstKeyboardFragments.add(new EmojiconsFragmentBuilder().setFragment(new KeyboardCaptureVideoFragment()).setListener(captureVideoListener).build());
            }
            if(playList.hasGalleryImage()) {
                lstKeyboardFragments.add(new EmojiconsFragmentBuilder().setFragment(new GalleryFragment()).setListener(galleryListener).build());
            }

            if(playList.hasGifts()) {
                lstKeyboardFragments.add(new EmojiconsFragmentBuilder().setFragment(new KeyboardGiftFragment()).addExtras(EMOJICONS_KEY, Child.fromModel(((com.selnenia.shababtv.modules.catalogRalvarel.adapters.Item) com.selnenia.shababtv.modules.catalogRalvarel.adapters.Item.fromModel(item_Lst).get(0)).getChildren())).setListener(giftListener).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tab bar is built only after the list is complete, so it sees every page.
        if(playList.getIsInteractive()) {
            emojiKeyboardLayout.setupTabBarLayout(this);
            emojiKeyboardLayout.setVisibility(View.VISIBLE);
            emojiKeyboardLayout.getEditText().setHint("سعر الرسالة نقطة");
        }
    }

    /**
     * Chooses a free output file and converts the video on a background thread. Only a successful
     * conversion sends the video, and the caption is read from the text box when the conversion
     * ends, not when the video was captured. A failed conversion sends nothing and shows nothing.
     */
    private void executeCompressCommand(File videoFile) {
        StringUtils.CreateRootFolders();
        String rootFolder = Environment.getExternalStorageDirectory().toString() + "/" + StringUtils.MainFolder + "/" + StringUtils.VideoFolder;

        String path = videoFile.getPath();
        String name = "compress_" + timeMs;
        File compressedFile = new File(rootFolder);
        // The first existence test is on the folder itself. While a candidate exists, i counts up
        // from 1: with compress_<timeMs>1.mp4 already present, the output becomes
        // compress_<timeMs>2.mp4.
        int i = 0;
        while (compressedFile.exists()) {
            i++;
            compressedFile = new File(rootFolder, name + i + ".mp4");
        }

        compressedFilePath = compressedFile.getAbsolutePath();
        final String outputPath = compressedFilePath;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (MediaController.getInstance().convertVideo(path, outputPath)) {
                    // The fragment may be detached by the time the conversion ends; then nothing
                    // is sent.
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String text = String.valueOf(emojiKeyboardLayout.getEditText().getText());
                                try {
                                    sendVideo(text, outputPath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * OK opens the wallet screen through MainActivity; Cancel just dismisses the dialog.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        WalletFragment walletFragment = WalletFragment.newInstance();
                        ((MainActivity)getActivity()).openFragment(walletFragment, true);
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Sends text to this playlist only. On success it refreshes the free items and fetches newer
     * messages, which also restarts the poll timer through refreshMessages. On failure the
     * exception text is compared exactly with one fixed server message. Only that case shows the
     * text, looks up the normal SMS short code and opens either the composer or the wallet dialog;
     * any other failure gets the generic toast.
     */
    private void sendMessage(String message, int vip) throws Exception {
        String senderID = String.valueOf(ProfileProvider.getInstance().getProfile(ApplicationContext.getAppContext()).getProfileID());
        emojiKeyboardLayout.showLoading();
        CatalogAPI.getInstance().requestSendMultipleMessage("",
                senderID,
                ListUtils.array(new String[]{String.valueOf(playList.getListID())}),
                message, new OnMessageSend() {
                    @Override
                    public void onMessageReceivedSucceed(String response, boolean isVerifying) {
                        emojiKeyboardLayout.dismissLoading();
                        if (isVerifying)
                            try {
                                Toast.makeText(ApplicationContext.getAppContext(), getString(R.string.verifying_msg), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        if (getActivity() != null) {
                            ((MainActivity)getActivity()).requestFreeItems();
                        }
                        try {
                            getNewestMessages(false);
                        } catch (Exception er) {
                            er.printStackTrace();
                        }

                    }

                    @Override
                    public void onMessageReceivedFailed(String response, Exception exception) {
                        emojiKeyboardLayout.dismissLoading();
                        if (exception.getMessage() != null &&
                                (exception.getMessage().equals("رصيد غير كاف!"))) {
                            Toast.makeText(ApplicationContext.getAppContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                            String s= checkMCC_MNC(false);
                            if(!s.equals("")){
                                openComposer(message,s);
                            }else{
                                showDialog(getString(R.string.insufficent_coins_));
                            }
                        }else
                        Toast.makeText(BaseApplication.getInstance(),  R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                    }
                }, vip);
    }

    /**
     * Clears the stored coin balance on every call, before anything else, which makes
     * sendVipMessage's balance check fail until something stores a balance again. The network
     * operator string is the MCC (first three digits) followed by the MNC. Both are parsed to
     * integers and compared as strings with each row, so an MNC of 05 is compared as 5, and with
     * no operator both compare as the text null. Returns the VIP or normal sender of the first
     * matching row, or an empty string when the list is null, nothing matches or anything throws.
     */
    private String checkMCC_MNC(boolean isVip){
        String short_code = "";
        try{

            ProfileProvider.getInstance().setUserCoins(ApplicationContext.getAppContext(),"");
            TelephonyManager telephonyManager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            Integer mcc = null, mnc = null;
            if (!TextUtils.isEmpty(networkOperator)) {
                mcc = Integer.parseInt(networkOperator.substring(0, 3));
                mnc = Integer.parseInt(networkOperator.substring(3));
            }
            if(mnc_mccRsps!=null){
                for(int i=0;i<mnc_mccRsps.size();i++){
                    if(mnc_mccRsps.get(i).getMNC().equals(String.valueOf(mnc))&&mnc_mccRsps.get(i).getMCC().equals(String.valueOf(mcc))){
                        if(isVip){
                            short_code = mnc_mccRsps.get(i).getVIPSender();
                        }else{
                            short_code = mnc_mccRsps.get(i).getNormalSender();
                        }
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return short_code;
    }
    /**
     * OK opens an SMS app addressed to the short code with the message prefilled. resolveActivity
     * first checks that some app can handle the intent, so a missing SMS app gives a toast instead
     * of a crash.
     */
    private void showComposerDialog(String message,String short_code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.short_code_alert));
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if(short_code!=null) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto: " + short_code));
                            intent.putExtra("sms_body", message);

                            if (intent.resolveActivity(ApplicationContext.getAppContext().getPackageManager()) != null) {
                                startActivity(intent);
                            } else {
                                Toast.makeText(ApplicationContext.getAppContext(), "SMS App not found", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        try {
            AlertDialog alert = builder.create();
            alert.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    private void openComposer(String message,String short_code){
        showComposerDialog(message,short_code);


    }

    /**
     * Closes the keyboard panel and uploads the compressed file as type mp4 with the caption. On
     * success it reloads the wallet and writes the balance into MainActivity's two balance views.
     * A balance containing a minus sign is shown as 0.0, and in Arabic the digits are converted
     * with toArabicDigits. On failure only the loading indicator is dismissed.
     */
    private void sendVideo(String text, String videoPath) throws Exception {
        String senderID = String.valueOf(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID());
        emojiKeyboardLayout.showLoading();
        emojiKeyboardLayout.onBackPressed();
        CatalogAPI.getInstance().requestSendMultipleMessage("",
                senderID,
                ListUtils.array(new String[]{String.valueOf(playList.getListID())}),
                text, new OnMessageSend() {
                    @Override
                    public void onMessageReceivedSucceed(String message, boolean isVerifying) {
                        emojiKeyboardLayout.dismissLoading();
                        Toast.makeText(ApplicationContext.getAppContext(), "Video successfully sent", Toast.LENGTH_SHORT).show();
                        try {
                            Profile profile = ProfileProvider.getInstance().getProfile(getActivity());
                            ApiWallet.getWalletByProfileID(HTTPController.getInstance(), ApplicationContext.getInstance(),
                                    new WalletUrlProvider(), profile.getProfileID() + "", new OnGetAllWalletsListener() {

                                        @Override
                                        public void onGetAllWalletsSuccessfully(Wallet wallet) {
                                            String currentWalletBalance = wallet.getCurrentBalance();
                                            if (currentWalletBalance.contains("-")) {
                                                currentWalletBalance = "0.0";
                                            }
                                            if (!StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
                                                ((MainActivity)getActivity()).tvWalletBalance.setText(currentWalletBalance);
                                                ((MainActivity)getActivity()).balanceTxtHeader.setText(currentWalletBalance);
                                                ((MainActivity)getActivity()).balanceTxtHeader.setTextSize(16f);
                                            } else {
                                                ((MainActivity)getActivity()).tvWalletBalance.setText(DateTimeUtils.toArabicDigits(currentWalletBalance));
                                                ((MainActivity)getActivity()).balanceTxtHeader.setText(DateTimeUtils.toArabicDigits(currentWalletBalance));
                                                ((MainActivity)getActivity()).balanceTxtHeader.setTextSize(16f);
                                            }
                                        }

                                        @Override
                                        public void onGetAllWalletsFailed(Exception ex) {

                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMessageReceivedFailed(String message, Exception exception) {
                        emojiKeyboardLayout.dismissLoading();
                    }
                }, videoPath, "mp4", 1);
    }
    /**
     * Scales images wider than 600 px down to 600 px wide, keeping the aspect ratio with a height
     * of at least 1, and overwrites the same file as JPEG at quality 70. Example: 1200x900 gives a
     * factor of 0.5 and 600x450. Images 600 px wide or less come back untouched. An unreadable
     * file makes decodeFile return null and getWidth throw out to the caller. Write errors are
     * only printed, and the file is returned anyway.
     */
    private File resizeImage(File file){
        StringUtils.CreateRootFolders();
        Bitmap origBmp  = BitmapFactory.decodeFile(file.getAbsolutePath());
        int width  = origBmp.getWidth();
        int height = origBmp.getHeight();
        int newHeight    = 0;
        int newWidth     = 0;
        int imgWidth     = 600;
        if (width > imgWidth) {
            Bitmap resized;
            newWidth = imgWidth;
            float factor = ((float) newWidth) / width;
            double doubleValue = height * factor;
            newHeight = Math.max(1, (int) doubleValue);
            resized = Bitmap.createScaledBitmap(origBmp, newWidth, newHeight, false);
            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            resized.compress(Bitmap.CompressFormat.JPEG, 70, blob);
            try {
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(blob.toByteArray());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;

    }

    /**
     * Resizes on the calling thread before uploading as jpg. A success is followed by the same
     * wallet refresh as in sendVideo; a failure shows the generic toast.
     */
    private void sendImage(String text, String imagePath) throws Exception {
        File f = resizeImage(new File(imagePath));
        String senderID = String.valueOf(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID());
        emojiKeyboardLayout.showLoading();
        emojiKeyboardLayout.onBackPressed();
        CatalogAPI.getInstance().requestSendMultipleMessage("",
                senderID,
                ListUtils.array(new String[]{String.valueOf(playList.getListID())}),
                text, new OnMessageSend() {
                    @Override
                    public void onMessageReceivedSucceed(String message, boolean isVerifying) {
                        emojiKeyboardLayout.dismissLoading();
                        Toast.makeText(getActivity(), getString(R.string.image_sent), Toast.LENGTH_SHORT).show();
                        try {
                            Profile profile = ProfileProvider.getInstance().getProfile(getActivity());
                            ApiWallet.getWalletByProfileID(HTTPController.getInstance(), ApplicationContext.getInstance(),
                                    new WalletUrlProvider(), profile.getProfileID() + "", new OnGetAllWalletsListener() {

                                        @Override
                                        public void onGetAllWalletsSuccessfully(Wallet wallet) {
                                            String currentWalletBalance = wallet.getCurrentBalance();
                                            if (currentWalletBalance.contains("-")) {
                                                currentWalletBalance = "0.0";
                                            }
                                            if (!StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
                                                ((MainActivity)getActivity()).tvWalletBalance.setText(currentWalletBalance);
                                                ((MainActivity)getActivity()).balanceTxtHeader.setText(currentWalletBalance);
                                                ((MainActivity)getActivity()).balanceTxtHeader.setTextSize(16f);
                                            } else {
                                                ((MainActivity)getActivity()).tvWalletBalance.setText(DateTimeUtils.toArabicDigits(currentWalletBalance));
                                                ((MainActivity)getActivity()).balanceTxtHeader.setText(DateTimeUtils.toArabicDigits(currentWalletBalance));
                                                ((MainActivity)getActivity()).balanceTxtHeader.setTextSize(16f);
                                            }
                                        }

                                        @Override
                                        public void onGetAllWalletsFailed(Exception ex) {

                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMessageReceivedFailed(String message, Exception exception) {
                        emojiKeyboardLayout.dismissLoading();
                        Toast.makeText(ApplicationContext.getAppContext(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                    }
                }, f.getPath(), "jpg", 1);
    }

    /**
     * Sends one text to several lists at once. The text box is cleared as soon as the request is
     * issued, whatever the result; a success refreshes the wallet balance as sendVideo does.
     */
    private void sendMultipleMessages(ArrayList<String> selected_ids, String text) throws Exception {
        String senderID = String.valueOf(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID());
        emojiKeyboardLayout.showLoading();
        CatalogAPI.getInstance().requestSendMultipleMessage("",
                senderID,
                selected_ids, text, new OnMessageSend() {
                    @Override
                    public void onMessageReceivedSucceed(String message, boolean isVerifying) {
                        emojiKeyboardLayout.dismissLoading();
                        try {
                            Profile profile = ProfileProvider.getInstance().getProfile(getActivity());
                            ApiWallet.getWalletByProfileID(HTTPController.getInstance(), ApplicationContext.getInstance(),
                                    new WalletUrlProvider(), profile.getProfileID() + "", new OnGetAllWalletsListener() {

                                        @Override
                                        public void onGetAllWalletsSuccessfully(Wallet wallet) {
                                            String currentWalletBalance = wallet.getCurrentBalance();
                                            if (currentWalletBalance.contains("-")) {
                                                currentWalletBalance = "0.0";
                                            }
                                            if (!StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
                                                ((MainActivity)getActivity()).tvWalletBalance.setText(currentWalletBalance);
                                                ((MainActivity)getActivity()).balanceTxtHeader.setText(currentWalletBalance);
                                                ((MainActivity)getActivity()).balanceTxtHeader.setTextSize(16f);
                                            } else {
                                                ((MainActivity)getActivity()).tvWalletBalance.setText(DateTimeUtils.toArabicDigits(currentWalletBalance));
                                                ((MainActivity)getActivity()).balanceTxtHeader.setText(DateTimeUtils.toArabicDigits(currentWalletBalance));
                                                ((MainActivity)getActivity()).balanceTxtHeader.setTextSize(16f);
                                            }
                                        }

                                        @Override
                                        public void onGetAllWalletsFailed(Exception ex) {

                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMessageReceivedFailed(String message, Exception exception) {
                        emojiKeyboardLayout.dismissLoading();
                        Toast.makeText(ApplicationContext.getAppContext(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                    }
                }, 1);
        try {
            emojiKeyboardLayout.getEditText().setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each KeyValue pairs a gift item ID with its count. Both outcomes hide and clear the gift sum
     * text and reset the gift maps, so after a failure the selection has to be made again. A
     * success also refreshes the wallet balance, and a failure shows the exception text.
     */
    public void sendGift(String senderID, String receiverID, final KeyValue<String, Integer>... items) {
        emojiKeyboardLayout.showLoading();

        CatalogAPI.getInstance().requestSendGiftMessage("",
                senderID,
                receiverID, items, new OnGiftMessageReceived() {
                    @Override
                    public void onMessageReceivedSucceed(String message) {
                        emojiKeyboardLayout.sumGiftsTxt.setVisibility(View.GONE);
                        emojiKeyboardLayout.sumGiftsTxt.setText("");
                        new KeyboardGiftFragment().giftsMapSum = new HashMap<>();
                        new KeyboardGiftFragment().giftsMapCount = new HashMap<>();
                        emojiKeyboardLayout.dismissLoading();
                        try {
                            Profile profile = ProfileProvider.getInstance().getProfile(getActivity());
                            ApiWallet.getWalletByProfileID(HTTPController.getInstance(), ApplicationContext.getInstance(),
                                    new WalletUrlProvider(), profile.getProfileID() + "", new OnGetAllWalletsListener() {

                                        @Override
                                        public void onGetAllWalletsSuccessfully(Wallet wallet) {
                                            String currentWalletBalance = wallet.getCurrentBalance();
                                            if (currentWalletBalance.contains("-")) {
                                                currentWalletBalance = "0.0";
                                            }
                                            if (!StringUtils.compare(SettingsCache.getInstance().getLanguage().getLanguageCode(), DefaultLanguage.ARABIC.getValue())) {
                                                ((MainActivity)getActivity()).tvWalletBalance.setText(currentWalletBalance);
                                                ((MainActivity)getActivity()).balanceTxtHeader.setText(currentWalletBalance);
                                                ((MainActivity)getActivity()).balanceTxtHeader.setTextSize(16f);
                                            } else {
                                                ((MainActivity)getActivity()).tvWalletBalance.setText(DateTimeUtils.toArabicDigits(currentWalletBalance));
                                                ((MainActivity)getActivity()).balanceTxtHeader.setText(DateTimeUtils.toArabicDigits(currentWalletBalance));
                                                ((MainActivity)getActivity()).balanceTxtHeader.setTextSize(16f);
                                            }
                                        }

                                        @Override
                                        public void onGetAllWalletsFailed(Exception ex) {

                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onGiftMessageReceivedFailed(String message, Exception exception) {
                        emojiKeyboardLayout.sumGiftsTxt.setVisibility(View.GONE);
                        emojiKeyboardLayout.sumGiftsTxt.setText("");
                        new KeyboardGiftFragment().giftsMapSum = new HashMap<>();
                        new KeyboardGiftFragment().giftsMapCount = new HashMap<>();
                        Toast.makeText(BaseApplication.getInstance(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                        emojiKeyboardLayout.dismissLoading();
                    }
                });
    }

    /**
     * Sends only when the stored coin text is neither empty nor 0.0. Otherwise it goes straight to
     * the fallback: a toast, then the VIP short code for the SMS composer, or the wallet dialog
     * when no operator matches. Because checkMCC_MNC clears the stored coins, any fallback leaves
     * the next attempt on this same path until a balance is stored again. On a sent request the
     * text box is cleared at once.
     */
    public void sendVipMessage(final String message, int vipType, String listID, String senderID) {
        if (!ProfileProvider.getInstance().getUserCoins(ApplicationContext.getAppContext()).equals("")
                && !ProfileProvider.getInstance().getUserCoins(ApplicationContext.getAppContext()).equals("0.0")) {
            emojiKeyboardLayout.showLoading();
            CatalogAPI.getInstance().requestSendVIPMessage("", listID, message, senderID, vipType, new OnVIPMessageReceived() {
                @Override
                public void onVIPMessageReceivedSucceed(String response) {
                    // After a VIP send succeeds, the VIP list is marked as first-time again and
                    // fetched anew, so the marquee shows the new message.
                    isFirstTimeVIPMsgs = true;
                    try {
                        requestVipMessages();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    emojiKeyboardLayout.sumGiftsTxt.setVisibility(View.GONE);
                    emojiKeyboardLayout.sumGiftsTxt.setText("");
                    new KeyboardGiftFragment().giftsMapSum = new HashMap<>();
                    new KeyboardGiftFragment().giftsMapCount = new HashMap<>();
                    Toast.makeText(ApplicationContext.getAppContext(), response, Toast.LENGTH_SHORT).show();
                    emojiKeyboardLayout.dismissLoading();
                    try {
                        ProfileProvider.getInstance().getProfile(getActivity());
                        if (getActivity() != null) {
                            ((MainActivity)getActivity()).requestFreeItems();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failure resets the gift UI state, shows the exception text and looks up the
                // VIP sender short code, where sendMessage uses the normal one.
                @Override
                public void onVIPMessageReceivedFailed(String response, Exception exception) {
                    try {
                        emojiKeyboardLayout.sumGiftsTxt.setVisibility(View.GONE);
                        emojiKeyboardLayout.sumGiftsTxt.setText("");
                        new KeyboardGiftFragment().giftsMapSum = new HashMap<>();
                        new KeyboardGiftFragment().giftsMapCount = new HashMap<>();
                        Toast.makeText(ApplicationContext.getAppContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                        String shortCode = checkMCC_MNC(true);
                        if (!shortCode.equals("")) {
                            openComposer(message, shortCode);
                        } else {
                            showDialog(getString(R.string.insufficent_coins_));
                        }
                        emojiKeyboardLayout.dismissLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
                emojiKeyboardLayout.getEditText().setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(ApplicationContext.getAppContext(), getString(R.string.insufficent_coins), Toast.LENGTH_LONG).show();
            String shortCode = checkMCC_MNC(true);
            if (!shortCode.equals("")) {
                openComposer(message, shortCode);
            } else {
                showDialog(getString(R.string.insufficent_coins_));
            }
        }
    }

    /**
     * Turns the selected gifts into item-ID and count pairs, casting each emoji to Child, so the
     * gift page must supply Child objects. The receiver is the playlist ID. Without a stored user,
     * a toast is shown and the login screen opens instead. Returns true on every path.
     */
    private KeyboardListener<ArrayList<Emojicon>> giftListener = new KeyboardListener<ArrayList<Emojicon>>() {
        @Override
        public boolean onSendData(KeyboardFragment fragment, ArrayList<Emojicon> emojicons) {
            ArrayList<String> selected_ids = new ArrayList<>();
            KeyValue[] itemsIDs = new KeyValue[emojicons.size()];
            for (int i = 0; i < emojicons.size(); i++)
                itemsIDs[i] = new KeyValue<>(((Child) emojicons.get(i)).getItemID() + "", emojicons.get(i).getCount());

            if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) != null)
                sendGift("" + ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID(),
                        "" + playList.getListID(),
                        itemsIDs);
            else {
                Toast.makeText(getActivity(), "الرجاء الدخول لإرسال رسالة", Toast.LENGTH_SHORT).show();
                Profile oldProfile = ProfileProvider.getInstance().getProfile(getActivity());
                ProfileLoginActivity.open(getActivity(), oldProfile);
            }
            return true;
        }

        @Override
        public void onPreSend(KeyboardFragment fragment) {

        }
    };
    /**
     * Sends the typed text to the chosen playlists plus the current one, which is added last.
     */
    private KeyboardListener<ArrayList<PlayList>> multipleMessagesListener = new KeyboardListener<ArrayList<PlayList>>() {
        @Override
        public boolean onSendData(KeyboardFragment fragment, ArrayList<PlayList> playLists) {
            ArrayList<String> selected_ids = new ArrayList<>();
            String text = String.valueOf(emojiKeyboardLayout.getEditText().getText());
            for (int i = 0; i < playLists.size(); i++)
                selected_ids.add("" + playLists.get(i).getListID());
            selected_ids.add("" + playList.getListID());

            try {
                if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) != null) {
                    sendMultipleMessages(selected_ids, text);
                } else {
                    Toast.makeText(getActivity(), "الرجاء الدخول لإرسال رسالة", Toast.LENGTH_SHORT).show();
                    Profile oldProfile = ProfileProvider.getInstance().getProfile(getActivity());
                    ProfileLoginActivity.open(getActivity(), oldProfile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPreSend(KeyboardFragment fragment) {

        }
    };
    /**
     * An empty text box only shows a toast; a null selector falls back to VIP type 1.
     */
    private KeyboardListener<ListSelector> vipMessageListener = new KeyboardListener<ListSelector>() {
        @Override
        public boolean onSendData(KeyboardFragment fragment, ListSelector listSelector) {
            Log.d("VIP", "Sending Data");
            try {
                if (!emojiKeyboardLayout.getEditText().getText().toString().equals("")) {
                    sendVipMessage(emojiKeyboardLayout.getEditText().getText().toString(),
                            listSelector == null ? 1 : listSelector.getValue(),
                            "" + playList.getListID(),
                            "" + ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID());
                } else {
                    Toast.makeText(getActivity(), getString(R.string.cannot_send_fill), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPreSend(KeyboardFragment fragment) {

        }
    };


    /**
     * A null file means the capture was canceled. Without a stored user, this listener sends
     * nothing and opens no login screen.
     */
    private KeyboardListener<File> captureImageListener = new KeyboardListener<File>() {
        @Override
        public boolean onSendData(KeyboardFragment fragment, File image) {
            if (image == null) /* Canceled */
                return true;

            String text = String.valueOf(emojiKeyboardLayout.getEditText().getText());

            try {
                if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) != null) {
                    sendImage(text, image.getPath());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPreSend(KeyboardFragment fragment) {

        }
    };

    /**
     * Compresses before sending; the send itself happens when executeCompressCommand's conversion
     * completes.
     */
    private KeyboardListener<File> captureVideoListener = new KeyboardListener<File>() {
        @Override
        public boolean onSendData(KeyboardFragment fragment, File video) {
            if (video == null) /* Canceled */
                return true;
            if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) != null) {
                executeCompressCommand(video);
            } else {
                Toast.makeText(getActivity(), "الرجاء الدخول لإرسال رسالة", Toast.LENGTH_SHORT).show();
                Profile oldProfile = ProfileProvider.getInstance().getProfile(getActivity());
                ProfileLoginActivity.open(getActivity(), oldProfile);
            }
            return true;
        }

        @Override
        public void onPreSend(KeyboardFragment fragment) {

        }
    };
    /**
     * content is the image path, passed straight to sendImage.
     */
    private KeyboardListener<String> galleryListener = new KeyboardListener<String>() {
        @Override
        public boolean onSendData(KeyboardFragment fragment, String content) {
            String text = String.valueOf(emojiKeyboardLayout.getEditText().getText());
            try {
                if (UserProvider.getInstance().getUser(ApplicationContext.getInstance()) != null) {
                    sendImage(text, content);
                } else {
                    Toast.makeText(getActivity(), "الرجاء الدخول لإرسال رسالة", Toast.LENGTH_SHORT).show();
                    Profile oldProfile = ProfileProvider.getInstance().getProfile(getActivity());
                    ProfileLoginActivity.open(getActivity(), oldProfile);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPreSend(KeyboardFragment fragment) {
        }
    };

    /**
     * The position indexes lstKeyboardFragments, so it relies on setupKeyboard's order. The gift
     * page shows the running gift sum. The gallery page closes the panel and launches the system
     * image picker with request code 123, which onActivityResult handles.
     */
    @Override
    public void onTabChange(int position) {
        lstKeyboardFragments.get(position).onTabSelected();
        if (lstKeyboardFragments.get(position) instanceof KeyboardGiftFragment) {
            emojiKeyboardLayout.sumGiftsTxt.setVisibility(View.VISIBLE);
        } else {
            emojiKeyboardLayout.sumGiftsTxt.setVisibility(View.GONE);
        }
        if (lstKeyboardFragments.get(position) instanceof GalleryFragment) {
            emojiKeyboardLayout.onBackPressed();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), 123);
            return;
        }
    }

    private Intent getCameraIntent() {
        Intent caIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String state = Environment.getExternalStorageState();
        try {
            tempFile = new File(Environment.getExternalStorageDirectory(), "ChannelApp/chat/IMG_" + String.valueOf(Math.abs(System.currentTimeMillis())) + ".jpg");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            Uri photoURI = Build.VERSION.SDK_INT >= 24 ?
                    FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", tempFile) :
                    Uri.fromFile(tempFile);
            caIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        } else {
            caIntent.putExtra(MediaStore.EXTRA_OUTPUT, InternalStorageContentProvider.CONTENT_URI);
        }
        caIntent.putExtra("return-data", true);
        return caIntent;
    }

    /**
     * Handles the gallery pick started by onTabChange: resolves the URI to a file path, compresses
     * the file and sends it with the current caption. If compression throws, the original file is
     * sent. sendImage then also applies its 600 px resize.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case 123:
                if (resultCode == Activity.RESULT_OK) {
                    emojiKeyboardLayout.onBackPressed();
                    Uri selectedImage = imageReturnedIntent.getData();

                    String realPath = RealPathUtil.getRealPath(getActivity(), selectedImage);

                    File f = new File(realPath);
                    try {

                        f = Util.getCompressed(getActivity(), f.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String text = String.valueOf(emojiKeyboardLayout.getEditText().getText());

                    try {
                        sendImage(text, f.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Returns what the keyboard layout returns, so the host knows whether the back press was
     * consumed.
     */
    public boolean onbackPressed() {
        return emojiKeyboardLayout.onBackPressed();
    }

    // --------------------------------------------------------------------------------
    //                                      Messages Feature
    // --------------------------------------------------------------------------------

    private void getMessagesFirstTime() throws Exception {
        // Loads the first page from ID 0 and records the last element as the newest and the first
        // as the oldest message ID, which assumes the server returns messages oldest first.
        // Parsing runs on an AsyncTask thread, and only the adapter update returns to the UI
        // thread. refreshMessages runs after either callback, whether the page was empty or
        // filled, so polling starts once a reply arrives.
        String senderID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        CatalogAPI.getInstance().requestChannelMessages("",
                String.valueOf(playList.getListID()),
                senderID,
                "0", DESIRED_SIZE, pageIndex, new OnChannelMessagesReceived() {
                    @Override
                    public void onChannelMessagesReceivedSucceed(String message, final ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> retrieveData) {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (retrieveData != null && retrieveData.size() > 0) {
                                    // Both IDs are stored under the list ID string, so each
                                    // playlist keeps its own paging position.
                                    LastMessageProvider.getInstance().setLastMessageID(String.valueOf(playList.getListID()), retrieveData.get(retrieveData.size() - 1).getMessageID());
                                    LastMessageProvider.getInstance().setOldestMessageID(String.valueOf(playList.getListID()), retrieveData.get(0).getMessageID());
                                    final ArrayList<ChannelMessageModel> messages = parseMessages(retrieveData);
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.addInitialMessages(messages);
                                                // Jumps without animation to the newest message.
                                                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                                            }
                                        });
                                    }
                                }
                                refreshMessages();
                            }
                        });
                    }

                    @Override
                    public void onChannelMessagesReceivedFailed(String message, Exception exception) {
                        refreshMessages();
                    }
                });
    }

    /**
     * Asks for up to ten messages after the stored newest ID and advances that ID to the last
     * message received; the oldest ID is left alone. New messages are appended and the list
     * scrolls down. Both callbacks end with refreshMessages, so each poll schedules the next.
     */
    private void getNewestMessages(final boolean isScrollable) throws Exception {
        String senderID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        final int lastMessageID = LastMessageProvider.getInstance().getLastMessageID(playList.getListID() + "");
        CatalogAPI.getInstance().requestChannelMessages("",
                String.valueOf(playList.getListID()),
                senderID,
                String.valueOf(lastMessageID), DESIRED_SIZE,
                pageIndex, new OnChannelMessagesReceived() {
                    @Override
                    public void onChannelMessagesReceivedSucceed(String message, final ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> retrieveData) {
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                // An empty page changes nothing but still schedules the next poll
                                // below.
                                if (retrieveData != null && retrieveData.size() > 0 && playList != null && playList.getListID() != null) {
                                    LastMessageProvider.getInstance().setLastMessageID(String.valueOf(playList.getListID()), retrieveData.get(retrieveData.size() - 1).getMessageID());
                                    final ArrayList<ChannelMessageModel> messages = parseMessages(retrieveData);
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.addNewMessages(messages);
                                                scrollSmoothlyToBottom(isScrollable);
                                            }
                                        });
                                    }
                                }
                                refreshMessages();
                            }
                        });
                    }

                    @Override
                    public void onChannelMessagesReceivedFailed(String message, Exception exception) {
                        refreshMessages();
                    }
                });
    }

    /**
     * With -10 the reply covers messages up to and including the stored oldest one. Example: if
     * the oldest shown is 50 and the reply holds IDs 41 to 50, 50 is dropped, nine messages are
     * prepended and 41 becomes the oldest ID. A one-element reply means there is nothing older.
     * This path never calls refreshMessages, so the poll timer is left as it is.
     */
    private void getOlderMessages() throws Exception {
        String senderID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        int lastMessageID = LastMessageProvider.getInstance().getOldestMessageID(playList.getListID() + "");
        // The oldest shown message comes back as well and is removed
        CatalogAPI.getInstance().requestChannelMessages("",
                String.valueOf(playList.getListID()),
                senderID,
                String.valueOf(lastMessageID), -DESIRED_SIZE,
                pageIndex, new OnChannelMessagesReceived() {
                    @Override
                    public void onChannelMessagesReceivedSucceed(String message, final ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> retrieveData) {
                        // The spinner stops before any early return.
                        swipeRefreshLayout.setRefreshing(false);
                        if (retrieveData == null)
                            return;

                        if (retrieveData.size() == 1) {
                            // No older messages
                            return;
                        }

                        if (retrieveData.size() > 0)
                            retrieveData.remove(retrieveData.size() - 1);

                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (retrieveData != null && retrieveData.size() > 0) {
                                    LastMessageProvider.getInstance().setOldestMessageID(String.valueOf(playList.getListID()), retrieveData.get(0).getMessageID());
                                    final ArrayList<ChannelMessageModel> messages = parseMessages(retrieveData);
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.addOldMessages(messages);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onChannelMessagesReceivedFailed(String message, Exception exception) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * When isFirstTimeVIPMsgs is true, the stored VIP ID is not read and "0" is passed as the
     * starting ID.
     */
    private void requestVipMessages() throws Exception {
        try {
            String senderID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
            int lastVipMessageID = 0;
            if (isFirstTimeVIPMsgs == false) {
                lastVipMessageID = LastMessageProvider.getInstance().getLastVIPMessageID(playList.getListID() + "");
            }

            CatalogAPI.getInstance().requestChannelVipMessages("",
                    String.valueOf(playList.getListID()),
                    senderID,
                    lastVipMessageID + "", new OnChannelMessagesReceived() {
                        @Override
                        public void onChannelMessagesReceivedSucceed(String message, final ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> retrieveData) {
                            if (retrieveData != null) {
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag turns false only after a non-empty reply, so
                                        // empty replies keep asking from 0. The last VIP ID is
                                        // taken from the reply's last element, and showVipMessages
                                        // then runs on this AsyncTask thread.
                                        if (retrieveData.size() > 0) {
                                            LastMessageProvider.getInstance().setLastVIPMessageID(playList.getListID() + "", retrieveData.get(retrieveData.size() - 1).getMessageID());
                                            showVipMessages(retrieveData);
                                            isFirstTimeVIPMsgs = false;
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onChannelMessagesReceivedFailed(String message, Exception exception) {
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the first min(size, 10) messages, so a reply of 14 shows its first ten, and replaces
     * their codes with emojis off the main thread. The first call builds the marquee: a horizontal
     * layout manager with slow smooth scrolling, the auto-scroll task, and a scroll listener. When
     * the list is idle and cannot move further right, that listener requests VIP messages again
     * and jumps back to position 0. Later calls only swap in a new adapter.
     */
    private void showVipMessages(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> retrieveData) {
        ArrayList<Message> messages = Message.fromModel(retrieveData);
        allVipMsgs = new ArrayList<>();
        int max = messages.size() < 10 ? messages.size() : 10;
        for (int i = 0; i < max; i++) {
            allVipMsgs.add(messages.get(i));
        }
        for (Message message : allVipMsgs) {
            message.setMessage(replaceWithEmojies(message.getMessage()));
            message.setSender(replaceWithEmojies(message.getSender()));
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (autoScrollAdapter == null) {
                        autoScrollAdapter = new ScrollCustomAdapter(getActivity(), allVipMsgs) {
                            @Override
                            public void load() {

                            }
                        };
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
                            @Override
                            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                                try {
                                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                                        private static final float SPEED = 1500f;

                                        @Override
                                        protected float calculateSpeedPerPixel
                                                (DisplayMetrics displayMetrics) {
                                            // Returns milliseconds per pixel. 1500 is 60 times
                                            // LinearSmoothScroller's default of 25, so at 480 dpi
                                            // each pixel takes about 3.1 ms.
                                            return SPEED / displayMetrics.densityDpi;
                                        }
                                    };
                                    smoothScroller.setTargetPosition(position);
                                    startSmoothScroll(smoothScroller);
                                } catch (Exception er) {

                                }
                            }
                        };
                        // The task first runs after 1000 ms, by which time the layout manager and
                        // adapter below are set.
                        autoScrollAnother();
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        tvMarqueeRV.setLayoutManager(layoutManager);
                        tvMarqueeRV.setHasFixedSize(true);

                        tvMarqueeRV.setItemViewCacheSize(DESIRED_SIZE);

                        tvMarqueeRV.setDrawingCacheEnabled(true);
                        tvMarqueeRV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

                        tvMarqueeRV.setAdapter(autoScrollAdapter);


                        Handler handle = new Handler();
                        tvMarqueeRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                // canScrollHorizontally(1) is false at the right end, so the
                                // refetch fires once scrolling has stopped there.
                                if (!recyclerView.canScrollHorizontally(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    try {
                                        requestVipMessages();
                                        recyclerView.scrollToPosition(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        autoScrollAdapter = new ScrollCustomAdapter(getActivity(), allVipMsgs) {
                            @Override
                            public void load() {

                            }
                        };

                        tvMarqueeRV.setAdapter(autoScrollAdapter);
                    }
                }
            });
        }
    }

    boolean isFirstTime = true;
    /**
     * Read by requestVipMessages to choose ID 0; set true again after a VIP send.
     */
    boolean isFirstTimeVIPMsgs = true;
    boolean isLoading = false;
    /**
     * Runs the marquee auto-scroll on the thread that created the fragment.
     */
    Handler handlerVIPMSG = new Handler();
    /**
     * Next marquee position; it keeps growing across adapter swaps.
     */
    int scrollCount = 0;

    /**
     * Every second, smooth-scrolls the marquee to scrollCount, increments it and reposts itself.
     * When scrollCount equals the item count, the adapter's load hook runs and the data is
     * refreshed. Only showVipMessages' first-time branch calls this.
     */
    public void autoScrollAnother() {

        runnableVIPMsg = new Runnable() {
            public void run() {
                if (scrollCount == autoScrollAdapter.getItemCount()) {
                    autoScrollAdapter.load();
                    autoScrollAdapter.notifyDataSetChanged();
                }

                tvMarqueeRV.smoothScrollToPosition(scrollCount++);
                handlerVIPMSG.postDelayed(this, 1000);
            }
        };

        handlerVIPMSG.postDelayed(runnableVIPMsg, 1000);
    }

    /**
     * Smooth-scrolls to the last item when the list is not empty.
     */
    private void scrollSmoothlyToBottom(boolean isScrollable) {
        if (adapter.getItemCount() > 0)
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Posts one poll 10000 ms ahead. Each response posts the next one, replacing any poll still
     * pending (a send also polls), and onDestroy removes the pending callback.
     */
    private void refreshMessages() {
        messagesHandler.removeCallbacks(messagesRunnable);
        messagesHandler.postDelayed(messagesRunnable, CHANNEL_REFRESH_DELAY);
    }

    /**
     * Inserts a header before the first message of each new date. The date is the first ten
     * characters of modifiedOn, compared case-insensitively with lastDate, and the header gets the
     * full timestamp. Example: with lastDate already X, messages dated X, X, Y give message,
     * message, header Y, message. A timestamp shorter than ten characters makes substring throw,
     * and the exception escapes parseMessages.
     */
    private ArrayList<ChannelMessageModel> addHeaders(ArrayList<Message> list) {
        ArrayList<ChannelMessageModel> returnValue = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String messageTimeStamp = list.get(i).getModifiedOn();
            String date = messageTimeStamp.substring(0, 10);
            if (!date.equalsIgnoreCase(lastDate)) {
                lastDate = date;
                ChannelHeader channelHeader = new ChannelHeader();
                channelHeader.setDateText(messageTimeStamp);
                returnValue.add(channelHeader);
                returnValue.add(list.get(i));
            } else {
                returnValue.add(list.get(i));
            }
        }
        return returnValue;
    }

    /**
     * Builds one dialog per gift in finalArray with the profile image, gift image and name, and
     * shows each at once, so several dialogs stack; the alert field keeps only the last one.
     */
    private void showGifts() {
        for (int i = 0; i < finalArray.size(); i++) {
            dialog = new AlertDialog.Builder(getActivity()).setTitle(finalArray.get(i).getProfileName()).setMessage(finalArray.get(i).getProfileName());
            View view = getActivity().getLayoutInflater().inflate(R.layout.message_gift, null);
            ImageView profile = (ImageView) view.findViewById(R.id.ivProfile);
            ImageView gift = (ImageView) view.findViewById(R.id.ivGift);
            DefaultImageLoader.getInstance().load(profile, com.selnenia.shababtv.modules.profile.adapter.Profile.getProfileImageByID("" + finalArray.get(i).getProfileHashID()), R.drawable.profile);
            DefaultImageLoader.getInstance().load(gift, finalArray.get(i).getMessageImage(), R.drawable.ic_place_holder);
            TextView profileName = (TextView) view.findViewById(R.id.tvProfileName);
            TextView times = (TextView) view.findViewById(R.id.tvTimes);
            profileName.setText("" + finalArray.get(i).getProfileName());
            dialog.setView(view);

            alert = dialog.create();
            alert.show();

            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
    }

    // --------------------------------------------------------------------------------
    //                                      Gifts Feature
    // --------------------------------------------------------------------------------

    private void addGiftMessageToQue(Message message) {
        // Every gift message is queued. A message that differs from the previous one is shown at
        // once. A repeat of the previous one is shown at once within 12500 ms (GIFT_DELAY
        // 5000 + 7500) of the last shown gift, or when it is alone in the queue. Otherwise it
        // waits for the pending giftRunnable to drain the queue.
        synchronized (this) {
            // This block and showGiftMessage both lock this fragment. Java monitors are
            // re-entrant, so the nested call does not deadlock.
            queMessages.add(message);
            Log.d("TAG_GIFT", "Receiving message " + message.getItemID());
            if (message.sameAs(messagePrev)) {
                if ((messagePrev_lasMessageDate + GIFT_DELAY + 7500) >
                        System.currentTimeMillis() || queMessages.size() == 1) {
                    showGiftMessage();
                }
            } else {
                showGiftMessage();
            }
        }
    }

    /**
     * Shows the queue head and schedules the next toast. A repeat of the previous gift within 5000
     * ms of the last toast raises the count and shortens the next wait to 4500 ms. A later repeat
     * keeps the count unchanged and waits 5000 ms, and a different gift resets the count to 1.
     * Example: A at 0 ms and A again at 3000 ms shows A with count 2. An empty queue returns
     * without rescheduling, which ends the chain.
     */
    private synchronized void showGiftMessage() {
        Log.d("showGiftMessage", "showGiftMessage1");
        int delay = GIFT_DELAY;
        if (queMessages.size() < 1)
            return;

        Message message = queMessages.get(0);
        if (message.sameAs(messagePrev)) {
            if (messagePrev_lasMessageDate + GIFT_DELAY > System.currentTimeMillis()) {
                messagePrev_Times++;
                delay = GIFT_DELAY - 500;
            }
        } else {
            resetPrevMessages();
        }

        getGiftToastBuilder().show(getActivity(), message, messagePrev_Times);

        messagePrev_lasMessageDate = System.currentTimeMillis();
        messagePrev = message;
        queMessages.remove(0);

        // Posting here keeps the chain going, because giftRunnable calls back into this method.
        giftHandler.postDelayed(giftRunnable, delay);
    }

    /**
     * Makes the next gift count as new, with a count of 1.
     */
    private void resetPrevMessages() {
        messagePrev = null;
        messagePrev_lasMessageDate = 0;
        messagePrev_Times = 1;
    }

    /**
     * Created lazily, so onDestroy cancels toasts only when a builder exists.
     */
    public GiftToastBuilder getGiftToastBuilder() {
        if (giftToastBuilder == null)
            giftToastBuilder = new GiftToastBuilder();

        return giftToastBuilder;
    }

    /**
     * Streaming
     */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Tries again to start the stream once the activity exists; it does nothing until the
        // playlist has streaming URLs.
        super.onActivityCreated(savedInstanceState);
        startConnection();
    }

    /**
     * A failure leaves the keyboard, stream and message polling unset, since only the success
     * callback starts them.
     */
    @Override
    public void onRequestRalvarelPlayListDetailsFailed(String s, Exception e) {
    }

    /**
     * Runs replaceWithEmojies on an AsyncTask thread; onPostExecute only calls super.
     */
    class ReplaceAllStringsAsync extends AsyncTask<Void, Void, String> {
        String input;

        public ReplaceAllStringsAsync(String input) {
            this.input = input;
        }

        @Override
        protected String doInBackground(Void... voids) {

            return replaceWithEmojies(input);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    interface onReplacedStrings {
        void replacedString(String result);
    }

    /**
     * doInBackground only enqueues the Call set in onViewCreated, so that call must exist before
     * execute. Retrofit runs the request on its own thread and, on Android, delivers the callback
     * on the main thread. The reply is parsed into operator rows and the optional support number.
     * A missing operators array leaves mnc_mccRsps as an empty list, because the list is created
     * before the lookup. A row missing any of the five keys stops parsing there, keeping the
     * earlier rows. A failed request leaves mnc_mccRsps null.
     */
    class GetCatalogApi extends AsyncTask<Void, Void, Void> {
        MncMccResponseListener mncMccResponseListener;

        public GetCatalogApi(MncMccResponseListener mncMccResponseListener) {
            this.mncMccResponseListener = mncMccResponseListener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String responseObj = response.body();
                    try{
                        JSONObject responseJsonObj = new JSONObject(responseObj);
                        mnc_mccRsps = new ArrayList<>();
                        if(responseJsonObj.has("supportNumber")){
                            phoneNumberWhatsapp = responseJsonObj.getString("supportNumber");
                        }
                        JSONArray operatorJsonArray = responseJsonObj.getJSONArray("operators");
                        for(int i=0; i<operatorJsonArray.length();i++){
                            JSONObject operatorJsonObj = (JSONObject) operatorJsonArray.get(i);
                            MNC_MCCRsp operatorsItem = new MNC_MCCRsp();
                            operatorsItem.setMCC(operatorJsonObj.getString("MCC"));
                            operatorsItem.setMNC(operatorJsonObj.getString("MNC"));
                            operatorsItem.setNormalSender(operatorJsonObj.getString("NormalSender"));
                            operatorsItem.setOperatorName(operatorJsonObj.getString("OperatorName"));
                            operatorsItem.setVIPSender(operatorJsonObj.getString("VIPSender"));
                            mnc_mccRsps.add(operatorsItem);

                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
            return null;
        }
    }

    /**
     * Callback type passed to GetCatalogApi for the operator reply.
     */
    public interface MncMccResponseListener{
        void onMncMccResponse(MNC_MCCRspArray result);
    }
}
