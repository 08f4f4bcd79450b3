/*
 * Gson entry point for the explore reply; getData returns the payload, or null when the Data key
 * is absent.
 */
package com.lib.selnenia.b_catalogue_amuzica.model.exploreTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top level of the catalog (explore) response: everything sits under "Data".
 */
public class CatalogMainModel {

    @SerializedName("Data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
