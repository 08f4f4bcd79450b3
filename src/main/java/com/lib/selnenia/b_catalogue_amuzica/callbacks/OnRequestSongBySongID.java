/*
 * Callback for one song by ID: success receives the Song inside a ResponseTemplate with its tag,
 * and failure receives the tag and the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.lib.selnenia.b_catalogue_amuzica.model.Song;

public interface OnRequestSongBySongID {

    void onRequestSongBySongIDSucceed(String requestTag, ResponseTemplate<Song> song);

    void requestSongBySongIDFailed(String requestTag, Exception e);
}
