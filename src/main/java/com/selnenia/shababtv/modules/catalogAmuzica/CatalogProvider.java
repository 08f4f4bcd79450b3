/*
 * Maps catalog types to loaded LazyCatalog objects by numeric id through a lazily created shared
 * instance. init keeps only catalogs whose id equals an enum id. With a duplicate id, the later
 * catalog wins. Repeated calls add to the map without clearing it. find returns null for a type
 * that was never matched.
 */
package com.selnenia.shababtv.modules.catalogAmuzica;

import com.lib.selnenia.b_catalogue_amuzica.model.LazyCatalog;

import java.util.ArrayList;
import java.util.HashMap;

public class CatalogProvider
{
    private static CatalogProvider instance;
    public static CatalogProvider getInstance()
    {
        if(instance == null)
            instance = new CatalogProvider();

        return  instance;
    }

    HashMap<CatalogTypes, LazyCatalog> hmCatalogs = new HashMap<>();

    public void init(ArrayList<LazyCatalog> lstCatalogs)
    {
        for(LazyCatalog lc : lstCatalogs)
        {
            for(CatalogTypes catTypes : CatalogTypes.values())
            {
                if(lc.getCatalogID() == catTypes.catalogID)
                {
                    hmCatalogs.put(catTypes, lc);
                }
            }
        }
    }

    public LazyCatalog find(CatalogTypes catalogType)
    {
        return this.hmCatalogs.get(catalogType);
    }

    public enum CatalogTypes
    {
        /**
         * These ids are what getCatalogID must equal for a catalog to be stored under that type.
         */
        MUSIC(1),TV(2), CHANNELS(3), LIVE(4);

        int catalogID;

        CatalogTypes(int catalogID)
        {
            this.catalogID = catalogID;
        }
    }

}
