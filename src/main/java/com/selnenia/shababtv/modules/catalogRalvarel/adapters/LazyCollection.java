/*
 * Wraps the catalogue library's collection model so one object can feed a horizontal grid, a
 * vertical list and a details screen. Its image URL comes from a static URL template filled with
 * the model's hash ID, and both label getters return the title. All button hooks are disabled or
 * empty. A click opens a CollectionDetailFragment on the current MainActivity. The static
 * fromModel overloads turn library instances into this subclass through ObjectCasting and a Gson
 * TypeToken for the target type.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.CollectionDetailFragment;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LazyCollection extends com.lib.selnenia.b_catalogue_amuzica.model.LazyCollection implements
        HorizontalGrid1ViewModel,
        DetailsFragmentElement,
        VerticalList1ViewModel {
    @Override
    public String getImageUrl(DataType dataType) {
        // getResourcesUrl returns a template ending in "/LazyCollection/%s.<extension>", and
        // format puts the hash ID in %s; a hash of ab12 with an extension of jpg gives the base
        // URL plus /LazyCollection/ab12.jpg.
        return String.format(getResourcesUrl(), super.getHashID());
    }

    @Override
    public int getImagePlaceHolderResourceID(DataType dataType) {
        // 0 is not a valid Android resource ID, so no placeholder drawable is supplied.
        return 0;
    }

    @Override
    public boolean hasButton1() {
        // Both buttons are switched off here, so the text getters and click handlers below return
        // null or do nothing.
        return false;
    }

    @Override
    public boolean hasButton2() {
        return false;
    }

    @Override
    public String getButton1Text() {
        return null;
    }

    @Override
    public String getButton2Text() {
        return null;
    }

    @Override
    public String getButton3Text() {
        return null;
    }

    @Override
    public void onButton1Clicked() {

    }

    @Override
    public void onButton2Clicked() {

    }

    @Override
    public void onButton1Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void onButton2Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void onButton3Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void onSelfClicked(DataType dataType) {

    }

    @Override
    public String getLabe11() {
        // The same title as getLabel1, under the vertical list's spelling.
        return getTitle();
    }

    @Override
    public String getLabel1() {
        return getTitle();
    }

    @Override
    public String getLabel2() {
        return null;
    }

    @Override
    public String getPurchaseRecurrence() {
        return null;
    }

    @Override
    public String getLabel3() {
        return null;
    }

    @Override
    public MaskView getMaskView() {
        return null;
    }

    @Override
    public void performItemClick(DataType dataType) {
        // when an item is clicked open the collection details
        CollectionDetailFragment mCollectionDetailFragment = CollectionDetailFragment.newInstance(this);//fragment
        // The fragment is opened only when the current activity is a MainActivity; otherwise it is
        // built and dropped.
        if (BaseActivity.getCurrentActivity() instanceof MainActivity) {
            ((MainActivity) BaseActivity.getCurrentActivity()).openFragment(mCollectionDetailFragment, true);
        }
    }

    @Override
    public void performItemLongClick(DataType dataType) {

    }

    /**
     * Resources URL
     * */
    private static String getResourcesUrl () {
        // The image extension is read from the application context on every call rather than
        // cached.
        return ApplicationContext.RESOURCE_BASE_URL + "/LazyCollection/" + "%s." + ApplicationContext.getAppContext().getDefaultImageExtension();
    }
    /* ------------------------------------------------------------------------------------------
     * Utils
     * ------------------------------------------------------------------------------------------*/


    /**
     * From model static method
     * */
    public static ArrayList<LazyCollection> fromModel (ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.LazyCollection> list){
        // The result of the cast is narrowed to ArrayList, so callers get the concrete list type.
        List<LazyCollection> castList = (List<LazyCollection>) new ObjectCasting().cast(list, new TypeToken<List<LazyCollection>>() {}.getType());
        return (ArrayList<LazyCollection>) castList;
    }

    /**
     * From model static method
     * */
    public static LazyCollection fromModel (com.lib.selnenia.b_catalogue_amuzica.model.LazyCollection lazyCollection){
        LazyCollection castModel = (LazyCollection) new ObjectCasting().cast(lazyCollection, new TypeToken<LazyCollection>() {}.getType());
        return castModel;
    }
}
