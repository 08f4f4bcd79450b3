/*
 * Catalog collection model adapted to the horizontal grid, vertical list and details screen
 * interfaces. fromModel converts base-model collections to this type, gives each one a reference
 * to the whole converted list and starts a background insert into CollectionDao. It then returns
 * the list at once while storage runs later. Labels use the translated title, the image URL is
 * built from the hash, and most button and click hooks are empty or return null or false.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import android.os.AsyncTask;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.CollectionDao;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Collection extends com.lib.selnenia.b_catalogue_amuzica.model.Collection implements HorizontalGrid1ViewModel, DetailsFragmentElement, VerticalList1ViewModel
{
    /**
     * Stores the mask view in a transient field, so it is not part of serialized state.
     */
    public void setMaskView(MaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public String getImageUrl(DataType type)
    {
        // Fills the %s in the resource pattern with the hash; the DataType plays no part, so every
        // view type gets the same URL. With hash abc and extension png, the result is
        // RESOURCE_BASE_URL/LazyCollection/abc.png.
        return String.format(getResourcesUrl(), super.getHashID());
    }

    @Override
    public String getLabe11() {
        return ""+ LabelTranslator.translate(super.getTitle());
    }

    @Override
    public String getLabel1() {
        return ""+ LabelTranslator.translate(super.getTitle());
    }

    private static String getResourcesUrl()
    {
        // The extension is read from the application context on each call.
        String s = ApplicationContext.RESOURCE_BASE_URL + "/LazyCollection/%s."+ ApplicationContext.getAppContext().getDefaultImageExtension();
        return s;
    }

    public static ArrayList<Collection> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Collection> lstCollection)
    {
        // The loop below needs a non-null result from the cast.
        ArrayList<Collection> lstCollectionLocal =  (ArrayList<Collection>) new ObjectCasting().cast(lstCollection, new TypeToken<List<Collection>>(){}.getType());

        for (Collection col : lstCollectionLocal)
            col.setContext(lstCollectionLocal);

        // Runs the insert off the main thread through AsyncTask; the task holds the same list
        // instance that is returned to the caller, not a copy.
        new CollectionStore(lstCollectionLocal).execute();
        return lstCollectionLocal;
    }

    private static class CollectionStore extends AsyncTask<Void, Void, Void>
    {
        private final ArrayList<Collection> lstCollection;

        public CollectionStore(ArrayList<Collection> lstCollection) {
            this.lstCollection = lstCollection;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(lstCollection != null)
                CollectionDao.getInstance().insert(lstCollection);
            return null;
        }
    }

    /**
     * Marked transient so Java serialization and Gson, which skips transient fields by default,
     * leave it out. Each element points at a list that contains itself, which would otherwise
     * recurse.
     */
    private transient ArrayList<Collection> context;
    public ArrayList<Collection> getContext() {
        return context;
    }
    public void setContext(ArrayList<Collection> context) { this.context = context; }

    @Override
    public void onSelfClicked (DataType dataType) {

    }
    @Override
    public void performItemClick(DataType dataType) {
    }


    @Override
    public void performItemLongClick(DataType dataType) {}
    @Override
    public String getLabel2() {
        return "10 Songs";
    }

    @Override
    public String getLabel3() {
        return null;
    }

    @Override
    public boolean hasButton1() {
        return false;
    }

    @Override
    public String getButton1Text() {
        return null;
    }

    @Override
    public void onButton1Clicked() {}

    @Override
    public boolean hasButton2() {
        return false;
    }

    @Override
    public void onButton1Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public String getButton2Text() {
        return null;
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
        // Returns the same placeholder drawable for every DataType.
        return R.drawable.placeholder_collection;
    }

    @Override
    public MaskView getMaskView() {
        return null;
    }



    @Override
    public String getPurchaseRecurrence() {
        return null;
    }



    public Collection(){}

    public void openCollection(){
    }

    private transient MaskView maskView;

}
