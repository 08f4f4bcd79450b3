/*
 * Gson model whose one list is filled from the "Types" key. types stays null, not empty, when the
 * key is missing, so callers must check it before iterating.
 */
package com.selnenia.shababtv.modules.home.banner_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.banner_model.Type;

import java.util.List;

/**
 * Gson model for one entry of Banner_Data's "RetrievedData": the banner types it holds.
 */
public class Banner_RetrievedData {

    @SerializedName("Types")
    @Expose
    private List<Type> types = null;

    public List<Type> getTypes() {
        return types;
    }

    public void setTypes(List<Type> types) {
        this.types = types;
    }
}
