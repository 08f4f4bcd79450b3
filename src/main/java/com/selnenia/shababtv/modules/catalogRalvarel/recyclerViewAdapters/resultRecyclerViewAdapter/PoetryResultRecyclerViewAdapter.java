/*
 * Shows a list of messages in reverse order, so the most recently added one sits at position 0,
 * and binds each one into a poem row with a title, sender, profile text and sender image. All of
 * its methods share the one backing list. updatePoem replaces the list with a single message. add
 * and addList append to it, redraw, and then scroll back to the top so the new entry can be seen.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.resultRecyclerViewAdapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.ImageLoader;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message;
import com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters.PlaylistRecyclerViewAdapter;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;
import com.lib.selnenia.b_catalogue_amuzica.model.ChildMessage;

import java.util.ArrayList;

public class PoetryResultRecyclerViewAdapter
        extends RecyclerView.Adapter<PoetryResultRecyclerViewAdapter.ViewHolder>{


    private RecyclerView recyclerView;
    private Activity activity;
    private ImageLoader imageLoader;

    /**
     * The field initializer on lstMessages runs before this constructor body, so the list already
     * exists by the time the null check runs.
     */
    public PoetryResultRecyclerViewAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.lstMessages = (lstMessages == null) ? new ArrayList<>() : this.lstMessages;
        this.recyclerView = recyclerView;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = activity.getLayoutInflater().inflate(R.layout.row_poem, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Turns the adapter position into a list index counted from the end. With three messages,
     * position 0 reads index 2 and position 2 reads index 0.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // newest message is shown first
        PlaylistRecyclerViewAdapter.Message message = lstMessages.get(lstMessages.size() - 1 - i);
        String spjMessage = message.getMessage();
        // The message must really be the catalog Message type and have at least one child that is
        // a ChildMessage. Otherwise the casts or get(0) throw while the row is being bound.
        holder.tvResult.setText(((ChildMessage) ((Message) message).getChildren().get(0)).getTitle().getValue());
        holder.tvMessage.setText(message.getSender());
        // The title is a map, so its "Value" entry is cast to CharSequence before it is shown.
        holder.tvProfileID.setText((CharSequence)(((Message) message).getTitle().get("Value")));
        DefaultImageLoader.getInstance().load(holder.ivSender, message.getSenderImage(), R.drawable.profile);

    }

    @Override
    public int getItemCount() {
        return lstMessages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvResult, tvProfileID, tvMessage;
        ImageView ivSender;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvResult = itemView.findViewById(R.id.tvResult);
            ivSender = (ImageView) itemView.findViewById(R.id.ivSender);
            tvProfileID = (TextView) itemView.findViewById(R.id.tvProfileID);
            tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);


        }

    }

    private ArrayList<PlaylistRecyclerViewAdapter.Message> lstMessages = new ArrayList<>();

    /**
     * Leaves exactly one message in the list, dropping any that were added before.
     */
    public void updatePoem(PlaylistRecyclerViewAdapter.Message message) {
        lstMessages.clear();
        lstMessages.add(message);
        notifyDataSetChanged();
    }



    /**
     * The new message becomes position 0 because of the reverse mapping in onBindViewHolder, so
     * scrolling to 0 brings it into view. The 100 ms delay lets the redraw requested by
     * notifyDataSetChanged happen first. The no-argument Handler is tied to the calling thread's
     * Looper, so call this from the main thread.
     */
    public void add(PlaylistRecyclerViewAdapter.Message message) {
        lstMessages.add(message);
        notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 100);

    }

    /**
     * Appends the elements in the order given. Because the display is reversed, the last element
     * of the argument ends up at the top.
     */
    public void addList(ArrayList<Message> lstMessages) {
        this.lstMessages.addAll(lstMessages);
        notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        }, 100);

    }
}
