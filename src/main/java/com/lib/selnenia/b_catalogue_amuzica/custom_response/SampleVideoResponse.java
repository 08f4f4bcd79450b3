/*
 * Wraps a sample-video result in a Message text, a Success flag that stays false when the key is
 * absent, and the videos themselves under "Data".
 */
package com.lib.selnenia.b_catalogue_amuzica.custom_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.SampleVideo;

import java.io.Serializable;
import java.util.ArrayList;

public class SampleVideoResponse implements Serializable {

    @Expose
    @SerializedName("Message")
    public String message;

    @Expose
    @SerializedName("Success")
    public boolean success;


    @Expose
    @SerializedName("Data")
    public ArrayList<SampleVideo> data;


}
