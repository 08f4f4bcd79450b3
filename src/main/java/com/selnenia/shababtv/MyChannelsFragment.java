/*
 * Shows the current profile's subscribed channels in a pull-to-refresh list where each row can be
 * opened, muted or unmuted, or removed with an undo bar. Loading is two-step: the provider first
 * fetches from the server, and only on success is the provider's list requested, which comes back
 * through onSubscribedChannelsLoaded and replaces the adapter. A delete removes the row at once
 * but holds it in deletedItem and deletedPosition. The server unsubscribe is sent only when that
 * row's snackbar is dismissed without undo, or when another delete begins. Clearing deletedItem
 * marks the pending delete as handled, and the delete handler, the snackbar callbacks and
 * unsubscribeChannel all rely on that.
 */
package com.selnenia.shababtv;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider.OnRequestSubscribedChannels;
import com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider.SubscribedChannelsProvider;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.google.android.material.snackbar.Snackbar;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestAllSubscribedChannels;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestMuteUnMuteChannel;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestUnsubscribeToPlaylist;

import java.util.ArrayList;

/**
 * Implements OnRequestSubscribedChannels so the provider can hand this fragment the list through
 * onSubscribedChannelsLoaded.
 */
public class MyChannelsFragment extends BaseFragment implements OnRequestSubscribedChannels {

    /**
     * Views
     */
    private RecyclerView recyclerView;
    private MyChannelsAdapter adapter;
    private RelativeLayout root;
    /**
     * Holds the most recent undo bar; scrolling to idle and onDestroy dismiss it, and that
     * dismissal is what commits a pending delete.
     */
    private Snackbar snackbar;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Row taken out of the list but not yet unsubscribed on the server, or null when no delete is
     * pending.
     */
    private PlayList deletedItem;
    /**
     * Adapter index the pending row had, used by undo and by the restore after a failed
     * unsubscribe.
     */
    private int deletedPosition;

