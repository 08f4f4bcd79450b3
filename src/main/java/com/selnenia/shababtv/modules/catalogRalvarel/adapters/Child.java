/*
 * Catalog child entry adapted for the emoji keyboard and list selection interfaces: it derives its
 * image URL, price text and translated name from the base model and keeps its own selection flag
 * and counter.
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

public class Child extends com.lib.selnenia.b_catalogue_amuzica.model.Child implements Emojicon,ListSelector {


    private boolean isSelected = false;
    /**
     * Counter driven through ListSelector; it starts at 0, and only incrementCount and resetCount
     * change it.
     */
    private int count = 0;

    public static ArrayList<Child> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Child> lstChild)
    {
        // Returns null for null input; otherwise ObjectCasting converts the list using the Gson
        // type of List<Child>.
        if(lstChild == null)
            return null;

        return (ArrayList<Child>) new ObjectCasting().cast(lstChild, new TypeToken<List<Child>>() {}.getType());
    }

    @Override
    public String getImage() {
        // Builds RESOURCE_BASE_URL/Item/<hash>.png, so a hash abc gives .../Item/abc.png.
        return ApplicationContext.RESOURCE_BASE_URL + "/Item/" + getHashID() + ".png";
    }

    @Override
    public String getCoins() {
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

    @Override
    public String getPlaylistName() {
        return getName();
    }

    @Override
    public void setSelection(boolean selection) {
        isSelected = selection;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
