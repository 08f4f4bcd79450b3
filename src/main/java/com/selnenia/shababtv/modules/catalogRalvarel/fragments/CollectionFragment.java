/*
 * Fragment that shows a list of Collection items handed to it at creation, in a three-column grid
 * of AUDIO elements. newInstance stores the list as a serializable argument, and
 * loadDataFromBundle reads it back. When the DetailsFragment base asks for data, requestData gives
 * it the whole list at once and then reports that no more data is available.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.os.Bundle;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Collection;
import com.selnenia.shababtv.ui_components.grid_view.DetailsFragment;

import java.util.ArrayList;

public class CollectionFragment extends DetailsFragment {

    private static final String TAG_COLLECTIONS_LIST = "TAG_COLLECTIONS_LIST";
    private static final String TAG_COLLECTION_FRAGMENT = "TAG_COLLECTION_FRAGMENT";

    private ArrayList<Collection> lstCollection;

    /**
     * Creates the fragment with the list stored under TAG_COLLECTIONS_LIST. The list must be
     * serializable for the Bundle to hold it.
     */
    public static CollectionFragment newInstance(ArrayList<Collection> list) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_COLLECTIONS_LIST, list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {
        // Reads from getArguments() rather than the given bundle, so it only works on an instance
        // created through newInstance.
        lstCollection = (ArrayList<Collection>) getArguments().getSerializable(TAG_COLLECTIONS_LIST);
    }

    @Override
    public void requestData(String tag, ArrayList<? extends DetailsFragmentElement> elements, int mCurrentPage, int mPageSize) {
        super.onDataReceived(this.lstCollection);
        super.setMoreDataAvailable(false);
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public DetailsFragmentElement.DataType getDataType() {
        return DetailsFragmentElement.DataType.AUDIO;
    }

    @Override
    public int getColumnSize() {
        return 3;
    }

    @Override
    public String getFragmentTag() {
        return TAG_COLLECTION_FRAGMENT;
    }

}
