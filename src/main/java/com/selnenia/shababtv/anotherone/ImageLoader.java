/*
 * Loads an image or a GIF from a URL into a view, showing a placeholder resource.
 */
package com.selnenia.shababtv.anotherone;

import android.widget.ImageView;

public interface ImageLoader {

    void load(ImageView imageView, String url, int placeholder);

    void loadGif(ImageView imageView, String url, int placeholder);
}
