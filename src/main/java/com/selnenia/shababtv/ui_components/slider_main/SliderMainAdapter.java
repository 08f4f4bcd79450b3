/*
 * Supplies the slider pages. Each page inflates an image view, loads the item's URL with Glide and
 * forwards taps to the handler the item returns. Each page is the inflated view itself, and
 * isViewFromObject and destroyItem rely on that.
 */
package com.selnenia.shababtv.ui_components.slider_main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.selnenia.shababtv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class SliderMainAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<? extends SliderMainItem> lstSliderMain;
    private LayoutInflater layoutInflater;
    private SliderMain sliderMain;

    public SliderMainAdapter(Context context, SliderMain sliderMain, ArrayList<? extends SliderMainItem> lstSliderMain) {
        this.context = context;
        this.lstSliderMain = lstSliderMain;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sliderMain = sliderMain;
    }


    @Override
    public int getCount() {
        return lstSliderMain.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching, then added explicitly below so that the pager controls both
        // adding and removing.
        View layoutItem = layoutInflater.inflate(R.layout.slider_item, container, false);
        ImageView ivMainSlider = (ImageView) layoutItem.findViewById(R.id.iv_slider);

        SliderMainItem item = lstSliderMain.get(position);
        // The half-size thumbnail shows first and the placeholder covers loading; each apply
        // merges its options into the same request.
        Glide
                .with(context)
                .load(item.getUrl())
                .thumbnail(0.5f)
                .apply(new RequestOptions().placeholder(R.drawable.ic_place_holder))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .apply(new RequestOptions().dontAnimate())
                .into(ivMainSlider);

        container.addView(layoutItem);
        ivMainSlider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler is taken from the item at click time, so each item decides which
                // callback runs.
                OnItemClickListener onItemClickListener=lstSliderMain.get(position).onBannerClicked();
                onItemClickListener.OnItemClickListener(sliderMain, SliderMainAdapter.this, position,lstSliderMain.get(position));
            }
        });
        return layoutItem;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast expects the root of slider_item to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
