/*
 * Sorts playlists into TV and channel groups and joins such groups together. split relies on
 * CatalogProvider.init having already stored TV and CHANNELS catalogs. Without them, find returns
 * null and reading the catalog id fails.
 */
package com.selnenia.shababtv.modules.catalogAmuzica;

import com.selnenia.shababtv.utils.StringUtils;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;
import java.util.Collection;

public class ListSplitter
{

    public static ListSplitterBundle split(Collection<PlayList> playLists)
    {
        ListSplitterBundle listSplitterBundle = new ListSplitterBundle();

        ArrayList<PlayList> catalogList_AMU = new ArrayList<>();
        ArrayList<PlayList> catalogList_Channels = new ArrayList<>();

        // Because init stores catalogs only on exact id equality, these strings come out as "2"
        // and "3".
        String CATALOG_ID_TV = CatalogProvider.getInstance().find(CatalogProvider.CatalogTypes.TV).getCatalogID() + "";
        String CATALOG_ID_CHANNELS = CatalogProvider.getInstance().find(CatalogProvider.CatalogTypes.CHANNELS).getCatalogID() + "";

        if(playLists != null)
        {
            for(PlayList pl : playLists)
            {
                // A playlist whose catalog id compares equal to "2" goes to the TV list, one
                // matching "3" goes to channels, and one with "1" is dropped.
                if(StringUtils.compare(CATALOG_ID_TV , pl.getCatalogID()))
                {
                    catalogList_AMU.add(pl);
                }
                else if (StringUtils.compare(CATALOG_ID_CHANNELS, pl.getCatalogID()))
                {
                    catalogList_Channels.add(pl);
                }
            }
        }

        // fromModel converts the library playlists into the adapter PlayList type used in the
        // bundle.
        listSplitterBundle.lstTv = com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList.fromModel(catalogList_AMU);
        listSplitterBundle.lstChannels = com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList.fromModel(catalogList_Channels);

        // Guards against fromModel returning null, so callers always get non-null lists.
        listSplitterBundle.lstTv = listSplitterBundle.lstTv == null ? new ArrayList<>() : listSplitterBundle.lstTv;
        listSplitterBundle.lstChannels= listSplitterBundle.lstChannels == null ? new ArrayList<>() : listSplitterBundle.lstChannels;

        return listSplitterBundle;
    }

    /**
     * Builds a new bundle with the old entries followed by the new ones, leaving both inputs
     * unchanged. A null bundle or a null list inside one adds nothing.
     */
    public static ListSplitterBundle concatLists(ListSplitterBundle old_list, ListSplitterBundle new_list)
    {
        ListSplitterBundle bundle = new ListSplitterBundle();
        // Without init the fresh bundle's lists are null, and the addAll calls would fail.
        bundle.init();

        if(old_list != null)
        {
            bundle.lstTv.addAll(old_list.lstTv == null ? new ArrayList<>() : old_list.lstTv);
            bundle.lstChannels.addAll(old_list.lstChannels == null ? new ArrayList<>() : old_list.lstChannels);
        }

        if(new_list != null)
        {
            bundle.lstTv.addAll(new_list.lstTv == null ? new ArrayList<>() : new_list.lstTv);
            bundle.lstChannels.addAll(new_list.lstChannels == null ? new ArrayList<>() : new_list.lstChannels);
        }

        return bundle;
    }

    /**
     * Both lists stay null until init runs or split fills them.
     */
    public static class ListSplitterBundle
    {
        public ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstTv;
        public ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstChannels;

        public void init()
        {
            lstTv = new ArrayList<>();
            lstChannels = new ArrayList<>();
        }
    }
}
