/*
 * Adapts the library's collection model for a horizontal grid, a details element, a vertical list
 * and local search. Its image URL points under the LazyCollection path and is rebuilt on every
 * call. fromModel converts the list, gives each collection a shared context list, and stores the
 * list through CollectionDao on a background thread. A click opens CollectionDetailFragment, but
 * only when the current activity is a MainActivity. Every button getter returns null or false, and
 * every button handler is empty.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.adapters;

import android.os.AsyncTask;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.CollectionDao;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.CollectionDetailFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.Searchable;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Collection extends com.lib.selnenia.b_catalogue_amuzica.model.Collection
        implements HorizontalGrid1ViewModel,
        DetailsFragmentElement,
        VerticalList1ViewModel, Searchable {


    /**
     * Transient reference to the full list this collection was converted with, filled by
     * fromModel.
     */
    private transient ArrayList<Collection> context;
    private transient MaskView maskView;

    public void setMaskView(MaskView maskView) {
        this.maskView = maskView;
    }

    /**
     * Not cached, unlike the other adapters, so the base URL and image extension are read again on
     * each call.
     */
    private static String getResourcesUrl() {

        return ApplicationContext.RESOURCE_BASE_URL +
                "/LazyCollection/%s." +
                ApplicationContext.getAppContext().getDefaultImageExtension();
    }

    public static ArrayList<Collection> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Collection> model) {
        ObjectCasting casting = new ObjectCasting();

        ArrayList<Collection> adapterArr = (ArrayList<Collection>) casting.cast(model, new TypeToken<List<Collection>>() {
        }.getType());
        // All elements share one list instance as their context.
        for (Collection e : adapterArr) {
            e.setContext(adapterArr);
        }


        // Starts the background insert, then returns the list before the insert completes.
        CollectionStore collectionStore = new CollectionStore(adapterArr);
        collectionStore.execute();
        return adapterArr;
    }

    public ArrayList<Collection> getContext() {
        return context;
    }

    public void setContext(ArrayList<Collection> context) {
        this.context = context;
    }


    @Override
    public String getImageUrl(DataType dataType) {
        // For example, base B, hash ID 3 and extension png give B/LazyCollection/3.png.
        return String.format(getResourcesUrl(), super.getHashID());
    }

    @Override
    public String getLabel1() {
        // Concatenation makes the result a String even when translate returns null, in which case
        // the label reads "null".
        return "" + LabelTranslator.translate(super.getTitle());
    }


    @Override
    public String getLabel2() {
        // Fixed text that does not depend on how many songs the collection holds.
        return "10 Songs";
    }


    @Override
    public String getLabel3() {
        return null;
    }


    @Override
    public void performItemClick(final DataType dataType) {
        final CollectionDetailFragment collectionDetailFragment = CollectionDetailFragment.newInstance(this);
        final BaseActivity currentActivity = BaseActivity.getCurrentActivity();

        // For any other activity type the click does nothing. The true argument is passed through
        // to openFragment unchanged.
        if (currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).openFragment(collectionDetailFragment, true);
        }
    }

    public void openCollection() {

    }

    @Override
    public void performItemLongClick(DataType dataType) {

    }

    @Override
    public String getPurchaseRecurrence() {
        // Returns an empty string here, where the other adapters return null.
        return "";
    }

    @Override
    public void onSelfClicked(DataType dataType) {

    }

    @Override
    public String getButton1Text() {
        return null;
    }

    @Override
    public boolean hasButton1() {
        return false;
    }

    @Override
    public void onButton1Clicked() {

    }

    @Override
    public void onButton1Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public String getButton2Text() {
        return null;
    }

    @Override
    public boolean hasButton2() {
        return false;
    }

    @Override
    public void onButton2Clicked() {

    }

    @Override
    public void onButton2Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public String getButton3Text() {
        return null;
    }

    @Override
    public void onButton3Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public int getImagePlaceHolderResourceID(DataType dataType) {
        return R.drawable.placeholder_collection;
    }

    @Override
    public MaskView getMaskView() {
        return null;
    }


    /**
     * Returns the same translated title as getLabel1.
     */
    @Override
    public String getLabe11() {

        return ""+LabelTranslator.translate(super.getTitle());
    }

    /**
     * Inserts the converted list through CollectionDao off the UI thread, skipping a null list.
     */
    private static class CollectionStore extends AsyncTask<Void, Void, Void> {
        private final ArrayList<Collection> lstCollection;

        public CollectionStore(ArrayList<Collection> lstCollection) {
            this.lstCollection = lstCollection;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (lstCollection != null) {
                CollectionDao.getInstance().insert(lstCollection);
            }
            return null;
        }
    }


}
