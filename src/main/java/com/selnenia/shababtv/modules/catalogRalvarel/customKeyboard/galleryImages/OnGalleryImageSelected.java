/*
 * Callback fired when a gallery thumbnail is tapped, receiving that image's path string.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.galleryImages;

public interface OnGalleryImageSelected {
    void onGalleryImageSelected(String pickedImage);
}
