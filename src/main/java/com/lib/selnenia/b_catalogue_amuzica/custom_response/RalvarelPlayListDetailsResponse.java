/*
 * Holds a playlist's details: the playlist, its items, a mute flag, a subscription date and sample
 * videos, filled by Gson and exposed only through read-only getters.
 */
package com.lib.selnenia.b_catalogue_amuzica.custom_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.Item;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;
import com.lib.selnenia.b_catalogue_amuzica.model.SampleVideo;

import java.io.Serializable;
import java.util.ArrayList;

public class RalvarelPlayListDetailsResponse implements Serializable {

    /**
     * Package-private, so classes in this package can read or assign it without going through
     * getList.
     */
    @Expose
    @SerializedName("List")
    PlayList list ;

    @Expose
    @SerializedName("Items")
    private ArrayList<Item> lstItem ;

    @Expose
    @SerializedName("Mute")
    private boolean   mute   ;

    /**
     * Typed as Object, so Gson fills it with whatever JSON type arrives, such as a String for
     * text, a Double for a number, or null.
     */
    @Expose
    @SerializedName("SubscriptionDate")
    private Object subscriptionDate ;

    @Expose
    @SerializedName("Samples")
    private ArrayList<SampleVideo> sampleVideo  ;

    public RalvarelPlayListDetailsResponse() {
    }

    public PlayList getList() {
        return list;
    }

    public ArrayList<Item> getLstItem() {
        return lstItem;
    }

    public boolean isMute() {
        return mute;
    }

    public Object getSubscriptionDate() {
        return subscriptionDate;
    }

    public ArrayList<SampleVideo> getSampleVideo() {
        return sampleVideo;
    }


}
