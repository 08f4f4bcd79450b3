/*
 * Shows a list of PlayList items as ChannelsViewHolder rows inflated from the horizontal grid
 * layout, binding each position through the holder's setData. The adapter keeps the caller's list
 * itself, and each setData call redraws every row.
 */
package com.selnenia.shababtv.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;

public class SearchResultsAdapter extends RecyclerView.Adapter<ChannelsViewHolder> {

    /**
     * Null until setData is given a non-null list; it holds the caller's own list, not a copy.
     */
    ArrayList<PlayList> channels;

    @Override
    public void onBindViewHolder(ChannelsViewHolder holder, int position) {
        holder.setData(getData().get(position));
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    public void setData(ArrayList<PlayList> channels) {
        if(channels == null) {
            // A null argument empties the list already held, in place, so the caller's earlier
            // list is emptied too.
            this.channels.clear();
            notifyDataSetChanged();
            return;
        }

        this.channels = channels;
        this.notifyDataSetChanged();
    }

    public ArrayList<PlayList> getData() {
        return this.channels;
    }

    @Override
    public ChannelsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ChannelsViewHolder(inflater.inflate(R.layout.ui_component_horizontal_grid_1, parent, false));
    }
}
