/*
 * A slider entry that holds an image url and the click listener for it. onBannerClicked hands the
 * stored listener back to the slider and does not call it.
 */
package com.selnenia.shababtv.modules.main.slider_main_image;

import com.selnenia.shababtv.ui_components.slider_main.OnItemClickListener;
import com.selnenia.shababtv.ui_components.slider_main.SliderMainItem;

public class SliderMainImage implements SliderMainItem {

    private String url;
    private OnItemClickListener onItemClickListener;

    public SliderMainImage(String url , OnItemClickListener onItemClickListener){
        this.url = url;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public OnItemClickListener onBannerClicked() {
        return onItemClickListener;


    }
}
