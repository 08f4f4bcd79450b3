/*
 * One call that starts a slider image request and may throw any exception.
 */
package com.selnenia.shababtv.modules.main.slider_main_image;

public interface SliderMainImageProvider {

    void requestSliderMainImage() throws Exception;
}
