/*
 * Grid page that shows a fixed list of playlists handed in when it is created, with no request of
 * its own. The DetailsFragment base asks for data through requestData, and this class answers with
 * the whole stored list. It sets ten items per page and leaves the column count and the more-data
 * flag to the base class.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.fragments;

import android.os.Bundle;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList;
import com.selnenia.shababtv.ui_components.grid_view.DetailsFragment;

import java.util.ArrayList;

public class SectionFragment extends DetailsFragment{
    private static final String TAG_SECTION_FRAGMENT = "TAG_SECTION_FRAGMENT";
    private static final String TAG_SECTIONS_LIST = "TAG_SECTIONS_LIST";

    private ArrayList<PlayList> lstSections;

    /**
     * Stores the list under TAG_SECTIONS_LIST so loadDataFromBundle can read it back after
     * recreation.
     */
    public static SectionFragment newInstance(ArrayList<PlayList> lstSection) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG_SECTIONS_LIST, lstSection);

        SectionFragment instance = new SectionFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {
        // Reads from getArguments() rather than the parameter, and casts the value back to the
        // playlist list type that newInstance stored.
        this.lstSections= (ArrayList<PlayList>) this.getArguments().getSerializable(TAG_SECTIONS_LIST);
    }

    @Override
    public DetailsFragmentElement.DataType getDataType() {
        return DetailsFragmentElement.DataType.AUDIO;
    }

    @Override
    public String getFragmentTag() {
        return TAG_SECTION_FRAGMENT;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public void requestData(String requestCode, ArrayList<? extends DetailsFragmentElement> currentData, int currentDataPageNumber, int currentDataPageSize) {
        // Hands over the whole list on every call, whatever page number and size are asked for.
        super.onDataReceived(this.lstSections);
    }


}
