/*
 * Loads a URL into an ImageView, showing a placeholder resource; the adapter calls only load.
 */
package com.zalvilio.selnenia.horizontalgrid1;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, String url, int placeholder);
    void loadGif(ImageView imageView, String url, int placeholder);
}
