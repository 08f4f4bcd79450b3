/*
 * Callback for a tapped slider item with the slider, adapter, position and item.
 */
package com.selnenia.shababtv.ui_components.slider_main;

public interface OnItemClickListener {
    void OnItemClickListener(SliderMain sliderMain, SliderMainAdapter adapter, int position, SliderMainItem sliderMainItem);
}
