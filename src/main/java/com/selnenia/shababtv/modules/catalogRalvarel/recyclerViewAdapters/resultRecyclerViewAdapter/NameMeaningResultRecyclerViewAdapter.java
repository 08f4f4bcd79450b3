/*
 * Lists name meaning results newest first. Each row shows the meaning from the message's first
 * child, the sender text, a profile ID from the message title and the sender's avatar. The list
 * always starts empty. add and addList append and then scroll to the top after 100 ms; because
 * rows are read from the end of the list, the item appended last is the one shown at position 0.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.PlaylistRecyclerViewAdapter;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.lib.selnenia.b_catalogue_amuzica.model.ChildMessage;

import java.util.ArrayList;

public class NameMeaningResultRecyclerViewAdapter extends RecyclerView.Adapter<NameMeaningResultRecyclerViewAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<PlaylistRecyclerViewAdapter.Message> lstMessages;
    private RecyclerView recyclerView;

    public NameMeaningResultRecyclerViewAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        // The field is still null when this line runs, so the adapter always starts with a new
        // empty list.
        this.lstMessages = lstMessages != null ? lstMessages : new ArrayList<PlaylistRecyclerViewAdapter.Message>();
        this.recyclerView = recyclerView;
    }

    @Override
    public NameMeaningResultRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.row_name_meaning, parent, false);
        return new NameMeaningResultRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NameMeaningResultRecyclerViewAdapter.ViewHolder holder, int position) {
        // The index is reversed: position 0 is the last element appended.
        PlaylistRecyclerViewAdapter.Message item = lstMessages.get(lstMessages.size() - 1 - position);
        item.getMessage();
        // Each item must be a catalog Message with at least one child that is a ChildMessage; an
        // empty children list throws IndexOutOfBoundsException.
        holder.tvResult.setText(((ChildMessage) ((Message) item).getChildren().get(0)).getTitle().getValue());
        holder.tvMessage.setText(item.getSender());
        // The title map must hold a CharSequence under "Value", or the cast fails.
        holder.tvProfileID.setText((CharSequence) ((Message) item).getTitle().get("Value"));
        // The profile drawable is the placeholder shown while the sender's avatar loads.
        DefaultImageLoader.getInstance().load(holder.ivSender, item.getSenderImage(), R.drawable.profile);
    }

    @Override
    public int getItemCount() {
        return lstMessages.size();
    }


    public void add(PlaylistRecyclerViewAdapter.Message message) {
        lstMessages.add(message);
        notifyDataSetChanged();
        // The Handler uses the calling thread's Looper, so add must run on a thread that has one,
        // normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 100);

    }

    /**
     * After the scroll to position 0, the last element of messageList is the one shown first.
     */
    public void addList(ArrayList<Message> messageList) {
        lstMessages.addAll(messageList);
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 100);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvResult;
        ImageView ivSender;
        TextView tvProfileID;
        TextView tvMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvResult = (TextView) itemView.findViewById(R.id.tvResult);
            ivSender = (ImageView) itemView.findViewById(R.id.ivSender);
            tvProfileID = (TextView) itemView.findViewById(R.id.tvProfileID);
            tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
        }
    }
}