    /**
     * Read once when the fragment is constructed and used only for mute requests;
     * unsubscribeChannel reads the profile again on each call.
     */
    private final Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());

    public static MyChannelsFragment newInstance() {
        return new MyChannelsFragment();
    }

    @Override
    protected void initViews() throws Exception {
        BaseActivity.getCurrentActivity().getSupportActionBar().setTitle(getString(R.string.my_channels));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        root = findViewById(R.id.root);
        progressBar = findViewById(R.id.progressBar);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        initRecyclerView();

        // Stays visible until initAdapter hides it after a load, or the first server request
        // fails.
        progressBar.setVisibility(View.VISIBLE);

        SubscribedChannelsProvider.getInstance().requestSubscribedChannelsFromServer(new OnRequestAllSubscribedChannels() {
            @Override
            public void onRequestAllSubscribedChannelsSucceed(String profile_id, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> playListArrayList) {
                // On failure the progress bar is hidden instead.
                SubscribedChannelsProvider.getInstance().requestSubscribedChannels(MyChannelsFragment.this);
            }

            @Override
            public void onRequestAllSubscribedChannelsFailed(String profile_id, Exception error) {
                progressBar.setVisibility(View.GONE);
            }
        });

        // Pull-to-refresh repeats the same two-step load; the indicator is stopped in
        // onSubscribedChannelsLoaded, so it only stops once a list arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only catches exceptions thrown while the request is being started, not errors
                // reported later through the callback.
                try {
                    SubscribedChannelsProvider.getInstance().requestSubscribedChannelsFromServer(new OnRequestAllSubscribedChannels() {
                        @Override
                        public void onRequestAllSubscribedChannelsSucceed(String profile_id, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> playListArrayList) {
                            SubscribedChannelsProvider.getInstance().requestSubscribedChannels(MyChannelsFragment.this);
                        }

                        @Override
                        public void onRequestAllSubscribedChannelsFailed(String profile_id, Exception error) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Dismissing the bar here fires its onDismissed callback, so a scroll that comes
                // to rest commits a pending delete.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snackbar != null) {
                    snackbar.dismiss();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_channels;
    }

    @Override
    public void loadDataFromBundle(Bundle extras) {

    }

    @Override
    public void onSubscribedChannelsLoaded(ArrayList<PlayList> list) {
        swipeRefresh.setRefreshing(false);
        initAdapter(list);
    }

    private void initAdapter(ArrayList<PlayList> list) {
        progressBar.setVisibility(View.GONE);
        adapter = new MyChannelsAdapter(getActivity(), DefaultImageLoader.getInstance(), list);

        adapter.setOnOptionClickListener(new MyChannelsAdapter.OnOptionClick() {
            @Override
            public void onDelete(PlayList item, int position) {
                // A pending item from an earlier bar is unsubscribed before it is replaced.
                unsubscribeChannel();
                deletedItem = item;
                deletedPosition = position;

                // The bar is built while deletedItem already holds the new row, so it reads that
                // row's title and captures it as its own pending item. Example: delete A at index
                // 2, then B at index 5 while A's bar is still up: A is unsubscribed first,
                // deletedItem becomes B, and when A's bar closes its check fails, so A is not sent
                // twice.
                displayUndoSnackBar();

                // Removed only after the bar is built, which needs deletedItem and not the
                // adapter.
                adapter.removeItem(deletedPosition);
            }

            @Override
            public void onClick(PlayList item) {
                item.open();
            }

            @Override
            public void onMuteUnMuteButtonClicked(
                    PlayList item,
                    int position) {

                // Asks the server for the opposite of the row's current state; the row changes
                // only on success and takes the isMuted value the server returns, so a failure
                // leaves the row as it was.
                CatalogAPI.getInstance().requestMuteUnMuteChannel(
                        "",
                        "" + profile.getProfileID(),
                        "" + item.getListID(),
                        !item.isMuted(),
                        new OnRequestMuteUnMuteChannel() {
                            @Override
                            public void onRequestMuteUnMuteChannelSucceed(
                                    String profileId ,
                                    String message ,
                                    boolean isMuted
                            ) {
                                item.setIsMuted(isMuted);
                                item.update();
                                // Redraws every row rather than only the changed position.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onRequestMuteUnMuteChannelFailed(String error) {

                            }
                        }
                );

            }
        });

        recyclerView.setAdapter(adapter);
    }

    // offers an undo; the channel is unsubscribed once the snackbar is dismissed
    private void displayUndoSnackBar() {
        // Snapshot compared in onDismissed to tell whether this bar's row is still the pending
        // one.
        final PlayList pending = deletedItem;
        snackbar = Snackbar.make(root, getString(R.string.unsubscribe_from_str) + " " + LabelTranslator.translate(deletedItem.getTitle()), Snackbar.LENGTH_LONG);
        snackbar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // Runs on every dismissal; acts only while this bar's item is still pending, which
                // undo or a newer delete ends.
                if (deletedItem == pending) {
                    unsubscribeChannel();
                }
                super.onDismissed(snackbar, event);
            }
        });
        snackbar.setAction(R.string.undo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo puts the row back at its old index and clears deletedItem, so the later
                // onDismissed check fails and no unsubscribe is sent.
                if (deletedItem != null) {
                    adapter.restoreItem(deletedItem, deletedPosition);
                    deletedPosition = -1;
                    deletedItem = null;
                }

            }
        });
        snackbar.show();

    }

    /**
     * Sends the server unsubscribe for the pending row and does nothing when none is pending.
     */
    private void unsubscribeChannel() {
        if (deletedItem == null) {
            return;
        }

        String profileID = String.valueOf(ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance()).getProfileID());
        String listID = String.valueOf(deletedItem.getListID());
        // Row and position are copied before deletedItem is cleared, so the callbacks keep them.
        final PlayList item = deletedItem;
        final int position = deletedPosition;
        // Cleared before the request goes out, so a later delete or bar dismissal cannot send a
        // second request for the same row.
        deletedItem = null;

        CatalogAPI.getInstance().requestUnsubscribeToPlaylist("", profileID, listID, new OnRequestUnsubscribeToPlaylist() {
            @Override
            public void onRequestUnsubscribeToPlaylistSucceed(String profile_id, boolean done) {

                // Uses the item captured when the request was sent.
                SubscribedChannelsProvider.getInstance().remove(item);
            }

            @Override
            public void onRequestUnsubscribeToPlaylistFailed(String profile_id, Exception error) {
                // Still subscribed: the row comes back where it was, or last if the list has
                // shrunk since.
                adapter.restoreItem(item, Math.min(position, adapter.getItemCount()));
            }
        });

    }

    @Override
    public void onDestroy() {
        // Dismissing here fires onDismissed, so a delete still pending when the fragment is
        // destroyed is sent to the server.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        super.onDestroy();
    }
}
