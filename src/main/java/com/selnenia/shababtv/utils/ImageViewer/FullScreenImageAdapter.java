/*
 * Builds ViewPager pages on demand. Each page is a new ImageView that Glide fills from the URL at
 * that index. The view itself serves as the page key, so destroyItem can remove exactly that view.
 */
package com.selnenia.shababtv.utils.ImageViewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnenia.shababtv.R;

import java.util.ArrayList;

/**
 * Pages of the full-screen image viewer: one fitted image per URL.
 */
public class FullScreenImageAdapter extends PagerAdapter {

    private final ArrayList<String> lstImageURLs;

    public FullScreenImageAdapter(ArrayList<String> lstImageURLs) {
        // A null list becomes an empty one, so getCount returns 0. A list that is passed in is
        // kept by reference, not copied, so the caller's later changes appear after
        // notifyDataSetChanged.
        this.lstImageURLs = lstImageURLs == null ? new ArrayList<String>() : lstImageURLs;
    }

    @Override
    public int getCount() {
        return lstImageURLs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Must be identity, because instantiateItem returns the ImageView itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Glide.with(imageView) ties the request to the view's lifecycle. The placeholder shows
        // until the image loads.
        Glide.with(imageView).load(lstImageURLs.get(position))
                .apply(new RequestOptions().placeholder(R.drawable.ic_place_holder))
                .into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
