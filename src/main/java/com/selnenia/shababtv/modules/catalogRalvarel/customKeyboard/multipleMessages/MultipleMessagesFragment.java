/*
 * Keyboard page that lists the user's subscribed channels, one checkbox per channel, and hands the
 * checked ones to the keyboard as its data. onViewCreated builds the list and its adapter, then
 * asks SubscribedChannelsProvider for the channels; the callback swaps in the new list and
 * refreshes it. lstChannels is state that everything shares: the adapter draws from it, row taps
 * flip selection flags on its items, getData collects the selected ones, and clearData resets them
 * all.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.multipleMessages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider.OnRequestSubscribedChannels;
import com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider.SubscribedChannelsProvider;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

import java.util.ArrayList;

/**
 * Keyboard page listing the subscribed channels; the text of the message box is sent to every
 * channel the user picks here.
 */
public class MultipleMessagesFragment extends KeyboardFragment<ArrayList<PlayList>> implements OnRequestSubscribedChannels {

    private RecyclerView rvChannels;
    /**
     * Starts empty so that the adapter and getData work before the channels arrive. It is
     * replaced, not filled, by onSubscribedChannelsLoaded.
     */
    private ArrayList<PlayList> lstChannels = new ArrayList<>();
    private ChannelsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiple_messages_keyboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvChannels = view.findViewById(R.id.rvChannels);
        rvChannels.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChannelsAdapter();
        rvChannels.setAdapter(adapter);

        // The adapter is set first. A reply that arrives during this call therefore refreshes it
        // instead of being skipped by the null check in onSubscribedChannelsLoaded.
        SubscribedChannelsProvider.getInstance().requestSubscribedChannels(this);
    }

    @Override
    public void onSubscribedChannelsLoaded(ArrayList<PlayList> lstSubscribedChannels) {
        // A null reply becomes an empty list, so getItemCount and getData never meet null. The
        // provider's list is kept by reference, so selection flags set later live on those same
        // PlayList objects.
        lstChannels = lstSubscribedChannels == null ? new ArrayList<PlayList>() : lstSubscribedChannels;
        // Guards against a reply that arrives while no adapter has been built.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected ArrayList<PlayList> getData() {
        ArrayList<PlayList> lstSelected = new ArrayList<>();
        for (PlayList playList : lstChannels) {
            if (playList.isSelected())
                lstSelected.add(playList);
        }
        return lstSelected;
    }

    @Override
    public void clearData(ArrayList<PlayList> data) {
        // Unchecks every channel, not only those in data, so the next send starts with nothing
        // picked.
        for (PlayList playList : lstChannels)
            playList.setSelection(false);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_multiple_messages;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isNoUI() {
        // Returns false because this page inflates and shows its own channel list in onCreateView.
        return false;
    }

    //region adapter
    /**
     * One row per channel; a tap toggles its selection.
     */
    private class ChannelsAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

        @Override
        public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multiple_messages_channel, parent, false));
        }

        @Override
        public void onBindViewHolder(ChannelViewHolder holder, int position) {
            // The position indexes lstChannels directly, so the list should change only together
            // with a notifyDataSetChanged call, as both callbacks above do.
            holder.bind(lstChannels.get(position));
        }

        @Override
        public int getItemCount() {
            return lstChannels.size();
        }
    }

    private class ChannelViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbSelected;
        private TextView tvTitle;
        private TextView tvPrice;

        ChannelViewHolder(View itemView) {
            super(itemView);
            cbSelected = itemView.findViewById(R.id.cbSelected);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }

        /**
         * The row only reaches the channel through ListSelector (name, coins, selection). A new
         * listener is set on every bind, so a recycled view toggles the channel it now shows.
         */
        void bind(final ListSelector channel) {
            cbSelected.setChecked(channel.isSelected());
            tvTitle.setText(channel.getPlaylistName());
            tvPrice.setText(channel.getCoins());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is flipped first and the checkbox then mirrors it, so getData sees
                    // the change without a rebind.
                    channel.setSelection(!channel.isSelected());
                    cbSelected.setChecked(channel.isSelected());
                }
            });
        }
    }
    //endregion
}
