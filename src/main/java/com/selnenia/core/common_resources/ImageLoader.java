/*
 * Loads an image URL into an ImageView, optionally showing a placeholder resource.
 */
package com.selnenia.core.common_resources;

import android.widget.ImageView;

public interface ImageLoader {

    void load(ImageView imageView, String urlToLoad);

    void load(ImageView imageView, String urlToLoad, int placeHolderId);
}
