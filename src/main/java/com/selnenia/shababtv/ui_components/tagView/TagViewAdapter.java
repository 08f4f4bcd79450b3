/*
 * Binds each tag string to a tag_view row and reports the title of a tapped row to an optional
 * listener. The list is the one passed in, not a copy, so the owner's changes appear after a
 * notify.
 */
package com.selnenia.shababtv.ui_components.tagView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.R;

import java.util.ArrayList;

public class TagViewAdapter extends RecyclerView.Adapter<TagViewAdapter.ViewHolder> {
    private ArrayList<String> lstTags = new ArrayList<>();
    private Activity activity;
    /**
     * May be null or set later; each click reads the current value.
     */
    private TagViewListener tagViewListener;

    public TagViewAdapter(Activity activity, ArrayList<String> lstTags) {
        this.activity = activity;
        this.lstTags = lstTags;
    }

    public void setTagViewListener(TagViewListener tagViewListener) {
        this.tagViewListener = tagViewListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = activity.getLayoutInflater().inflate(R.layout.tag_view, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The title is captured at bind time, so a click reports the text the row shows.
        final String title = lstTags.get(i);
        viewHolder.tvTitle.setText(title);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tagViewListener != null) {
                    tagViewListener.onTagSelected(title);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return lstTags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private View root;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            // The whole row is the click target, not only the text.
            this.root = itemView;
        }
    }
}
