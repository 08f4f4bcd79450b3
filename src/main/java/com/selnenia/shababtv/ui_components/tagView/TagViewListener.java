/*
 * Receives the title of the tag row the user tapped.
 */
package com.selnenia.shababtv.ui_components.tagView;

public interface TagViewListener {
    void onTagSelected(String title);
}
