/*
 * RecyclerView adapter showing free reward items, one row per item. Each row has a fixed coin
 * icon, the reward amount, the item name and the reward validity. The constructor's context
 * supplies the icon drawable, and the list it is given is read directly on every bind and count.
 */
package com.selnenia.shababtv.modules.wallet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.wallet.models.FreeItem;

import java.util.ArrayList;

public class FreeAdapter extends RecyclerView.Adapter<FreeAdapter.FreeViewHolder> {
    private Context mContext;
    private ArrayList<FreeItem> freeItems;

    public FreeAdapter(Context context, ArrayList<FreeItem> freeItems) {
        this.mContext = context;
        this.freeItems = freeItems;
    }

    /**
     * Leaves the context and list unset, and both getItemCount and onBindViewHolder read them, so
     * the two-argument constructor has to be used before the adapter is attached.
     */
    public FreeAdapter() {
    }

    @NonNull
    @Override
    public FreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_free_item, parent, false);
        return new FreeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull FreeViewHolder holder, int position) {
        final FreeItem freeItem = freeItems.get(position);
        holder.ivType.setImageDrawable(mContext.getResources().getDrawable(R.drawable.coins_43));
        // Double.toString always adds a fraction part, so a reward of 5 reaches translateNumbers
        // as "5.0".
        holder.tvFreeCoins.setText(StringUtils.translateNumbers(Double.toString(freeItem.getRewardAmount())));
        holder.tvFreeTitle.setText(freeItem.getName());
        // Appending an empty string turns the validity value into its string form, whatever its
        // type.
        holder.tvFreeDate.setText(freeItem.getRewardValidity() + "");

    }

    @Override
    public int getItemCount() {
        return freeItems.size();
    }

    public class FreeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivType;
        TextView tvFreeTitle;
        TextView tvFreeDate;
        TextView tvFreeCoins;

        public FreeViewHolder(@NonNull View itemView) {
            super(itemView);

            ivType = itemView.findViewById(R.id.ivType);
            tvFreeTitle = itemView.findViewById(R.id.tvFreeTitle);
            tvFreeDate = itemView.findViewById(R.id.tvFreeDate);
            tvFreeCoins = itemView.findViewById(R.id.tvCoins);
        }
    }
}
