/*
 * Screen for one playlist's channel. It reads the playlist from the fragment arguments, titles the
 * action bar and requests the playlist details behind a loading dialog. On success it builds one
 * keyboard tab per catalog item and shows the keyboard only for interactive playlists, then loads
 * the first batch of messages. Tapping a child in a tab sends a message with that child's item ID,
 * then fetches newer messages and appends them. lastMessageID carries the position between
 * fetches. initViews reads playList, so loadDataFromBundle must have run first.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.MyWorldChannel;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.views.EmojiKeyboardLayout;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnChannelMessagesReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnGiftMessageReceived;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestRalvarelPlayListDetails;
import com.lib.selnenia.b_catalogue_amuzica.custom_response.RalvarelPlayListDetailsResponse;
import com.lib.selnenia.b_catalogue_amuzica.model.Item;
import com.lib.selnenia.b_catalogue_amuzica.model.Message;
import com.rockerhieu.emojicon.fragment.EmojiconsFragmentBuilder;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;
import com.rockerhieu.emojicon.fragment.KeyboardListener;

import java.util.ArrayList;

public class WorldChannelFragment extends BaseFragment implements OnRequestRalvarelPlayListDetails, KeyboardListener, EmojiKeyboardLayout.OnTabChange, WorldChannelKeyboardAdapter.ChildClickListener  {

    private static final String TAG_PLAYLIST = "TAG_PLAYLIST";
    /**
     * Static, so every instance of this fragment shares one value, and whichever instance loads
     * its bundle last replaces it.
     */
    private static PlayList playList;

    private EmojiKeyboardLayout keyboardLayout;
    private ArrayList<KeyboardFragment> lstFragments = new ArrayList<>();
    private RecyclerView rvWorld;
    private LinearLayoutManager layoutManager;
    private WorldChannelAdapter adapter;
    /**
     * Starts at 0 and becomes the ID of the last message in each non-empty reply. It is sent as
     * text with every fetch.
     */
    private int lastMessageID = 0;
    private SwipeRefreshLayout swipeRefreshLayout;

    public static WorldChannelFragment newInstance(PlayList playList) {
        WorldChannelFragment fragment = new WorldChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_PLAYLIST, playList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFromBundle(Bundle arguments) {
        // arguments must be non-null; newInstance always supplies a bundle holding the playlist.
        playList = (PlayList) arguments.getSerializable(TAG_PLAYLIST);

        if(playList != null) {
            // The current activity is cast to MainActivity, so this only works while that activity
            // is in front.
            ActionBar actionBar = ((MainActivity) BaseActivity.getCurrentActivity()).getSupportActionBar();
            actionBar.setTitle("" + playList.getPlaylistName());
        }
    }

    @Override
    protected void initViews() throws Exception {
        layoutManager = new LinearLayoutManager(getContext());

        rvWorld = (RecyclerView) findViewById(R.id.rvWorld);
        rvWorld.setLayoutManager(layoutManager);
        keyboardLayout = (EmojiKeyboardLayout) findViewById(R.id.emojiKeyboardLayout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        try {
            // The dialog shown here is dismissed by either request callback.
            BaseActivity.getCurrentActivity().showLoading(getString(R.string.please_wait), "");
            CatalogAPI.getInstance().requestRalvarelPlayListDetails("", "" + playList.getListID(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            keyboardLayout.hideMessageBox();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean onbackPressed() {
        // Returns whatever the keyboard layout reports, so the caller can tell whether the back
        // press was consumed.
        return keyboardLayout.onBackPressed();
    }

    @Override
    public void onRequestRalvarelPlayListDetailsSucceed(String requestId, RalvarelPlayListDetailsResponse response) {
        BaseActivity.getCurrentActivity().dismissLoading();
        // When there is no response or list, it stops after dismissing the dialog. No keyboard is
        // built and no messages are loaded.
        if(response == null || response.getList() == null) return;
        playList.setItems(response.getLstItem());

        setupKeyboard(response);

        // If the layout still has no child views after the first pass, the whole setup runs once
        // more. That second pass clears and rebuilds the fragment list.
        if(keyboardLayout.getChildCount() == 0){
            setupKeyboard(response);
        }

        try {
            // true marks the first load, so the reply builds a fresh adapter instead of appending.
            getNewMessages(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupKeyboard(RalvarelPlayListDetailsResponse response) {
        // The send callback does nothing, because messages are sent only through child taps in
        // onChildClicked.
        keyboardLayout.setOnSoftKeyboardListener(new EmojiKeyboardLayout.OnSoftKeyboardListener() {
            @Override
            public void onSendData(String data) {
            }
        });

        // The layout's init and setup receive this same list while it is still empty.
        // createKeyboardFragments fills it afterwards, and setupTabBarLayout runs only after that.
        lstFragments.clear();

        if(playList.getIsInteractive()) {
            keyboardLayout.init(getActivity(), lstFragments);
            keyboardLayout.setup(getActivity());
        }

        createKeyboardFragments(response);
    }

    private void createKeyboardFragments(RalvarelPlayListDetailsResponse response) {
        try {
            // Each item becomes one tab, a WorldChannelKeyboardFragment wrapped by the emoji
            // builder with this fragment as its keyboard listener. An exception stops the loop,
            // and fragments already added stay in the list.
            for (Item item : response.getLstItem()) {
                WorldChannelKeyboardFragment fragment = WorldChannelKeyboardFragment.newInstance(item, this);
                KeyboardFragment keyboardFragment = new EmojiconsFragmentBuilder()
                        .setFragment(fragment)
                        .setListener(WorldChannelFragment.this)
                        .build();
                lstFragments.add(keyboardFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a non-interactive playlist, the fragments are still built but the layout is never
        // made visible.
        if(playList.getIsInteractive()) {
            keyboardLayout.setupTabBarLayout(this);
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.hideMessageBox();
        }
    }

    @Override
    public void onRequestRalvarelPlayListDetailsFailed(String requestId, Exception e) {
        BaseActivity.getCurrentActivity().dismissLoading();
    }

    // From child click listener
    @Override
    public void onChildClicked(int itemID) {
        sendMessage(itemID);
    }

    private void sendMessage(int itemID) {
        // On success, getNewMessages turns the spinner on again and hides it when its own reply
        // arrives. On failure it is hidden here and a toast is shown.
        showLoading(true);

        String profileId = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());

        CatalogAPI.getInstance().requestSendFutureMessage("", profileId, String.valueOf(playList.getListID()),"", String.valueOf(itemID), new OnGiftMessageReceived() {
            @Override
            public void onMessageReceivedSucceed(String requestId) {
                try {
                    getNewMessages(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGiftMessageReceivedFailed(String requestId, Exception e) {
                showLoading(false);
                Toast.makeText(BaseApplication.getInstance(), R.string.failed_to_send_message, Toast.LENGTH_LONG).show();
                ToastDebug.show(BaseApplication.getInstance(), e.getMessage());
            }
        });
    }

    private void getNewMessages(final boolean initial) throws Exception {
        showLoading(true);

        String profileId = String.valueOf(ProfileProvider.getInstance().getProfile(getActivity()).getProfileID());

        // Each call reads the profile and passes lastMessageID, which is 0 before any messages
        // have arrived.
        CatalogAPI.getInstance().requestChannelMessages("", String.valueOf(playList.getListID()), profileId, String.valueOf(lastMessageID), 100, 0,
                new OnChannelMessagesReceived() {
                    @Override
                    public void onChannelMessagesReceivedSucceed(String requestId, ArrayList<Message> lstMessage) {
                        showLoading(false);
                        // An empty reply changes nothing, and lastMessageID keeps its value. With
                        // a reply of IDs 5, 6, 7, lastMessageID becomes 7.
                        if (lstMessage.size() > 0) {
                            lastMessageID = lstMessage.get(lstMessage.size() - 1).getMessageID();
                            // After a later fetch, addMessages still builds the adapter if the
                            // first load returned nothing.
                            if(initial)
                                setupMessages(lstMessage);
                            else
                                addMessages(lstMessage);
                        }
                    }

                    @Override
                    public void onChannelMessagesReceivedFailed(String requestId, Exception error) {
                        showLoading(false);
                    }
                });
    }

    private void setupMessages(ArrayList<Message> lstMessages) {
        // A new adapter replaces any earlier one, dropping the rows it held.
        adapter = new WorldChannelAdapter(getContext());
        rvWorld.setAdapter(adapter);
        adapter.addInitialMessages(lstMessages);
        scrollSmoothlyToBottom();
    }

    private void addMessages(ArrayList<Message> lstMessages) {
        // The channel may have been empty on the first load
        if (adapter == null) {
            setupMessages(lstMessages);
            return;
        }
        adapter.addNewMessages(lstMessages);
        scrollSmoothlyToBottom();
    }

    private void scrollSmoothlyToBottom() {
        // Both callers pass only non-empty lists, so the count is at least 1 and the target
        // position is at least 0.
        rvWorld.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private void showLoading(boolean value) {
        // The layout is enabled only while a request runs. That stops the user pulling to refresh
        // when idle, so it serves only as a progress indicator.
        swipeRefreshLayout.setEnabled(value);
        swipeRefreshLayout.setRefreshing(value);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_world_channel;
    }

    /**
     * Nothing to do before sending, because this screen never sends through the keyboard's data
     * path.
     */
    @Override
    public void onPreSend(KeyboardFragment keyboardFragment) {

    }

    @Override
    public boolean onSendData(KeyboardFragment keyboardFragment, Object o) {
        // Returns false and takes no other action.
        return false;
    }

    @Override
    public void onTabChange(int position) {

    }
}
