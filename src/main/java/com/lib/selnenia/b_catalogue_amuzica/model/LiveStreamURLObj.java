/*
 * Holds the LiveUrl and LiveAudioUrl strings of a reply read by Gson. The JSON keys are named
 * explicitly, so renaming the capitalized fields leaves the mapping unchanged.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveStreamURLObj  implements Serializable {
    @SerializedName("LiveAudioUrl")
    @Expose
    private String LiveAudioUrl;

    @SerializedName("LiveUrl")
    @Expose
    private String  LiveUrl;

    public String getLiveUrl() {
        return LiveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        LiveUrl = liveUrl;
    }

    public String getLiveAudioUrl() {
        return LiveAudioUrl;
    }

    public void setLiveAudioUrl(String liveAudioUrl) {
        LiveAudioUrl = liveAudioUrl;
    }
}
