/*
 * Callback for channel sample videos, passing a list of SampleVideo objects with the tag on
 * success, or the tag and exception on failure.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.SampleVideo;

import java.util.ArrayList;

public interface OnRequestChannelSamples {
    public void onRequestChannelSamplesSucceed(String requestTag, ArrayList<SampleVideo> sampleVideos);

    public void onRequestChannelSamplesFailed(String requestTag, Exception e);
}
