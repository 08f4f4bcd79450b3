/*
 * Carries the explore payload: a list of LazyCatalog items under Explore and a CheckSum string,
 * both filled by Gson from the matching JSON keys.
 */
package com.lib.selnenia.b_catalogue_amuzica.model.exploreTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.LazyCatalog;

import java.io.Serializable;
import java.util.ArrayList;

public class RetrievedData implements Serializable
{
    /**
     * Typed as ArrayList, so Gson creates an ArrayList here and the setter only accepts that
     * concrete type.
     */
    @SerializedName("Explore")
    @Expose
    private ArrayList<LazyCatalog> explore = null;

    @SerializedName("CheckSum")
    @Expose
    private String checkSum;

    public ArrayList<LazyCatalog> getExplore() {
        return explore;
    }

    public void setExplore(ArrayList<LazyCatalog> explore) {
        this.explore = explore;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }


}
