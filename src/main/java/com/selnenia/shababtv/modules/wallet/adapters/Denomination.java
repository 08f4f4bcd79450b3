/*
 * Converts library denomination models into this subclass by round-tripping the whole list through
 * Gson JSON. It then stores the owning gateway on each copy, so a tapped denomination can report
 * its parent.
 */
package com.selnenia.shababtv.modules.wallet.adapters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Denomination extends com.selnenia.wallet.models.Denomination {

    /**
     * Transient, so Gson skips this field in both directions during the conversion; it is filled
     * in only after fromJson returns.
     */
    private transient Gateway gateway;

    public static ArrayList<Denomination> fromModel(Gateway gateway, ArrayList<com.selnenia.wallet.models.Denomination> denominations){
        if(denominations == null)
            return null;

        Gson gson = new Gson();

        String json = gson.toJson(denominations);

        ArrayList<Denomination> newModels = gson.fromJson(json, new TypeToken<List<Denomination>>(){}.getType());

        for(Denomination model : newModels){
            model.gateway = gateway;
        }

        return newModels;
    }

    public Gateway getGateway() {
        return gateway;
    }
}
