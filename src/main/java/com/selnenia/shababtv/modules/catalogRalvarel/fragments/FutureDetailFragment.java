/*
 * Shows the detail screen for one playlist. It first fetches the playlist's items. When they
 * arrive, it builds five input tabs and their result lists (love meter, palm, poetry, horoscope,
 * name meaning), starts a looping HLS player for streaming playlists, and begins polling channel
 * messages every three seconds. Most state is held in static fields: the playlist, keyboard
 * layout, result adapters, horoscope map and the latest fragment instance. The static keyboard
 * listeners therefore act on whichever fragment was created last. loadDataFromBundle must set
 * playList before initViews runs, and the adapters must exist before polled messages reach
 * parseMessages.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.EnumHoroscope;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.HoroscopeKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.horoscope.models.HoroscopeMock;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.loveMeter.LoveMeterKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.loveMeter.LoveMeterViewModel;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.nameMeaning.NameMeaningKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.palm.PalmKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.poetry.PoetryKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.PlaylistRecyclerViewAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter.HoroscopeResultRecyclerViewAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter.LoveMeterResultRecyclerViewAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter.NameMeaningResultRecyclerViewAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter.PalmResultRecyclerViewAdapter;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter.PoetryResultRecyclerViewAdapter;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.selnenia.shababtv.modules.profile.adapter.Profile;
import com.selnenia.shababtv.utils.ListUtils;
import com.selnenia.shababtv.views.EmojiKeyboardLayout;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnChannelMessagesReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnFutureUnreadMessagesReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnGiftMessageReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnMessageSend;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestRalvarelPlayListDetails;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.RalvarelPlayListDetailsResponse;
import com.rockerhieu.emojicon.fragment.EmojiconsFragmentBuilder;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;
import com.rockerhieu.emojicon.fragment.KeyboardListener;

import it.beppi.balloonpopuplibrary.BalloonPopup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements VideoRendererEventListener so the player can report video events here,
 * OnRequestRalvarelPlayListDetails to receive the playlist-details result that drives the rest of
 * setup, and OnTabChange so switching keyboard tabs swaps the visible result list.
 */
