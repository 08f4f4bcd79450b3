/*
 * Gson entry point for the banner reply; getData returns the payload, or null when the reply has
 * no Data key.
 */
package com.lib.selnenia.b_catalogue_amuzica.model.banner_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top level of the banner response: everything sits under "Data".
 */
public class BannersMainModel {

    @SerializedName("Data")
    @Expose
    private Banner_Data data;

    public Banner_Data getData() {
        return data;
    }
}
