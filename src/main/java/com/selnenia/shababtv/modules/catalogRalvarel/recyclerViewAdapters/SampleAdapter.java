/*
 * Shows a list of sample thumbnails from SampleVideo items, loading each image with Glide and
 * showing a play icon only for videos. A tap on a thumbnail is forwarded to the OnItemClicked
 * listener with the bound position, so a listener must be set through setOnClick before items can
 * be tapped.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.recyclerViewAdapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.SampleVideo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<SampleVideo> lstItem;
    /**
     * Receives thumbnail taps; it stays null until setOnClick is called.
     */
    private OnItemClicked onClick;

    public interface OnItemClicked{
        void onItemClick(View w, int position);
    }

    public void setOnClick(OnItemClicked onClick){
        this.onClick = onClick;
    }

    public SampleAdapter(ArrayList<SampleVideo> lstItem, Activity activity) {
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of failing.
        this.lstItem = lstItem != null ? lstItem : new ArrayList<SampleVideo>();
        this.activity = activity;
    }

    @Override
    public SampleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = activity.getLayoutInflater().inflate(R.layout.sample_item, null);
        return new SampleAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SampleAdapter.ViewHolder holder, final int position) {
        SampleVideo sample  = lstItem.get(position);

        // Non-video samples hide the play overlay with GONE, so it takes no space in the row.
        if (sample.isVideo()){
            holder.ivPlay.setVisibility(View.VISIBLE);
        }else
            holder.ivPlay.setVisibility(View.GONE);
        // Glide is tied to the application context rather than the activity, and the placeholder
        // drawable shows while the thumbnail loads.
        Glide.with(ApplicationContext.getAppContext()).load(sample.getThumbnail()).apply(new RequestOptions().placeholder(R.drawable.ic_place_holder)).into(holder.ivSample);
        // The listener keeps the position given at bind time and reports that value when the
        // thumbnail is tapped.
        holder.ivSample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstItem.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSample;
        public ImageView ivPlay;

        public ViewHolder( View itemView) {
            super(itemView);

            ivSample = (ImageView) itemView.findViewById(R.id.ivSample);
            ivPlay = (ImageView) itemView.findViewById(R.id.playButton);

        }
    }
}
