/*
 * A contract for resizing the image file found at a path, or for producing a resized Bitmap from
 * one.
 */
package com.selnenia.core.common_resources.imageHelpers;

import android.graphics.Bitmap;

public interface ImageResizer {
    public void resizeImageFile(String sourcePath);

    public Bitmap resizeBitmap(String sourcePath, int width, int height);
}
