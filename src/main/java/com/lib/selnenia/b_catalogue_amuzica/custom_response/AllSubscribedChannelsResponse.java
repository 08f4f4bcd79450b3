/*
 * Holds one subscribed-channels payload: the playlist under "List", its entries under "Items", a
 * mute flag, sample videos and the subscription date, each read from the JSON key named in its
 * SerializedName.
 */
package com.lib.selnenia.b_catalogue_amuzica.custom_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.Item;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;
import com.lib.selnenia.b_catalogue_amuzica.model.SampleVideo;

import java.io.Serializable;
import java.util.ArrayList;

public class AllSubscribedChannelsResponse implements Serializable {


    @Expose
    @SerializedName("Items")
    public ArrayList<Item> items;

    @Expose
    @SerializedName("List")
    public PlayList playlist;

    @Expose
    @SerializedName("Mute")
    public boolean isMuted;


    /**
     * Unlike the other fields this one is private, so it is read through getSamples, which returns
     * the stored list itself, or null when "Samples" was absent.
     */
    @Expose
    @SerializedName("Samples")
    private ArrayList<SampleVideo> sampleVideo;

    /**
     * Kept as raw text here, while RalvarelPlayListDetailsResponse maps the same key to Object.
     */
    @Expose
    @SerializedName("SubscriptionDate")
    public String subscribtionDate;


    public ArrayList<SampleVideo> getSamples() {
        return sampleVideo;
    }
}
