/*
 * Maps a response with a playlist under "List" and its items under "Items" onto two public fields
 * that callers read directly, with no accessors.
 */
package com.lib.selnenia.b_catalogue_amuzica.custom_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.Item;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.io.Serializable;
import java.util.ArrayList;

public class InteractiveChannelsByItemResponse implements Serializable {

    @Expose
    @SerializedName("Items")
    public ArrayList<Item> item;

    @Expose
    @SerializedName("List")
    public PlayList playlist;


}
