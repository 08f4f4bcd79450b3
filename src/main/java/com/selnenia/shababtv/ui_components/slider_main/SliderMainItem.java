/*
 * Gives a slider item its image URL and its click handler.
 */
package com.selnenia.shababtv.ui_components.slider_main;

public interface SliderMainItem {
    String getUrl();
    OnItemClickListener onBannerClicked();
}