public class FutureDetailFragment extends BaseFragment implements
        VideoRendererEventListener, OnRequestRalvarelPlayListDetails, EmojiKeyboardLayout.OnTabChange {
    public static final String FRAGMENT_TAG_KEYBOARD = "custom_keyboard";

    public static final String FRAGMENT_TAG_EMOJI = "emoji";
    /**
     * Milliseconds a gift balloon stays on screen, and the base wait before showing the next
     * queued gift; repeats of the same gift halve the wait.
     */
    private static final int GIFT_DELAY = 3000;
    private static final String TAG_PLAYLIST = "TAG_PLAYLIST";
    /**
     * Request code for channel-message polls, so each new poll can cancel a still-pending one with
     * the same code.
     */
    private static final String REQUEST_CODE = "PlaylistDetailFragment";
    /**
     * Static so the static keyboard listeners can read the list id; set from the fragment
     * arguments in loadDataFromBundle.
     */
    private static PlayList playList;
    /**
     * Horoscope text per sign, replaced on each successful requestHoroscopes call and read by the
     * horoscope keyboard listener.
     */
    private static HashMap<EnumHoroscope, String> horoscopeResult;
    private static NameMeaningResultRecyclerViewAdapter nameMeaningResultRecyclerViewAdapter;
    private static HoroscopeResultRecyclerViewAdapter horoscopeResultRecyclerViewAdapter;
    private static LoveMeterResultRecyclerViewAdapter loveMeterResultRecyclerViewAdapter;
    private static PalmResultRecyclerViewAdapter palmResultRecyclerViewAdapter;
    private static PoetryResultRecyclerViewAdapter poetryResultRecyclerViewAdapter;
    /**
     * Overwritten in onCreate with each new fragment, so the horoscope listener always calls back
     * into the most recently created one.
     */
    private static FutureDetailFragment instance;
    /**
     * Static and assigned only in the playlist-details success callback, so it is null until the
     * first successful load and may still point at an earlier fragment's layout before that.
     */
    private static EmojiKeyboardLayout keyboardLayout;
    private SimpleExoPlayer player;
    private SimpleExoPlayerView simpleExoPlayerView;
    /**
     * Id of the last channel message already handled; starts at 0 and is moved to the last
     * received message's id after each non-empty poll.
     */
    private int lastMessageID = 0;

    private ArrayList<String> textarray = new ArrayList<>();
    private ArrayList<KeyboardFragment> lstFragments = new ArrayList<>();
    /**
     * The last gift shown, when it was shown, and how many times in a row it repeated; used by
     * showGiftMessage to display the " x N" counter.
     */
    private Message messagePrev = null;
    private long messagePrev_lasMessageDate = 0;
    private int messagePrev_Times = 1;
    /**
     * Gift messages waiting to be shown, first in first out; guarded by this fragment's monitor.
     */
    ArrayList<Message> queMessages = new ArrayList<>();
    /**
     * Backing list handed to the love meter adapter.
     */
    private ArrayList<PlaylistRecyclerViewAdapter.Message> lstLoveMeter = new ArrayList<>();
    private RecyclerView rvLoveMeter;
    private RecyclerView rvPalm;
    private RecyclerView rvPoetry;
    private RecyclerView rvHoroscope;
    private RecyclerView rvNameMeaning;
    /**
     * Parent of the result lists; showRecyclerView hides all of its children before revealing one.
     */
    private ViewGroup recyclerViewContainer;

    private static final String TAG = "MainActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the static horoscope listener reach this fragment to request horoscopes again.
        instance = this;
    }

    @Override
    public void loadDataFromBundle(Bundle b) {
        // Reads the playlist that newInstance stored under TAG_PLAYLIST; if the key is missing,
        // getSerializable returns null and the next line throws.
        playList = (PlayList) b.getSerializable(TAG_PLAYLIST);

        ((MainActivity) BaseActivity.getCurrentActivity()).getSupportActionBar().setTitle(playList.getPlaylistName() + "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up here and again in initRecyclerViews; the later lookup is the one the adapters
        // use.
        rvHoroscope = (RecyclerView) findViewById(R.id.rvHoroscope);

        // Replaces the title with the love meter label, the first tab that setupKeyboard adds.
        BaseActivity.getCurrentActivity().getSupportActionBar().setTitle(R.string.love_meter);
    }

    @Override
    protected void initViews() throws Exception {
        // Needed by showRecyclerView whenever a tab changes.
        recyclerViewContainer = (ViewGroup) findViewById(R.id.recyclerViewContainer);

        // Starts each setup with an empty sign-to-text map, so the horoscope listener asks the
        // server until requestHoroscopes fills it.
        horoscopeResult = new HashMap<>();

        // Found early because gift balloons anchor to this view and the details callback hides it
        // for non-streaming playlists.
        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.media_controller);

        // The horoscope adapter is created here, before the details arrive; initHoroscopeAdapter
        // only attaches it, so rows added earlier are kept.
        horoscopeResultRecyclerViewAdapter = new HoroscopeResultRecyclerViewAdapter(getActivity());

        // Load Playlist Item data
        BaseActivity.getCurrentActivity().showLoading(getString(R.string.please_wait), "");
        try {
            // The rest of the setup (keyboard, adapters, player, message polling) waits for this
            // request's success callback, onRequestRalvarelPlayListDetailsSucceed.
            CatalogAPI.getInstance().requestRalvarelPlayListDetails("", playList.getListID() + "", this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Load Horoscope
        requestHoroscopes(null);

        try {
            // On a first opening the static layout is still null; on later openings it is the
            // layout left by a previous instance until the details callback replaces it.
            if (keyboardLayout != null)
                keyboardLayout.hideMessageBox();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a gift and starts the display chain only when it differs from the last gift shown. A
     * repeat is only queued and is displayed the next time showGiftMessage runs.
     */
    private void addGiftMessageToQue(Message giftMessage) {
        // Same monitor as the synchronized showGiftMessage, so queueing and dequeuing do not
        // interleave.
        synchronized (this) {
            queMessages.add(giftMessage);

            Log.d("TAG_GIFT", "Receiving message " + giftMessage.getItemID());
            if (!giftMessage.sameAs(messagePrev)) {
                showGiftMessage();
            }
        }
    }

    /**
     * Starts the repeat counter over at 1 for a new gift.
     */
    private void resetPrevMessages() {
        messagePrev = null;
        messagePrev_lasMessageDate = 0;
        messagePrev_Times = 1;
    }

    /**
     * Shows the head of the queue as a balloon over the player, removes it, and posts itself again
     * after the computed delay. The chain ends when a run finds the queue empty.
     */
    private synchronized void showGiftMessage() {
        Log.d("showGiftMessage", "showGiftMessage1");
        // An empty queue stops the self-scheduling loop; addGiftMessageToQue restarts it.
        if (queMessages.size() < 1) return;
        final Message giftMessage = queMessages.get(0);
        View popupView = getLayoutInflater().inflate(R.layout.message_gift, null);
        ImageView ivProfile = (ImageView) popupView.findViewById(R.id.ivProfile);
        ImageView ivGift = (ImageView) popupView.findViewById(R.id.ivGift);
        // The profile picture is resolved from the sender's hash id and falls back to the
        // placeholder drawable.
        DefaultImageLoader.getInstance().load(ivProfile, Profile.getProfileImageByID(giftMessage.getProfileHashID() + ""),
                R.drawable.ic_place_holder);
        DefaultImageLoader.getInstance().load(ivGift, giftMessage.getMessageImage(), R.drawable.ic_place_holder);
        TextView profileNameTextView = (TextView) popupView.findViewById(R.id.tvProfileName);
        TextView timesTextView = (TextView) popupView.findViewById(R.id.tvTimes);
        profileNameTextView.setText(giftMessage.getProfileName() + "");

        // Repeated gifts within the delay window are counted and shown faster
        int delay = GIFT_DELAY;
        // Example: the same gift arrives again 1200 ms after the last one, within the 3000 ms
        // window, so the count goes from 1 to 2 and the next wait becomes 1500 ms. The same gift
        // after the window keeps its count and the full 3000 ms wait. A different gift resets the
        // count to 1.
        if (giftMessage.sameAs(messagePrev)) {
            if ((messagePrev_lasMessageDate + delay) > System.currentTimeMillis()) {
                messagePrev_Times++;
                delay /= 2;
            }
        } else
            resetPrevMessages();

        // The first display of a gift reads " x 1".
        timesTextView.setText(" x " + messagePrev_Times);
        // The balloon always lives GIFT_DELAY, even when the next one is scheduled after a halved
        // delay, so fast repeats can overlap.
        BalloonPopup.Builder(ApplicationContext.getInstance(), simpleExoPlayerView)
                .timeToLive(GIFT_DELAY)
                .animation(BalloonPopup.BalloonAnimation.pop)
                .shape(BalloonPopup.BalloonShape.little_rounded_square)
                .customView(popupView).bgColor(Color.TRANSPARENT).show();
        // The repeat window is measured from when a gift was last displayed, not from when it
        // arrived.
        messagePrev_lasMessageDate = System.currentTimeMillis();
        messagePrev = giftMessage;
        // The head is removed only after it has been rendered, so the sameAs checks above compare
        // against the previous gift.
        queMessages.remove(0);
        // A Handler created without a Looper posts to the current thread's looper, so the next
        // display runs on the same thread as this one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGiftMessage();
            }
        }, delay);
    }

    /**
     * Lets the keyboard consume Back first; keyboardLayout must already be assigned by the details
     * callback.
     */
    public boolean onbackPressed() {
        return keyboardLayout.onBackPressed();
    }

    /**
     * Builds a SimpleExoPlayer with adaptive track selection, binds it to the player view, and
     * plays a looping HLS source with autoplay. Any player error restarts the same source.
     */
    private void initExoPlayer() {
        // Create the player
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        // Releases a player from an earlier call before replacing it, so only one instance holds
        // decoders.
        if (player != null) player.release();
        player = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector, loadControl);
        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.media_controller);
        simpleExoPlayerView.setUseController(true);
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setPlayer(player);

        // A fixed HLS stream path on the backend, used for every playlist whose getIsStreaming() is
        // true.
        String path = ApplicationContext.BASE_URL + "/Live/_definst_/amlst:sweetbcha1novD235L240P/playlist.m3u8";
        // This URI is the HLS playlist that feeds the media source below.
        Uri videoURI = Uri.parse(path);

        // Prepare the player with the source.
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
        // The data source uses a user agent built from the app package name and its own bandwidth
        // meter.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                Util.getUserAgent(getActivity(), "com.selnenia.shababtv"), bandwidthMeter2);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        HlsMediaSource videoSource = new HlsMediaSource(videoURI,
                dataSourceFactory, 1 /* minLoadableRetryCount */, null /* eventHandler */, null /* eventListener */);

        // Prepare the player with the source.
        final LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);

        player.prepare(loopingSource);
        // Apart from onPlayerError, every callback in this listener only logs.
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
                // Every error stops playback, prepares the same looping source again and resumes.
                // There is no limit or delay, so a persistent failure keeps retrying.
                player.stop();
                player.prepare(loopingSource);
                player.setPlayWhenReady(true);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.v(TAG, "Listener-onPlaybackParametersChanged...");

            }
        });
        player.setPlayWhenReady(true); //auto start streaming
        // Registers this fragment for video renderer events; among them, only onVideoSizeChanged
        // does anything, and that is logging.
        player.setVideoDebugListener(this); //for listening to resolution change and  outputing the resolution
    }

    /**
     * Empty implementations required by VideoRendererEventListener.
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
        // Logs each new decoded video width and height.
        Log.v("MainActivity", "onVideoSizeChanged [ " + "width: " + width + " height: " + height + "]");

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }

    /**
     * Returns the part of a TextView's text that fits within its visible lines, capped by
     * maxLines. Example: a layout of 5 lines with maxLines 3 gives getLineEnd(2), the offset after
     * the third line, and the text is cut there. Before layout, getLayout is null and the result
     * is "".
     */
    public static String getVisibleText(TextView tv) {

        // Return empty if TextView is null or contains no text.
        if (tv == null || TextUtils.isEmpty(tv.getText())) {

            return "";
        }

        Layout l = tv.getLayout();
        if (l != null) {
            int i = l.getLineEnd(Math.min(tv.getMaxLines(), l.getLineCount()) - 1);
            return tv.getText().toString().substring(0, i);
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
     * Frees the player when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()...");
        try {
            // Nothing to release if no playlist was ever loaded.
            if (playList == null) return;
            // For non-streaming playlists no player is created, so this call throws and the catch
            // below absorbs it.
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the keyboard tabs: clears the fragment list, prepares the layout for interactive
     * playlists, and adds love meter, palm, poetry, horoscope and name meaning tabs in that order.
     * It then asks the server for unread counts to show as badges.
     */
    private void setupKeyboard() {
        lstFragments.clear();

        if (playList.getIsInteractive()) {
            // init is given lstFragments while it is still empty; the five tabs are appended
            // below, and setupTabBarLayout runs only after that.
            keyboardLayout.init(getActivity(), lstFragments);
            keyboardLayout.setup(getActivity());
        }

        try {
            final LoveMeterKeyboardFragment loveMeterKeyboardFragment = new LoveMeterKeyboardFragment();
            final PalmKeyboardFragment palmKeyboardFragment = new PalmKeyboardFragment();
            final PoetryKeyboardFragment poetryKeyboardFragment = new PoetryKeyboardFragment();
            final HoroscopeKeyboardFragment horoscopeKeyboardFragment = new HoroscopeKeyboardFragment();
            final NameMeaningKeyboardFragment nameMeaningKeyboardFragment = new NameMeaningKeyboardFragment();

            // Tab position follows this insertion order; onTabChange maps a position back to its
            // result list by checking the fragment type at that index.
            lstFragments.add(new EmojiconsFragmentBuilder()
                    .setFragment(loveMeterKeyboardFragment)
                    .setListener(FutureDetailFragment.loveMeterViewModelKeyboardListener)
                    .build());

            lstFragments.add(new EmojiconsFragmentBuilder()
                    .setFragment(palmKeyboardFragment)
                    .setListener(palmKeyboardListener)
                    .build());

            lstFragments.add(new EmojiconsFragmentBuilder()
                    .setFragment(poetryKeyboardFragment)
                    .setListener(poetryKeyboardListener)
                    .build());

            lstFragments.add(new EmojiconsFragmentBuilder()
                    .setFragment(horoscopeKeyboardFragment)
                    .setListener(FutureDetailFragment.hooroscopeViewModelKeyboardListener)
                    .build());

            lstFragments.add(new EmojiconsFragmentBuilder()
                    .setFragment(nameMeaningKeyboardFragment)
                    .setListener(FutureDetailFragment.nameMeaningKeyboardListener)
                    .build());

            // The current user's profile supplies the id for the unread-count request.
            com.ralvarel.selnenia.b_profile.api_handler.model.Profile profile =
                    ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity());

            // Results are keyed by message type strings; only "23", "24" and "25" are read, for
            // love meter, palm and name meaning. Poetry and horoscope get no badge here.
            CatalogAPI.getInstance().requestFutureUnreadMessages("",
                    playList.getListID() + "", profile.getProfileID() + "", new OnFutureUnreadMessagesReceived() {
                        @Override
                        public void onFutureUnreadMessagesReceivedSucceed(String requestCode, HashMap<String, String> results) {
                            // A null or empty result leaves every badge unchanged.
                            if (results == null || results.size() <= 0) return;

                            try {
                                // A missing key makes parseInt throw NumberFormatException, so
                                // that one badge is skipped while the others are still set.
                                loveMeterKeyboardFragment.setBadge(Integer.parseInt(results.get("23")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                palmKeyboardFragment.setBadge(Integer.parseInt(results.get("24")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                nameMeaningKeyboardFragment.setBadge(Integer.parseInt(results.get("25")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Badges are refreshed once, after all three counts have been applied.
                            keyboardLayout.notifyBadges();
                        }

                        @Override
                        public void onFutureUnreadMessagesReceivedFailed(String requestCode, Exception e) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-interactive playlists get no tab bar, and the layout is not made visible here.
        if (playList.getIsInteractive()) {
            keyboardLayout.setupTabBarLayout(this);

            keyboardLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales an image wider than 600 px down to 600 px wide, keeping its aspect ratio. The JPEG at
     * quality 70 overwrites the same file. Undecodable images and those 600 px wide or narrower
     * are returned untouched.
     */
    private File resizeImage(File fileImage) {
        Bitmap original = BitmapFactory.decodeFile(fileImage.getAbsolutePath());
        if (original == null) return fileImage;
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        if (originalWidth > 600) {
            int newWidth = 600;
            // Widening to long keeps height times 600 from overflowing int. Example: 1200x900
            // gives 900*600/1200 = 450, so the result is 600x450.
            int newHeight = (int) ((long) originalHeight * newWidth / originalWidth);
            // The filter flag is false, so scaling uses nearest-neighbour sampling instead of
            // bilinear.
            Bitmap newImage = Bitmap.createScaledBitmap(original, newWidth, newHeight, false);


            ByteArrayOutputStream out = new ByteArrayOutputStream();
            newImage.compress(Bitmap.CompressFormat.JPEG, 70, out);

            try {
                // createNewFile does nothing if the file exists; the FileOutputStream then
                // truncates and rewrites it. Write failures are only printed and the path is still
                // returned.
                fileImage.createNewFile();
                FileOutputStream f = new FileOutputStream(fileImage);
                f.write(out.toByteArray());
                f.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileImage;
    }

    /**
     * Polls for channel messages newer than lastMessageID, hands any it gets to parseMessages, and
     * reschedules itself through refreshChannelMessages on success or failure.
     */
    private void requestChannelMessages() throws Exception {
        // Cancels a still-pending poll first, so the initial call and the scheduled refreshes
        // never leave two polls running at once.
        HTTPController.getInstance().cancelRequestByRequestCode(REQUEST_CODE);

        String profileID = ProfileProvider.getInstance().getProfile(getActivity()).getProfileID() + "";

        CatalogAPI.getInstance().requestChannelMessages(REQUEST_CODE,
                playList.getListID() + "", profileID,
                lastMessageID + "", 100,
                0, new OnChannelMessagesReceived() {
                    @Override
                    public void onChannelMessagesReceivedSucceed(String requestCode,
                                                                 ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> lstMessages) {
                        if (lstMessages.size() > 0) {
                            parseMessages(lstMessages);
                            // The id of the list's last element becomes the new cursor, so the
                            // next poll asks only for what came after it.
                            lastMessageID = lstMessages.get(lstMessages.size() - 1).getMessageID();
                        }

                        // The next poll is scheduled after every successful response, even an
                        // empty one. A failed response also schedules the next poll.
                        refreshChannelMessages();
                    }

                    @Override
                    public void onChannelMessagesReceivedFailed(String requestCode, Exception e) {
                        refreshChannelMessages();
                    }
                });
    }

    /**
     * Converts server messages and routes them by type: 26 to poetry, 25 to name meaning, 24 to
     * palm and 23 to love meter. Any other type, including horoscope text, is dropped here. All
     * four adapters must already exist.
     */
    private void parseMessages(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> lstMessages) {
        ArrayList<Message> lstConvertedMessages = Message.fromModel(lstMessages);
        for (int i = 0; i < lstConvertedMessages.size(); i++) {
            Message message = lstConvertedMessages.get(i);
            if (message.getMessageType() == 26)
                poetryResultRecyclerViewAdapter.add(message);
            else if (message.getMessageType() == 25)
                nameMeaningResultRecyclerViewAdapter.add(message);
            else if (message.getMessageType() == 24)
                palmResultRecyclerViewAdapter.add(message);
            else if (message.getMessageType() == 23)
                loveMeterResultRecyclerViewAdapter.add(message);
        }
    }

    /**
     * Sends a text message of the given type to this playlist only, as a one-element id array. The
     * keyboard shows a loader until either callback dismisses it.
     */
    private void sendMessage(String text, int messageType) throws Exception {
        String profileID = ProfileProvider.getInstance().getProfile(getActivity()).getProfileID() + "";
        keyboardLayout.showLoading();
        // An empty request code means this send is not cancelled by the request-code cancels used
        // elsewhere.
        CatalogAPI.getInstance().requestSendMultipleMessage("", profileID, ListUtils.array(new String[]{playList.getListID() + ""}),
                text, new OnMessageSend() {
                    @Override
                    public void onMessageReceivedSucceed(String requestCode, boolean isLastMessage) {
                        keyboardLayout.dismissLoading();
                    }

                    @Override
                    public void onMessageReceivedFailed(String requestCode, Exception e) {
                        keyboardLayout.dismissLoading();
                        Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                        ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
                    }
                }, messageType);
    }


    /**
     * Plain keyboard text is sent as type 1. The input box is cleared as soon as the request
     * starts, not after it succeeds.
     */
    private void onKeyboardInput(String text) throws Exception {
        sendMessage(text, 1);
        keyboardLayout.getEditText().setText("");
    }

    private void refreshChannelMessages() {
        // The poll chain stops once the fragment is no longer added; otherwise the next poll runs
        // 3000 ms later on the current thread's looper.
        if (isAdded() && !isDetached())
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        requestChannelMessages();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
    }

    /**
     * Drives the main setup once playlist details arrive. It finds the lists, wires the keyboard,
     * creates the result adapters, builds the tabs, starts or hides the player, then starts
     * polling. Adapters must exist before polling, because parseMessages writes into them.
     */
    @Override
    public void onRequestRalvarelPlayListDetailsSucceed(String requestCode, RalvarelPlayListDetailsResponse response) {
        BaseActivity.getCurrentActivity().dismissLoading();

        // With no list in the response, only the loader is dismissed; the keyboard, adapters,
        // player and polling are never set up.
        if (response == null || response.getList() == null) return;

        // Set Item list
        playList.setItems(response.getLstItem());

        // Must run before the init*Adapter calls, which use the RecyclerView fields it sets.
        initRecyclerViews();

        // Replaces the static layout, possibly left by a previous fragment, with this fragment's
        // view.
        keyboardLayout = (EmojiKeyboardLayout) findViewById(R.id.keyboardLayout);
        keyboardLayout.setOnSoftKeyboardListener(new EmojiKeyboardLayout.OnSoftKeyboardListener() {
            @Override
            public void onSendData(String text) {

                try {
                    // Text typed into the message box is sent as a plain message; errors show as a
                    // debug toast.
                    onKeyboardInput(text);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastDebug.show(BaseActivity.getCurrentActivity(), e.getMessage());
                }
            }
        });

        initLoveMeterAdapter();

        initPalmAdapter();

        initPoetryAdapter();

        initHoroscopeAdapter();

        initNameMeaningAdapter();

        // Creates the tabs only after every adapter exists, since the tab listeners add rows to
        // them.
        setupKeyboard();

        // Init Player
        if (playList.getIsStreaming())
            initExoPlayer();
        else {
            // No player is created in this branch, so player stays null.
            simpleExoPlayerView.setVisibility(View.GONE);
        }

        try {
            // Starts the self-rescheduling poll chain.
            requestChannelMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the layout still has no child views, setupKeyboard runs a second time: the tabs are
        // cleared and rebuilt, and the unread-count request is sent again.
        if (keyboardLayout.getChildCount() == 0)
            setupKeyboard();

        // Hide the message box
        keyboardLayout.hideMessageBox();
    }

    /**
     * Replaces the static name meaning adapter with one bound to this fragment's list, so
     * parseMessages writes to the visible screen.
     */
    private void initNameMeaningAdapter() {
        nameMeaningResultRecyclerViewAdapter = new NameMeaningResultRecyclerViewAdapter(BaseActivity.getCurrentActivity(), rvNameMeaning);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.getCurrentActivity());
        linearLayoutManager.setReverseLayout(true);
        rvNameMeaning.setLayoutManager(new LinearLayoutManager(BaseActivity.getCurrentActivity()));
        rvNameMeaning.setAdapter(nameMeaningResultRecyclerViewAdapter);
    }

    /**
     * Attaches the adapter created in initViews instead of building a new one, so horoscope rows
     * added before the details arrived stay visible.
     */
    private void initHoroscopeAdapter() {
        rvHoroscope.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHoroscope.setAdapter(horoscopeResultRecyclerViewAdapter);

        rvHoroscope.setLayoutManager(new LinearLayoutManager(BaseActivity.getCurrentActivity()));
        rvHoroscope.setAdapter(horoscopeResultRecyclerViewAdapter);
    }

    /**
     * Replaces the static poetry adapter with one bound to rvPoetry, the target for type 26
     * messages.
     */
    private void initPoetryAdapter() {
        poetryResultRecyclerViewAdapter = new PoetryResultRecyclerViewAdapter(BaseActivity.getCurrentActivity(), rvPoetry);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.getCurrentActivity());
        linearLayoutManager.setReverseLayout(true);
        rvPoetry.setLayoutManager(new LinearLayoutManager(BaseActivity.getCurrentActivity()));
        rvPoetry.setAdapter(poetryResultRecyclerViewAdapter);
    }

    /**
     * Replaces the static palm adapter with one bound to rvPalm; it receives type 24 messages and
     * the headers added after a palm image upload.
     */
    private void initPalmAdapter() {
        palmResultRecyclerViewAdapter = new PalmResultRecyclerViewAdapter(BaseActivity.getCurrentActivity(), rvPalm);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.getCurrentActivity());
        linearLayoutManager.setReverseLayout(true);
        rvPalm.setLayoutManager(new LinearLayoutManager(BaseActivity.getCurrentActivity()));
        rvPalm.setAdapter(palmResultRecyclerViewAdapter);
    }

    private void initLoveMeterAdapter() {
        // The love meter adapter wraps lstLoveMeter and uses the shared image loader for its rows.
        loveMeterResultRecyclerViewAdapter = new LoveMeterResultRecyclerViewAdapter(BaseActivity.getCurrentActivity(), lstLoveMeter, DefaultImageLoader.getInstance(), rvLoveMeter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseActivity.getCurrentActivity());
        linearLayoutManager.setReverseLayout(true);
        rvLoveMeter.setLayoutManager(new LinearLayoutManager(BaseActivity.getCurrentActivity()));
        rvLoveMeter.setAdapter(loveMeterResultRecyclerViewAdapter);
    }

    /**
     * Must run before any init*Adapter method, which would otherwise dereference null lists.
     */
    private void initRecyclerViews() {
        rvLoveMeter = (RecyclerView) findViewById(R.id.rvLoveMeter);
        rvPalm = (RecyclerView) findViewById(R.id.rvPalm);
        rvPoetry = (RecyclerView) findViewById(R.id.rvPoetry);
        rvHoroscope = (RecyclerView) findViewById(R.id.rvHoroscope);
        rvNameMeaning = (RecyclerView) findViewById(R.id.rvNameMeaning);
    }

    @Override
    public void onRequestRalvarelPlayListDetailsFailed(String requestCode, Exception e) {
        // On failure only the loader is dismissed; none of the tabs, lists, player or polling are
        // set up.
        BaseActivity.getCurrentActivity().dismissLoading();
    }

    /**
     * Creates the fragment with the playlist in its arguments, where loadDataFromBundle reads it.
     * Retained instances keep the same fragment object across configuration changes.
     */
    public static FutureDetailFragment newInstance(PlayList playList) {
        FutureDetailFragment instance = new FutureDetailFragment();
        instance.setRetainInstance(true);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_PLAYLIST, playList);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Kept as an instance field, unlike the other listeners, because it calls resizeImage. It
     * shrinks the chosen image in place, uploads it to this playlist, and on success adds the
     * image as a header in the palm list. It always returns false.
     */
    private KeyboardListener<File> palmKeyboardListener = new KeyboardListener<File>() {
        @Override
        public boolean onSendData(KeyboardFragment fragment, File data) {
            String profileID = ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID() + "";
            File fileImage = new File(data.getPath());

            // The picked file is overwritten by the resized JPEG, so the upload and the header
            // below both use the smaller image.
            fileImage = resizeImage(fileImage);

            try {
                keyboardLayout.showLoading();
                // Sent with empty text; the file path and the "jpg" extension travel as extra
                // arguments.
                CatalogAPI.getInstance().requestSendPalmMessage("", profileID, ListUtils.array(new String[]{playList.getListID() + ""}), "",
                        new OnMessageSend() {
                            @Override
                            public void onMessageReceivedSucceed(String requestCode, boolean isLastMessage) {
                                keyboardLayout.dismissLoading();
                                // data points to the same path as fileImage, so the header shows
                                // the resized image.
                                palmResultRecyclerViewAdapter.addHeader(data);
                                Toast.makeText(BaseApplication.getInstance(), R.string.image_sent, Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onMessageReceivedFailed(String requestCode, Exception e) {
                                Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                                keyboardLayout.dismissLoading();

                            }
                        }
                        , fileImage.getPath(), "jpg", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPreSend(KeyboardFragment fragment) {

        }
    };

    /**
     * Fetches the horoscope texts for this playlist and replaces the static sign-to-text map. If a
     * mock is given, it then replays the horoscope listener for it. The listener calls this with
     * its pending mock, and initViews calls it with null only to preload.
     */
    public void requestHoroscopes(final HoroscopeMock horoscopeMock) throws Exception {
        // Only one horoscope request stays pending; a new call cancels the previous one.
        HTTPController.getInstance().cancelRequestByRequestCode("REQUEST_HOROSCROPE");

        String profileID = ProfileProvider.getInstance().getProfile(getActivity()).getProfileID() + "";

        CatalogAPI.getInstance().requestHoroscropes("REQUEST_HOROSCROPE",
                playList.getListID() + "", profileID, new OnChannelMessagesReceived() {
                    @Override
                    public void onChannelMessagesReceivedSucceed(String requestCode,
                                                                 ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Message> lstMessages) {
                        FutureDetailFragment.horoscopeResult = EnumHoroscope.getHoroscopeMessages(lstMessages);
                        // The replay passes a null fragment. If the sign is still missing, the
                        // listener's else branch returns at once, so a failed lookup does not
                        // start another request.
                        if (horoscopeMock != null)
                            FutureDetailFragment.hooroscopeViewModelKeyboardListener.onSendData(null, horoscopeMock);
                    }

                    @Override
                    public void onChannelMessagesReceivedFailed(String requestCode, Exception e) {
                        //error comes, ignore for now
                    }
                });
    }

    /**
     * Sends the entered poetry text to this playlist as a type 26 message, the type parseMessages
     * routes to the poetry list. Returns true once the request is issued, and false if issuing it
     * throws.
     */
    public static KeyboardListener<String> poetryKeyboardListener =
            new KeyboardListener<String>() {
                @Override
                public boolean onSendData(KeyboardFragment fragment, String data) {
                    String profileID = ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID() + "";

                    try {
                        keyboardLayout.showLoading();
                        CatalogAPI.getInstance().requestSendFutureMessage("", profileID, playList.getListID()+"", data, "26",
                                new OnGiftMessageReceived() {
                                    @Override
                                    public void onMessageReceivedSucceed(String requestCode) {
                                        keyboardLayout.dismissLoading();
                                    }

                                    @Override
                                    public void onGiftMessageReceivedFailed(String requestCode, Exception e) {
                                        keyboardLayout.dismissLoading();
                                        Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                                        ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
                                    }
                                });
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                @Override
                public void onPreSend(KeyboardFragment fragment) {

                }
            };

    /**
     * Shows a horoscope locally instead of sending a message. A blank id is rejected. If the map
     * already holds text for the chosen sign, a row with its drawable, date, text and name is
     * added. Otherwise the listener asks the latest fragment to fetch horoscopes and replay this
     * call. It returns false in every case.
     */
    public static KeyboardListener<HoroscopeMock> hooroscopeViewModelKeyboardListener =
            new KeyboardListener<HoroscopeMock>() {
                @Override
                public boolean onSendData(KeyboardFragment fragment, HoroscopeMock data) {
                    if (data.getID() == null || "".equalsIgnoreCase(data.getID().trim()))
                        return false;

                    EnumHoroscope enumHoroscope = data.getEnum();
                    // A row is added only when the map exists, the sign is known and text is
                    // stored for it.
                    if (horoscopeResult != null && horoscopeResult.get(enumHoroscope) != null && enumHoroscope != null) {
                        String message = horoscopeResult.get(enumHoroscope);
                        horoscopeResultRecyclerViewAdapter.add(data.getResDrawable(), data.getDate(), message, data.getName());
                    } else {
                        //Request horoscope then show it

                        if (fragment == null)
                            return false;

                        try {
                            // Goes through the static instance because the listener itself is
                            // static.
                            instance.requestHoroscopes(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }

                @Override
                public void onPreSend(KeyboardFragment fragment) {
                }
            };

    /**
     * Sends the entered name to this playlist as a type 25 message, the type parseMessages routes
     * to the name meaning list. Returns true once issued, false if issuing it throws.
     */
    public static KeyboardListener<String> nameMeaningKeyboardListener =
            new KeyboardListener<String>() {
                @Override
                public boolean onSendData(KeyboardFragment fragment, String data) {
                    String profileID = ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID() + "";

                    try {
                        keyboardLayout.showLoading();
                        CatalogAPI.getInstance().requestSendFutureMessage("", profileID, playList.getListID()+"", data, "25",
                                new OnGiftMessageReceived() {
                                    @Override
                                    public void onMessageReceivedSucceed(String requestCode) {
                                        keyboardLayout.dismissLoading();
                                    }

                                    @Override
                                    public void onGiftMessageReceivedFailed(String requestCode, Exception e) {
                                        keyboardLayout.dismissLoading();
                                        Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                                        ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
                                    }
                                });
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                @Override
                public void onPreSend(KeyboardFragment fragment) {

                }
            };

    /**
     * Joins the two entered names with a plus and sends them as a type 23 message, which
     * parseMessages routes to the love meter list. Returns true once issued, false if issuing it
     * throws.
     */
    public static KeyboardListener<LoveMeterViewModel> loveMeterViewModelKeyboardListener =
            new KeyboardListener<LoveMeterViewModel>() {
                @Override
                public boolean onSendData(KeyboardFragment fragment, LoveMeterViewModel data) {
                    String profileID = ProfileProvider.getInstance().getProfile(BaseActivity.getCurrentActivity()).getProfileID() + "";
                    // Example: first name "a" and second name "b" are sent as "a+b".
                    String msg = data.getFirstName() + "+" + data.getSecondName();
                    try {
                        keyboardLayout.showLoading();
                        CatalogAPI.getInstance().requestSendFutureMessage("", profileID, playList.getListID()+"", msg, "23",
                                new OnGiftMessageReceived() {
                                    @Override
                                    public void onMessageReceivedSucceed(String requestCode) {
                                        keyboardLayout.dismissLoading();
                                    }

                                    @Override
                                    public void onGiftMessageReceivedFailed(String requestCode, Exception e) {
                                        keyboardLayout.dismissLoading();
                                        Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                                        ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
                                    }
                                });
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                @Override
                public void onPreSend(KeyboardFragment fragment) {

                }
            };

    /**
     * Looks up the tab fragment at pos, shows its result list and sets the matching title. A
     * fragment that matches none of the five types leaves the lists unchanged and sets an empty
     * title.
     */
    @Override
    public void onTabChange(int pos) {
        String title = "";
        if (lstFragments.get(pos) instanceof LoveMeterKeyboardFragment) {
            showRecyclerView(rvLoveMeter);
            title = getString(R.string.love_meter);
        } else if (lstFragments.get(pos) instanceof PalmKeyboardFragment) {
            showRecyclerView(rvPalm);
            title = getString(R.string.palm);
        } else if (lstFragments.get(pos) instanceof PoetryKeyboardFragment) {
            showRecyclerView(rvPoetry);
            title = getString(R.string.poetry);
        } else if (lstFragments.get(pos) instanceof HoroscopeKeyboardFragment) {
            showRecyclerView(rvHoroscope);
            title = getString(R.string.horoscope);
        } else if (lstFragments.get(pos) instanceof NameMeaningKeyboardFragment) {
            showRecyclerView(rvNameMeaning);
            title = getString(R.string.name_meaning);
        }

        BaseActivity.getCurrentActivity().getSupportActionBar().setTitle(title);
    }

    public void showRecyclerView(RecyclerView recyclerView) {
        // Hides every child of the container first, so exactly one list is visible when the
        // argument is one of those children.
        for (int i = 0; i < recyclerViewContainer.getChildCount(); i++) {
            recyclerViewContainer.getChildAt(i).setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_future_detail;
    }
}
