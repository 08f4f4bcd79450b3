/*
 * Catalog item adapted for list selection and the emoji keyboard: it builds image URLs from the
 * hash, gives the price as text, translates its own title and its parent list's title, and keeps
 * its own selection flag and counter.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.multipleMessages.ListSelector;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.google.gson.reflect.TypeToken;
import com.rockerhieu.emojicon.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class Item
        extends com.lib.selnenia.b_catalogue_amuzica.model.Item implements ListSelector,Emojicon{


    private boolean isSelected = false;
    private int count = 0;

    public static ArrayList<Item> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Item> lstItem)
    {
        // Null input yields null; otherwise ObjectCasting converts the list using the Gson type of
        // List<Item>.
        if(lstItem == null)
            return null;

        return (ArrayList<Item>) new ObjectCasting().cast(lstItem, new TypeToken<List<Item>>() {}.getType());
    }

    @Override
    public String getPlaylistName(){
        // Returns the translated title of the list the item belongs to, or an empty string when it
        // has no list.
        if(getList() == null)
            return "";

        return LabelTranslator.translate(getList().getTitle());
    }


    @Override
    public void setSelection(boolean selection) {
        isSelected = selection;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String getImage() {
        return ApplicationContext.RESOURCE_BASE_URL + "/Item/" + getHashID() + ".png";
    }

    @Override
    public String getCoins() {
        // Concatenating with "" turns the price into text, so a price of 25 becomes "25".
        return ""+super.getListItemPrice();
    }

    @Override
    public String getName() {
        return LabelTranslator.translate(super.getTitle());
    }

    @Override
    public void incrementCount() {
        count++;
    }

    @Override
    public void resetCount() {
        count = 0;
    }

    @Override
    public int getCount() {
        return count;
    }
    /**
     * Static form of getImage for callers that hold only a hash; both forms give
     * RESOURCE_BASE_URL/Item/<hash>.png.
     */
    public static String getImage(String hashid)
    {
        return ApplicationContext.RESOURCE_BASE_URL + "/Item/" + hashid + ".png";
    }

    @Override
    public ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Child> getChildren() {
        return super.getChildren();
    }
}
