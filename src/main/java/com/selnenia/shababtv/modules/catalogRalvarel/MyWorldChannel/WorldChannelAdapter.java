/*
 * Shows channel messages as a list. Each row carries the message's item name, the "Value" entry of
 * its title map, an image that Glide loads from a URL built from the item hash, and a share
 * button. The list only grows. addInitialMessages appends and redraws every row, while
 * addNewMessages appends and announces only the inserted range. Both return at once on a null or
 * empty list. Sharing sends the same "Value" text through the system chooser, started from the
 * adapter's context.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.MyWorldChannel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.bumptech.glide.Glide;
import com.lib.selnenia.b_catalogue_amuzica.model.Message;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class WorldChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Items are only appended here and never removed or replaced, so positions stay stable between
     * notifications.
     */
    private ArrayList<Message> lstMessages = new ArrayList<>();

    public WorldChannelAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new WorldViewHolder(layoutInflater.inflate(R.layout.row_world_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WorldViewHolder viewHolder = (WorldViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever creates WorldViewHolder.
        viewHolder.bind(lstMessages.get(position));
    }

    public void addInitialMessages(ArrayList<Message> lstMessages) {
        if (lstMessages == null) return;
        if(lstMessages.size() == 0) return;

        // This appends rather than replaces. The fragment gets a clean list by building a new
        // adapter before calling it.
        this.lstMessages.addAll(lstMessages);
        this.notifyDataSetChanged();
    }

    public void addNewMessages(ArrayList<Message> lstMessages) {
        if (lstMessages == null) return;
        if(lstMessages.size() == 0) return;

        // The insert position is the size before appending. With 10 rows and 3 new messages, the
        // call is notifyItemRangeInserted(10, 3).
        int index = this.lstMessages.size();
        this.lstMessages.addAll(lstMessages);
        this.notifyItemRangeInserted(index, lstMessages.size());
    }

    public class WorldViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvDescription;
        private RoundedImageView rvImage;
        private ImageView ivShare;

        public WorldViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            rvImage = itemView.findViewById(R.id.ivImage);
            ivShare = itemView.findViewById(R.id.ivShare);
        }

        void bind(Message message) {
            tvTitle.setText(message.getItemName());
            tvDescription.setText(message.getTitle().get("Value"));
            Glide.with(context)
                    .load(parseImageUrl(message.getItemHashID()))
                    .into(rvImage);
            // The listener is set again on every bind, so a recycled row shares the message it now
            // shows and not the one it showed before.
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(message.getTitle().get("Value"));
                }
            });
        }

    }

    private void share(String textToShare) {
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, textToShare);

        context.startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    @Override
    public int getItemCount() {
        return lstMessages.size();
    }

    private String parseImageUrl(String hash) {
        // Builds base + "/Item/" + hash + ".png". For the hash abc, that is base/Item/abc.png.
        return ApplicationContext.RESOURCE_BASE_URL + "/Item/" + hash + ".png";
    }
}
