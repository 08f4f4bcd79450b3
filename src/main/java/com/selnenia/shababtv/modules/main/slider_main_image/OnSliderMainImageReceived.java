/*
 * Callbacks for one request to load slider banners: it starts, it succeeds with a list of Banner
 * items, or it fails with an exception. Each callback passes the provider, so one listener can
 * tell several providers apart.
 */
package com.selnenia.shababtv.modules.main.slider_main_image;

import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Banner;

import java.util.ArrayList;

public interface OnSliderMainImageReceived {

    void onSliderMainImageStartRequesting( SliderMainImageProvider sliderMainImageProvider);

    void onSliderMainImageReceived( SliderMainImageProvider sliderMainImageProvider, ArrayList<Banner> bannerArrayList);

    void onSliderMainImageFailed(SliderMainImageProvider sliderMainImageProvider, Exception e);
}
