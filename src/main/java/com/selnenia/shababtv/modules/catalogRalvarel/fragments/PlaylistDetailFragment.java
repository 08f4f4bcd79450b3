/*
 * Runs a playlist's live detail screen: a chat list that polls for new messages, a VIP marquee
 * banner, pop-up gift toasts, an optional looping HLS player, and a tabbed keyboard for sending
 * text, media, gifts and VIP messages. initViews requests the playlist details, and the success
 * callback wires the views, adapter, keyboard tabs and player, then starts polling. Each poll
 * reply, success or failure, reaches refreshChannelMessages, which schedules the next regular and
 * VIP request three seconds later until the fragment is detached. Swiping loads older history. The
 * static playList and keyboardLayout fields are shared with the static keyboard listeners and send
 * helpers, so those work only after a successful details response has assigned keyboardLayout.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Child;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.TextKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.captureImage.KeyboardCaptureImageFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.captureVideo.KeyboardCaptureVideoFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.galleryImages.GalleryFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.gifts.KeyboardGiftFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.multipleMessages.MultipleMessagesFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.vipMessage.ListSelector;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.vipMessage.VIPMessagesFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.lastMessageProvider.LastMessageProvider;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.PlaylistRecyclerViewAdapter;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.utils.ListUtils;
import com.selnenia.shababtv.views.EmojiKeyboardLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.KeyValue;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnChannelMessagesReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnGiftMessageReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnMessageSend;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestRalvarelPlayListDetails;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnVIPMessageReceived;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.RalvarelPlayListDetailsResponse;
import com.lib.selnenia.b_catalogue_amuzica.model.Item;
import com.rockerhieu.emojicon.Emojicon;
import com.rockerhieu.emojicon.fragment.EmojiconsFragmentBuilder;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;
import com.rockerhieu.emojicon.fragment.KeyboardListener;

import java.io.File;
import java.util.ArrayList;

public class PlaylistDetailFragment extends BaseFragment implements VideoRendererEventListener, OnRequestRalvarelPlayListDetails, EmojiKeyboardLayout.OnTabChange, SwipeListener {

    /**
     * Passed to HTTPController.cancelRequestByRequestCode before each regular poll, each VIP poll
     * and each history load.
     */
    private static final String REQUEST_CODE = "PlaylistDetailFragment";
    private static final String TAG = "MainActivity";
    /**
     * Static, so the static listeners and send helpers can reach it; it is assigned only in
     * onRequestRalvarelPlayListDetailsSucceed, and everything that uses it needs that callback to
     * have run first.
     */
    private static EmojiKeyboardLayout keyboardLayout;
    private static final String TAG_PLAYLIST = "TAG_PLAYLIST";
    /**
     * Static and shared by every instance and by the static listeners; loadDataFromBundle
     * overwrites it whenever a fragment reads its arguments.
     */
    private static PlayList playList;
    private RecyclerView rvChat;
    private PlaylistRecyclerViewAdapter adapter;
    /**
     * Makes the initial history load through onSwipe run once, on the first details reply, whether
     * that reply succeeded or failed.
     */
    boolean isFirstHit = true;

    public static final String EMOJICONS_KEY = "emojicons";

    public static final String FRAGMENT_TAG_EMOJI = "emoji";
    public static final String FRAGMENT_TAG_KEYBOARD = "custom_keyboard";
    private ArrayList<String> textarray = new ArrayList<>();
    private SimpleExoPlayer player;

    /**
     * Base time in milliseconds that one gift toast stays up, and also the window within which a
     * repeat of the same gift counts as a combo.
     */
    private static final int GIFT_DELAY = 3000;
    private ArrayList<KeyboardFragment> lstFragments = new ArrayList<>();
    private GiftToastBuilder giftToastBuilder;
    /**
     * Combo state: the gift shown last, the time it was shown and how many times in a row it has
     * been shown. resetPrevMessages restores it.
     */
    private Message messagePrev = null;
    private long messagePrev_lasMessageDate = 0l;
    private int messagePrev_Times = 1;
    /**
     * True while a postDelayed chain of showGiftMessage calls is active; guarded by this
     * fragment's monitor.
     */
    private boolean giftChainRunning = false;
    /**
     * Gifts waiting to be shown, first in first out, with index 0 shown next; parseMessages clears
     * it at the start of every batch.
     */
    ArrayList<Message> queMessages = new ArrayList<>();
    /**
     * Handed to the adapter through setData when the details arrive.
     */
    private ArrayList<PlaylistRecyclerViewAdapter.Message> lstMessages = new ArrayList<>();
    private TextviewMarquee marqueeText1;
    private ImageView ivStar;
    private ArrayList<Message> lstMarquees = new ArrayList<>();
    private androidx.recyclerview.widget.RecyclerView rvMarquee;
    private int scrollCount = 0;
    /**
     * Page argument for the regular poll; it advances after each poll reply that is handled while
     * no history load is running.
     */
    private int pageIndex = 0;
    private boolean isLoadMore = false;
    /**
     * Message ID of the oldest message fetched by a history load. Values below 1, including the
     * starting -1, make onSwipe fall back to the stored last-message ID.
     */
    private int firstMesageID = -1;
    private SimpleExoPlayerView simpleExoPlayerView;

    /**
     * setRetainInstance(true) keeps this instance across activity recreation; the playlist is
     * serialized under TAG_PLAYLIST for loadDataFromBundle to read back.
     */
    public static PlaylistDetailFragment newInstance(PlayList playList) {
        PlaylistDetailFragment frag = new PlaylistDetailFragment();
        frag.setRetainInstance(true);
        Bundle b = new Bundle();
        b.putSerializable(TAG_PLAYLIST, playList);
        frag.setArguments(b);
        return frag;
    }


    /**
     * Created lazily on first use and reused for every toast after that.
     */
    public GiftToastBuilder getGiftToastBuilder() {
        if (giftToastBuilder == null)
            giftToastBuilder = new GiftToastBuilder();
        return giftToastBuilder;
    }

    @Override
    public void loadDataFromBundle(Bundle savedInstanceState) {
        // The cast requires the current activity to be a MainActivity; the "" + prefix turns a
        // null name into the text null instead of throwing.
        playList = (PlayList) savedInstanceState.getSerializable(TAG_PLAYLIST);
        ((MainActivity) BaseActivity.getCurrentActivity()).getSupportActionBar().setTitle("" + playList.getPlaylistName());

    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_live_tv;
    }

    /**
     * Finds the player, marquee and chat views and then requests the playlist details; the rest of
     * the screen is built only once that request answers, in
     * onRequestRalvarelPlayListDetailsSucceed.
     */
    @Override
    protected void initViews() throws Exception {
        simpleExoPlayerView = findViewById(R.id.media_controller);
        rvMarquee = getView().findViewById(R.id.rvMarquee);
        rvChat = findViewById(R.id.rvLoveMeter);
        // Returning true consumes every touch, so the user can neither scroll nor tap the marquee
        // list; it changes only through code.
        rvMarquee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The loading indicator is dismissed in both details callbacks.
        BaseActivity.getCurrentActivity().showLoading(getString(R.string.please_wait), "");
        try {
            CatalogAPI.getInstance().requestRalvarelPlayListDetails("", playList.getListID() + "", this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns the selected gift emojicons into (item ID as string, count) pairs and sends them as
     * one gift request. The cast to Child matches the extras setupKeyboard passes, which come from
     * Child.fromModel. For example, children with IDs 9 and 12 and counts 1 and 3 become
     * [("9",1),("12",3)].
     */
    private static KeyboardListener<ArrayList<Emojicon>> giftListener = new KeyboardListener<ArrayList<Emojicon>>() {

        @Override
        public void onPreSend(KeyboardFragment fragment) {
        }

        @Override
        public boolean onSendData(KeyboardFragment fragment, ArrayList<Emojicon> data) {
            ArrayList<KeyValue<String, Integer>> lstKeys = new ArrayList<>();
            KeyValue<String, Integer>[] arrKeys = new KeyValue[data.size()];

            for (int i = 0; i < data.size(); i++) {
                arrKeys[i] = new KeyValue<>(((Child) data.get(i)).getItemID() + "", data.get(i).getCount());
            }
            sendGift(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID() + "",
                    playList.getListID() + "", arrKeys);

            return true;
        }
    };

    /**
     * Sends the typed text as a VIP message to the current playlist. When nothing is selected, the
     * tier value defaults to 1.
     */
    private static KeyboardListener<ListSelector> vipMessageListener = new KeyboardListener<ListSelector>() {
        @Override
        public void onPreSend(KeyboardFragment fragment) {
        }

        @Override
        public boolean onSendData(KeyboardFragment fragment, ListSelector data) {
            Log.d("VIP", "Sending Data");
            try {
                sendVipMessage(keyboardLayout.getEditText().getText().toString(), data == null ? 1 : data.getValue(), playList.getListID() + "",
                        ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * The current playlist is appended after the selected ones, so the message always reaches it
     * too. For example, selected lists 5 and 7 with current list 3 send to ["5","7","3"].
     */
    private static KeyboardListener<ArrayList<PlayList>> multipleMessagesListener = new KeyboardListener<ArrayList<PlayList>>() {
        @Override
        public void onPreSend(KeyboardFragment fragment) {
        }

        @Override
        public boolean onSendData(KeyboardFragment fragment, ArrayList<PlayList> data) {
            ArrayList<String> lstIds = new ArrayList<>();
            String message = String.valueOf(keyboardLayout.getEditText().getText());
            for (PlayList item : data) {
                lstIds.add(item.getListID() + "");
            }
            lstIds.add(playList.getListID() + "");
            try {
                sendMultipleMessages(lstIds, message);
            } catch (Exception e) {
                e.printStackTrace();
                ToastDebug.show(BaseActivity.getCurrentActivity(), e.getMessage());
            }

            return true;
        }
    };
    /**
     * data is an image path; it is shown in a debug toast and then sent together with the current
     * text.
     */
    private static KeyboardListener<String> galleryListener = new KeyboardListener<String>() {
        @Override
        public void onPreSend(KeyboardFragment fragment) {

        }

        @Override
        public boolean onSendData(KeyboardFragment fragment, String data) {
            ToastDebug.show(BaseActivity.getCurrentActivity(), data);
            String message = String.valueOf(keyboardLayout.getEditText().getText());
            try {
                sendImage(message, data);
            } catch (Exception e) {
                e.printStackTrace();
                ToastDebug.show(BaseActivity.getCurrentActivity(), e.getMessage());

            }
            return true;
        }
    };


    /**
     * A null file means nothing was captured, so nothing is sent.
     */
    private static KeyboardListener<File> captureImageListener = new KeyboardListener<File>() {
        @Override
        public void onPreSend(KeyboardFragment fragment) {
        }

        @Override
        public boolean onSendData(KeyboardFragment fragment, File data) {
            if (data == null)
                return true;
            String message = String.valueOf(keyboardLayout.getEditText().getText());

            try {
                sendImage(message, data.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                ToastDebug.show(BaseActivity.getCurrentActivity(), e.getMessage());

            }
            return true;
        }
    };
    /**
     * Same flow as the image capture listener, but it sends through sendVideo, which uploads the
     * file as mp4.
     */
    private static KeyboardListener<File> captureVideoListener = new KeyboardListener<File>() {
        @Override
        public void onPreSend(KeyboardFragment fragment) {
        }

        @Override
        public boolean onSendData(KeyboardFragment fragment, File data) {
            if (data == null)
                return true;
            String message = String.valueOf(keyboardLayout.getEditText().getText());

            try {
                sendVideo(message, data.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                ToastDebug.show(BaseActivity.getCurrentActivity(), e.getMessage());
            }
            return true;
        }
    };

    /**
     * Every incoming gift is queued. The display chain is started at once only when no chain is
     * running; otherwise the gift waits for the chain already posted by showGiftMessage.
     */
    private void addGiftMessageToQue(Message message) {

        // Synchronizes on the same monitor as the synchronized showGiftMessage, so adding to the
        // queue and checking the flag cannot interleave with a chain step that is clearing
        // giftChainRunning.
        synchronized (this) {
            queMessages.add(message);

            Log.d("TAG_GIFT", "Receiving message " + message.getItemID());

            // Only one display chain runs at a time.
            if (!giftChainRunning) {
                showGiftMessage();
            }
        }
    }

    /**
     * Forgets the previous gift, so the next gift starts a new combo at count 1.
     */
    private void resetPrevMessages() {
        messagePrev = null;
        messagePrev_lasMessageDate = 0;
        messagePrev_Times = 1;
    }

    /**
     * Shows the head of the queue and then posts itself again after the display time, so gifts
     * appear one at a time until the queue runs dry. A repeat of the previous gift within
     * GIFT_DELAY of its display raises the combo count and stretches the display. For example, the
     * same gift 1000 ms after the last one gives count 2 and a duration of 3000 + 1500 = 4500 ms.
     * A repeat outside the window keeps the current count and the default duration.
     */
    private synchronized void showGiftMessage() {
        Log.d("showGiftMessage", "showGiftMessage1");

        // An empty queue ends the chain and clears the flag, so the next addGiftMessageToQue
        // starts a new one.
        if (queMessages.size() < 1) {
            giftChainRunning = false;
            return;
        }
        giftChainRunning = true;

        int duration = GIFT_DELAY;
        Message message = queMessages.get(0);

        if (message.sameAs(messagePrev)) {
            if (messagePrev_lasMessageDate + GIFT_DELAY > System.currentTimeMillis()) {
                messagePrev_Times++;
                duration += GIFT_DELAY / 2;
            }
        } else {
            resetPrevMessages();
        }

        // The builder gets the combo count, 1 for a fresh gift.
        getGiftToastBuilder().show(getActivity(), message, messagePrev_Times);

        //Update
        messagePrev_lasMessageDate = System.currentTimeMillis();
        // The timestamp is taken when the gift is shown, not when it arrived, so the combo window
        // is measured between displays.
        messagePrev = message;
        queMessages.remove(0);

        // The no-argument Handler is bound to the calling thread's Looper, so the chain continues
        // on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGiftMessage();
            }
        }, duration);

    }

    /**
     * Requires keyboardLayout to be assigned, which happens only after a successful details
     * response.
     */
    public boolean onbackPressed() {
        return keyboardLayout.onBackPressed();
    }

    @Override
    public void onSwipeConnectionError() {

    }

    /**
     * Builds a player with adaptive track selection driven by a bandwidth meter and the default
     * load control, plays the HLS stream in a loop, and on any playback error stops, re-prepares
     * the same source and resumes.
     */
    private void initExoPlayer() {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector, loadControl);
        // Looks up the same view that initViews already found and attaches the new player to it,
        // with the controller shown.
        simpleExoPlayerView = findViewById(R.id.media_controller);
        simpleExoPlayerView.setUseController(true);
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setPlayer(player);

        // The stream address is ApplicationContext.BASE_URL plus a fixed path and fixed query
        // parameters; playlist data plays no part in it.
        Uri mp4VideoUri = Uri.parse(ApplicationContext.BASE_URL + "/mtvlebanonlive/smil:mtvlive.smil/playlist.m3u8?" +
                "thereislveendtime=1516288000&" +
                "thereislvewowzastarttime=0&" +
                "thereislvewowzastcustom=1516280958&" +
                "thereislvehash=YOUR_STREAM_HASH");
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
        //Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                Util.getUserAgent(getActivity(), "com.selnenia.shababtv"), bandwidthMeter2);
        //Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        //The MediaSource represents the media to be played.
        MediaSource videoSource = new HlsMediaSource(mp4VideoUri,
                dataSourceFactory, 1, null, null);

        // LoopingMediaSource restarts the stream when it ends; the error listener below reuses
        // this same instance.
        final MediaSource loopingSource = new LoopingMediaSource(videoSource);
        // Prepare the player with the source.
        player.prepare(loopingSource);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                Log.v(TAG, "Listener-onTracksChanged...");

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

                Log.v(TAG, "Listener-onLoadingChanged...isLoading:" + isLoading);

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                Log.v(TAG, "Listener-onPlayerStateChanged..." + playbackState);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

                Log.v(TAG, "Listener-onRepeatModeChanged...");

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

                Log.v(TAG, "Listener-onPlayerError...");
                // Stop, prepare and setPlayWhenReady together restart playback from the looping
                // source after any error; nothing limits how many times this can repeat.
                player.stop();
                player.prepare(loopingSource);
                player.setPlayWhenReady(true);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.v(TAG, "Listener-onPlaybackParametersChanged...");
            }
        });
        player.setPlayWhenReady(true); //run file/link when ready to play.
        // Routes the video renderer callbacks to this fragment; of those callbacks, only
        // onVideoSizeChanged does anything, and it only logs.
        player.setVideoDebugListener(this); //for listening to resolution change and  outputing the resolution
    }

    /**
     * This and the other empty video callbacks exist only to satisfy VideoRendererEventListener.
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.v(TAG, "onVideoSizeChanged [ " + "width: " + width + " height: " + height + "]");
    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    /**
     * Returns the text up to the end of the last line that maxLines lets the view show. For
     * example, maxLines 2 with a five-line layout gives lastLine 1 and the text up to
     * getLineEnd(1). It returns an empty string for a null view, empty text, or a view not yet
     * laid out, where getLayout is null.
     */
    public static String getVisibleText(TextView textView) {
        if (textView == null || TextUtils.isEmpty(textView.getText()))
            return "";

        Layout layout = textView.getLayout();
        if (layout != null) {
            int lastLine = Math.min(textView.getMaxLines(), layout.getLineCount()) - 1;
            int endPosition = layout.getLineEnd(lastLine);
            String text = textView.getText().toString().substring(0, endPosition);
            return text;
        }

        return "";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Any exception from releasing the player is caught and printed, so destruction still
     * completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()...");
        try {
            if (playList != null)
                player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds the keyboard tabs in a fixed order: text, multiple playlists, VIP, image capture,
     * video capture, gallery, gifts. The optional tabs appear only when the playlist flag allows
     * them. Tab positions index straight into lstFragments in onTabChange, so this order is the
     * tab order. Only an interactive playlist gets init and setup on the keyboard layout.
     */
    private void setupKeyboard() {
        // Clearing first keeps a second call, made at the end of the details callback, from
        // duplicating the tabs.
        lstFragments.clear();

        if (playList.getIsInteractive()) {
            keyboardLayout.init(getActivity(), lstFragments);
            keyboardLayout.setup(getActivity());
        }

        try {
            ArrayList<Item> playListItems = new ArrayList<>();

            // Keeps only items whose ID is 21; the gift tab takes its children from the first of
            // them.
            for (Item item : playList.getItems()) {
                if (item != null) {
                    switch (item.getItemID()) {
                        case 21:
                            playListItems.add(item);
                            break;
                    }
                }
            }

            lstFragments.add(new EmojiconsFragmentBuilder().setFragment(new TextKeyboardFragment()).build());

            if (playList.getIsInteractive())
                lstFragments.add(new EmojiconsFragmentBuilder().setFragment(new MultipleMessagesFragment()).setListener(multipleMessagesListener).build());

            if (playList.hasVip())
                lstFragments.add(new EmojiconsFragmentBuilder().setFragment(new VIPMessagesFragment()).setListener(vipMessageListener).build());

            if (playList.hasCaptureImage())
                lstFragments.add(new EmojiconsFragmentBuilder().setFragment(new KeyboardCaptureImageFragment()).setListener(captureImageListener).build());

            if (playList.hasCaptureVideo())
                lstFragments.add(new EmojiconsFragmentBuilder().setFragment(new KeyboardCaptureVideoFragment()).setListener(captureVideoListener).build());

            if (playList.hasGalleryImage())
                lstFragments.add(new EmojiconsFragmentBuilder().setFragment(new GalleryFragment()).setListener(galleryListener).build());

            if (playList.hasGifts()) {
                // get(0) throws when the converted list is empty; the catch below swallows it, and
                // because the gift tab is added last, the tabs already added stay.
                com.selnenia.shababtv.modules.catalogRalvarel.adapters.Item item = (com.selnenia.shababtv.modules.catalogRalvarel.adapters.Item) com.selnenia.shababtv.modules.catalogRalvarel.adapters.Item.fromModel(playListItems).get(0);
                lstFragments.add(new EmojiconsFragmentBuilder().setFragment(new KeyboardGiftFragment()).addExtras(EMOJICONS_KEY, Child.fromModel(item.getChildren())).setListener(giftListener).build());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Runs outside the try, so the tab bar is set up even when building one of the tabs
        // failed; only an interactive playlist has an initialised keyboard.
        if (playList.getIsInteractive()) {
            keyboardLayout.setupTabBarLayout(this);
            keyboardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for up to 20 messages after the stored last-message ID on page pageIndex. A reply that
     * arrives during a history load only reschedules polling. Otherwise the page advances, a
     * non-empty batch is parsed, and the ID of the batch's last element becomes the new stored
     * cursor. Every outcome, failure included, calls refreshChannelMessages, which keeps the loop
     * alive.
     */
    private void requestChannelMessages() throws Exception {

        HTTPController.getInstance().cancelRequestByRequestCode(REQUEST_CODE);

        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        // When no ID is stored, string concatenation sends the text null as the cursor.
        Integer lastMessageID = LastMessageProvider.getInstance().getLastMessageID(playList.getListID() + "");
        CatalogAPI.getInstance().requestChannelMessages("", String.valueOf(playList.getListID()), profileID, lastMessageID + "", 20, pageIndex, new OnChannelMessagesReceived() {
            @Override
            public void onChannelMessagesReceivedSucceed(String requestId, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> lstMessages) {
                if (isLoadMore) {
                    refreshChannelMessages();
                    return;
                }

                pageIndex++;

                if (lstMessages.size() > 0) {
                    parseMessages(lstMessages, false);
                    LastMessageProvider.getInstance().setLastMessageID(playList.getListID() + "", lstMessages.get(lstMessages.size() - 1).getMessageID());
                }
                refreshChannelMessages();
            }

            @Override
            public void onChannelMessagesReceivedFailed(String requestId, Exception e) {
                refreshChannelMessages();
            }

        });
    }

    /**
     * Polls VIP messages from a separate stored cursor and parses them with isVip true. Neither
     * callback reschedules; repetition comes from refreshChannelMessages calling this after each
     * regular poll.
     */
    public void requestChannelVipMessages() throws Exception {
        HTTPController.getInstance().cancelRequestByRequestCode(REQUEST_CODE);

        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        Integer lastMessageID = LastMessageProvider.getInstance().getLastVIPMessageID(playList.getListID() + "");

        CatalogAPI.getInstance().requestChannelVipMessages("", String.valueOf(playList.getListID()), profileID, lastMessageID + ""
                , new OnChannelMessagesReceived() {
                    @Override
                    public void onChannelMessagesReceivedSucceed(String requestId, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> lstMessages) {
                        if (lstMessages.size() > 0) {
                            parseMessages(lstMessages, true);
                            LastMessageProvider.getInstance().setLastVIPMessageID(playList.getListID() + "", lstMessages.get(lstMessages.size() - 1).getMessageID());
                        }
                    }

                    @Override
                    public void onChannelMessagesReceivedFailed(String requestId, Exception e) {
                    }
                });
    }

    /**
     * Converts the server messages and routes each one by item ID: VIP items go to the marquee,
     * gift items go to the toast queue (only when isVip is false), and the rest go to the chat
     * adapter. For example, a regular batch with items 2, 5 and 12 sends 2 to the marquee, queues
     * 12 as a gift, and adds 5 to the chat labelled with the "now" string.
     */
    private synchronized void parseMessages(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> lstMessages, boolean isVip) {
        ArrayList<Message> list = Message.fromModel(lstMessages);
        Log.d("TAG_GIFT", new Gson().toJson(lstMessages));

        ArrayList<Message> lstMsg = new ArrayList<>();
        // Any gifts still waiting from earlier batches are discarded before this batch is routed.
        queMessages.clear();
        StringBuilder sb = new StringBuilder();

        for (Message message : list) {
            if (message == null)
                continue;

            // item 2 is a VIP message, items from 9 up are gifts
            if (message.getItemID() == 2) {
                addMessageToVip(message);
                continue;
            }

            if (message.getItemID() >= 9) {
                if (!isVip) {
                    Log.d("TAG_GIFT", message.getItemID() + "");
                    addGiftMessageToQue(message);
                }
                continue;
            }

            // Only regular polls relabel the message time as "now"; VIP and history batches, which
            // pass true, keep their modifiedOn value.
            if (!isVip) {
                message.setModifiedOn(getString(R.string.now));
            }
            lstMsg.add(message);
        }


        adapter.addList(lstMsg, isVip);
    }

    /**
     * The star fades in only the first time a VIP message arrives, while it is still GONE. Every
     * VIP message is added to lstMarquees and its text to the banner.
     */
    private void addMessageToVip(Message message) {
        rvMarquee.setVisibility(View.VISIBLE);
        lstMarquees.add(message);
        if (ivStar.getVisibility() == View.GONE) {
            // The fade runs on the frameLayout container for 1000 ms, not on the star view itself.
            YoYo.with(Techniques.FadeIn).duration(1000).playOn(findViewById(R.id.frameLayout));
            ivStar.setVisibility(View.VISIBLE);
        }
        showVipMessages(message.getMessage());
    }

    /**
     * Shows the banner and star at once but appends the text to the banner one second later, on a
     * Handler bound to the calling thread; exceptions thrown by the banner are printed and
     * dropped.
     */
    private void showVipMessages(final String msgsToDisplay) {

        marqueeText1.setVisibility(View.VISIBLE);
        ivStar.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    marqueeText1.addStringToBanner(msgsToDisplay);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1000);

    }

    /**
     * Sends plain text to the current playlist through the multiple-message API, using a
     * one-element list of IDs. On success it also calls refreshChannelMessages, which posts
     * another poll three seconds later; on failure it shows a toast and a debug toast.
     */
    private void sendMessage(String message, int type) throws Exception {
        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        keyboardLayout.showLoading();

        CatalogAPI.getInstance().requestSendMultipleMessage("", profileID, ListUtils.array(String.valueOf(playList.getListID())), message, new OnMessageSend() {
            @Override
            public void onMessageReceivedSucceed(String requestId, boolean status) {
                keyboardLayout.dismissLoading();
                refreshChannelMessages();
            }

            @Override
            public void onMessageReceivedFailed(String requestId, Exception e) {
                keyboardLayout.dismissLoading();
                Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
            }
        }, type);
    }

    /**
     * Uploads the file at path with the typed text, tagged as mp4 with type 1; success only
     * dismisses the loading indicator and does not refresh the chat.
     */
    private static void sendVideo(String message, String path) throws Exception {
        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID());
        keyboardLayout.showLoading();

        CatalogAPI.getInstance().requestSendMultipleMessage("", profileID, ListUtils.array(String.valueOf(playList.getListID())), message, new OnMessageSend() {
            @Override
            public void onMessageReceivedSucceed(String requestId, boolean status) {
                keyboardLayout.dismissLoading();
            }

            @Override
            public void onMessageReceivedFailed(String requestId, Exception e) {
                keyboardLayout.dismissLoading();
                Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
            }
        }, path, "mp4", 1);
    }

    /**
     * Same upload path as sendVideo but tagged jpg, used for both camera captures and gallery
     * picks.
     */
    private static void sendImage(String message, String path) throws Exception {
        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID());
        keyboardLayout.showLoading();
        CatalogAPI.getInstance().requestSendMultipleMessage("", profileID, ListUtils.array(String.valueOf(playList.getListID())), message, new OnMessageSend() {
            @Override
            public void onMessageReceivedSucceed(String requestId, boolean status) {
                keyboardLayout.dismissLoading();
            }

            @Override
            public void onMessageReceivedFailed(String requestId, Exception e) {
                keyboardLayout.dismissLoading();
                Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
            }
        }, path, "jpg", 1);
    }

    /**
     * The text field is cleared right after the request is issued, before any reply, so the text
     * is gone even if sending fails.
     */
    private static void sendMultipleMessages(ArrayList<String> lstIds, String message) throws Exception {
        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID());
        keyboardLayout.showLoading();
        CatalogAPI.getInstance().requestSendMultipleMessage("", profileID, lstIds, message, new OnMessageSend() {
            @Override
            public void onMessageReceivedSucceed(String requestId, boolean status) {
                keyboardLayout.dismissLoading();
            }

            @Override
            public void onMessageReceivedFailed(String requestId, Exception e) {
                keyboardLayout.dismissLoading();
                Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
            }
        }, 1);

        try {
            keyboardLayout.getEditText().setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the message senders, a failure here only dismisses the loading indicator and shows no
     * toast.
     */
    @SafeVarargs
    public static void sendGift(String profileID, String listID, KeyValue<String, Integer>... params) {
        keyboardLayout.showLoading();
        CatalogAPI.getInstance().requestSendGiftMessage("", profileID, listID, params, new OnGiftMessageReceived() {
            @Override
            public void onMessageReceivedSucceed(String requestId) {
                keyboardLayout.dismissLoading();
            }

            @Override
            public void onGiftMessageReceivedFailed(String requestId, Exception e) {
                keyboardLayout.dismissLoading();
            }
        });
    }

    /**
     * Like sendMultipleMessages, it clears the text field once the request is issued, without
     * waiting for the outcome.
     */
    public static void sendVipMessage(String message, int vipValue, String listID, String profileID) {
        keyboardLayout.showLoading();
        CatalogAPI.getInstance().requestSendVIPMessage("", listID, message, profileID, vipValue, new OnVIPMessageReceived() {
            @Override
            public void onVIPMessageReceivedSucceed(String requestId) {
                keyboardLayout.dismissLoading();
            }

            @Override
            public void onVIPMessageReceivedFailed(String requestId, Exception e) {
                keyboardLayout.dismissLoading();
            }
        });
        try {
            keyboardLayout.getEditText().setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 is the same type the send helpers use; the field is cleared only if sendMessage does
     * not throw.
     */
    private void onKeyboardInput(String message) throws Exception {
        sendMessage(message, 1);
        keyboardLayout.getEditText().setText("");
    }

    /**
     * Each poll step ends here. Once the fragment is no longer added, or has been detached,
     * nothing is posted and the loop stops. Both requests share one try, so if the regular poll
     * throws, the VIP poll for that round is skipped.
     */
    private void refreshChannelMessages() {
        if (!isAdded() || isDetached())
            return;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    requestChannelMessages();
                    requestChannelVipMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    @Override
    public void onRequestRalvarelPlayListDetailsSucceed(String requestId, RalvarelPlayListDetailsResponse response) {
        // Runs on both success and empty replies: the first reply triggers the initial history
        // load, and loading is dismissed before the null check.
        BaseActivity activity = BaseActivity.getCurrentActivity();
        if (isFirstHit == true) {
            isFirstHit = false;
            onSwipe();
        }
        activity.dismissLoading();

        // With no list in the reply, the views, adapter and keyboardLayout are never assigned, and
        // polling never starts.
        if (response == null || response.getList() == null) {
            return;
        }
        // These items feed the ID filter in setupKeyboard, so they must be set before it runs.
        playList.setItems(response.getLstItem());
        marqueeText1 = findViewById(R.id.marqueeText1);
        ivStar = findViewById(R.id.ivStar);
        keyboardLayout = findViewById(R.id.keyboardLayout);
        // Text sent from the soft keyboard goes through onKeyboardInput; errors are printed and
        // shown in a debug toast.
        keyboardLayout.setOnSoftKeyboardListener(new EmojiKeyboardLayout.OnSoftKeyboardListener() {
            @Override
            public void onSendData(String text) {
                try {
                    onKeyboardInput(text);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDebug.show(BaseActivity.getCurrentActivity(), e.getMessage());
                }
            }
        });


        adapter = new PlaylistRecyclerViewAdapter(BaseActivity.getCurrentActivity(), DefaultImageLoader.getInstance(), rvChat);
        // The adapter is given the lstMessages field as its data.
        adapter.setData(lstMessages);

        rvChat.setAdapter(adapter);
        // Makes swipe refreshes call onSwipe and load-more events call loadMore on this fragment.
        rvChat.setSwipeListener(this);
        setupKeyboard();
        // The player is created only for streaming playlists; otherwise the player view is hidden.
        if (playList.getIsStreaming()) {
            initExoPlayer();
            simpleExoPlayerView.setVisibility(View.VISIBLE);
        } else {
            simpleExoPlayerView.setVisibility(View.GONE);
        }
        try {
            requestChannelMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs keyboard setup a second time if the layout still has no child views; the clear at
        // the top of setupKeyboard keeps the tab list from doubling.
        if (keyboardLayout.getChildCount() == 0)
            setupKeyboard();
    }


    @Override
    public void onRequestRalvarelPlayListDetailsFailed(String requestId, Exception e) {
        // Even on failure, the first reply starts the history load, although the chat adapter has
        // not been created yet.
        if (isFirstHit == true) {
            isFirstHit = false;
            onSwipe();
        }
        BaseActivity.getCurrentActivity().dismissLoading();
    }

    /**
     * tabPosition indexes lstFragments directly, so it relies on the order built in setupKeyboard.
     */
    @Override
    public void onTabChange(int tabPosition) {
        lstFragments.get(tabPosition).onTabSelected();
    }

    /**
     * Loads up to 20 older messages: the negative count asks for messages before the cursor,
     * starting at page 0. The cursor is the oldest ID fetched so far, or the stored last-message
     * ID before the first history page.
     */
    @Override
    public void onSwipe() {
        rvChat.setIsRefreshing(false);
        // While isLoadMore is true, results of the regular polling request are ignored. This stops
        // a poll reply from advancing pageIndex in the middle of a history load; the poll loop is
        // only rescheduled.
        isLoadMore = true;
        HTTPController.getInstance().cancelRequestByRequestCode(REQUEST_CODE);

        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());
        Integer lastMessageID = firstMesageID < 1 ? LastMessageProvider.getInstance().getLastMessageID(playList.getListID() + "") : firstMesageID;

        try {
            // On success the first element becomes the new oldest cursor, and the batch is parsed
            // with isVip true, so gifts are skipped and times are kept. The stored last ID moves
            // only forward. For example, with 150 stored and a batch of 120 to 139, firstMesageID
            // becomes 120 and 150 stays.
            CatalogAPI.getInstance().requestChannelMessages("", String.valueOf(playList.getListID()), profileID, lastMessageID + "", -20, 0, new OnChannelMessagesReceived() {
                @Override
                public void onChannelMessagesReceivedSucceed(String requestId, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> lstMessages) {
                    rvChat.setIsRefreshing(false);
                    isLoadMore = false;
                    if (lstMessages.size() > 0) {
                        firstMesageID = lstMessages.get(0).getMessageID();
                        parseMessages(lstMessages, true);
                        Integer storedID = LastMessageProvider.getInstance().getLastMessageID(playList.getListID() + "");
                        if (storedID == null || lstMessages.get(lstMessages.size() - 1).getMessageID() > storedID)
                            LastMessageProvider.getInstance().setLastMessageID(playList.getListID() + "", lstMessages.get(lstMessages.size() - 1).getMessageID());
                    }

                }

                @Override
                public void onChannelMessagesReceivedFailed(String requestId, Exception e) {


                    // Only the flag is cleared; firstMesageID is unchanged, so the next swipe asks
                    // for the same range again.
                    isLoadMore = false;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing; older history is loaded only through onSwipe.
     */
    @Override
    public void loadMore(int pageIndex) {

    }
}
