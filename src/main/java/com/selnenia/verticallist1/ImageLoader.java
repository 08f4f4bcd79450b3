/*
 * Lets callers choose how row images and animated images get fetched.
 */
package com.selnenia.verticallist1;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, String url, int placeHolderResourceID);
    void loadGif(ImageView imageView, String url, int placeHolderResourceID);
}
