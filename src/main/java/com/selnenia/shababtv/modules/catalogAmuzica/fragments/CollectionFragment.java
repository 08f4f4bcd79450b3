/*
 * Grid page that shows a fixed list of collections handed in when it is created, with no request
 * of its own. The DetailsFragment base asks for data through requestData, and this class answers
 * with the whole stored list and marks that no more data follows.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.fragments;

import android.os.Bundle;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Collection;
import com.selnenia.shababtv.ui_components.grid_view.DetailsFragment;

import java.util.ArrayList;

public class CollectionFragment extends DetailsFragment{
    private static final String TAG_COLLECTION_FRAGMENT = "TAG_COLLECTION_FRAGMENT";
    private static final String TAG_COLLECTIONS_LIST = "TAG_COLLECTIONS_LIST";

    private ArrayList<Collection> lstCollection;

    /**
     * Stores the list under TAG_COLLECTIONS_LIST so loadDataFromBundle can read it back after
     * recreation.
     */
    public static CollectionFragment newInstance(ArrayList<Collection> lstGenre) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_COLLECTIONS_LIST, lstGenre);

        CollectionFragment instance = new CollectionFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {
        // Reads from getArguments() rather than the parameter, and casts the value back to the
        // list type that newInstance stored.
        this.lstCollection= (ArrayList<Collection>) this.getArguments().getSerializable(TAG_COLLECTIONS_LIST);
    }

    @Override
    public DetailsFragmentElement.DataType getDataType() {
        return DetailsFragmentElement.DataType.AUDIO;
    }

    @Override
    public String getFragmentTag() {
        return TAG_COLLECTION_FRAGMENT;
    }

    @Override
    public int getPageSize() {
        // Ten items per page and three columns in the grid.
        return 10;
    }

    @Override
    public int getColumnSize() {
        return 3;
    }

    @Override
    public void requestData(String requestCode, ArrayList<? extends DetailsFragmentElement> currentData, int currentDataPageNumber, int currentDataPageSize) {
        // Hands over the whole list whatever page number and size are asked for.
        // setMoreDataAvailable(false) then records that nothing follows it.
        super.onDataReceived(this.lstCollection);
        super.setMoreDataAvailable(false);
    }


}
