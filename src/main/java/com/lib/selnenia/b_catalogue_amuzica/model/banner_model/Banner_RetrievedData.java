/*
 * Gson fills the list from the "Types" array. A reply without that key leaves it null, so getTypes
 * callers must check.
 */
package com.lib.selnenia.b_catalogue_amuzica.model.banner_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the banner response, holding its banner types.
 */
public class Banner_RetrievedData {

    @SerializedName("Types")
    @Expose
    private List<Type> types = null;

    public List<Type> getTypes() {
        return types;
    }
}
