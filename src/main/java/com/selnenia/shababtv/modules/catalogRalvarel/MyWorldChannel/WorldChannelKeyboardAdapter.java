/*
 * Lays out the children of one catalog item as tappable cells. Each cell shows an image loaded
 * from a URL built from the child's hash and a title taken from the child's title map for the
 * current app language. A tap passes the child's item ID to the listener, if one was given. A null
 * children list shows zero cells.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.MyWorldChannel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;
import com.bumptech.glide.Glide;
import com.lib.selnenia.b_catalogue_amuzica.model.Child;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class WorldChannelKeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is stored as passed, not copied, so the caller and the adapter share it.
     */
    private ArrayList<Child> children;
    private ChildClickListener listener;

    public interface ChildClickListener {
        void onChildClicked(int itemID);
    }

    public WorldChannelKeyboardAdapter(Context context, ArrayList<Child> children, ChildClickListener listener) {
        this.context = context;
        this.children = children;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ChildViewHolder(layoutInflater.inflate(R.layout.row_world_channel_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder viewHolder = (ChildViewHolder) holder;
        viewHolder.bind(children.get(position));
    }

    @Override
    public int getItemCount() {
        // The null check lets an item without children show an empty grid instead of failing.
        return children == null ? 0 : children.size();
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivImage;
        private TextView tvTitle;
        private ConstraintLayout childRoot;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            childRoot = itemView.findViewById(R.id.childRoot);
        }

        void bind(final Child child) {
            Glide.with(context)
                    .load(parseImageUrl(child.getHashID()))
                    .into(ivImage);
            // The title map is keyed by the current language from LanguageHelper, and the text
            // comes from whatever the map holds under that key.
            tvTitle.setText(child.getTitle().get(LanguageHelper.getInstance().getCurrentLanguage()));
            childRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener can be null, for example in a keyboard fragment the system
                    // recreated, and then taps do nothing.
                    if(listener != null){
                        listener.onChildClicked(child.getItemID());
                    }
                }
            });
        }

    }

    private String parseImageUrl(String hash) {
        // Same URL pattern as the other classes in this module: base + "/Item/" + hash + ".png".
        return ApplicationContext.RESOURCE_BASE_URL + "/Item/" + hash + ".png";
    }
}
