/*
 * RecyclerView adapter with one row per Item, showing its playlist name and item ID. The list is
 * kept by reference, so rows reflect whatever the caller's list holds when the adapter binds.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Item;

import java.util.ArrayList;

public class PurshasedItemAdapter extends RecyclerView.Adapter<PurshasedItemAdapter.ViewHolder> {


    private ArrayList<Item> lstItem;
    private Activity activity;

    public PurshasedItemAdapter(ArrayList<Item> lstItem, Activity activity) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.lstItem = lstItem == null ? new ArrayList<>() : lstItem;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout's params, so a full-width, wrap-height
        // LayoutParams is set explicitly.
        View view = activity.getLayoutInflater().inflate(R.layout.single_view_purshased_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = lstItem.get(position);

        // Appending "" converts the values to strings, so a null shows as "null" and a number is
        // shown as text instead of going to the setText overload that takes a resource ID.
        holder.tvItem.setText(item.getPlaylistName() + "");
        holder.tvAmount.setText(item.getItemID() + "");
    }

    @Override
    public int getItemCount() {
        return lstItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItem, tvAmount;

        public ViewHolder(View itemView) {
            super(itemView);

            tvItem = itemView.findViewById(R.id.tvItem);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }
    }
}
