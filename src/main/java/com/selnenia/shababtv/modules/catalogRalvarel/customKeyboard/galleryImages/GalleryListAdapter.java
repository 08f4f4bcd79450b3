/*
 * RecyclerView adapter that shows one square thumbnail per image path string, loading each through
 * the given ImageLoader with a placeholder until the image arrives. The path list is held by
 * reference, so the item count follows whatever the caller's list holds when the RecyclerView
 * asks. Taps are passed to an OnGalleryImageSelected listener, which is set after construction
 * with setOnGalleryImageSelected.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.galleryImages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.core.common_resources.ImageLoader;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.ui_components.views.SquareImageView;

import java.util.ArrayList;

public class GalleryListAdapter extends RecyclerView.Adapter<GalleryListAdapter.ViewHolder>{
    private ArrayList<String> lstImages = new ArrayList<>();
    private Activity activity;
    private ImageLoader imageLoader;
    private OnGalleryImageSelected onGalleryImageSelected;

    public GalleryListAdapter(
                              Activity activity,
                              ArrayList<String> lstImages,
                              ImageLoader imageLoader
                             ){
        this.activity = activity;
        this.lstImages=lstImages;
        this.imageLoader=imageLoader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = activity.getLayoutInflater().inflate(R.layout.single_gallery_list,null);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this position's path; rebinding a recycled
        // holder replaces the listener with one for the new path.
        final String model = lstImages.get(position);
        imageLoader.load(holder.imageView,model, R.drawable.ic_place_holder);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if(onGalleryImageSelected != null){
                    onGalleryImageSelected.onGalleryImageSelected(model);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return lstImages.size();
    }

    public void setOnGalleryImageSelected(OnGalleryImageSelected onGalleryImageSelected) {
        this.onGalleryImageSelected = onGalleryImageSelected;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        View root;
        SquareImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            // The cast requires ivImage in single_gallery_list to be a SquareImageView.
            imageView = (SquareImageView)root.findViewById(R.id.ivImage);
        }


    }
}
