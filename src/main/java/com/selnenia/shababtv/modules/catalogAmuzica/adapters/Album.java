/*
 * Adapts the library's album model for display in a horizontal grid and in local search. It
 * supplies a translated title label, an image URL built from a cached format string and the
 * album's hash ID, and a placeholder drawable. Its button texts and button handlers are empty or
 * null. fromModel converts a list of library albums into this subclass and hands the same list to
 * a background task that stores it through AlbumDao. The list is returned at once, so callers can
 * show the albums before the insert finishes.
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
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.AlbumDao;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.AlbumFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.Searchable;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class Album extends com.lib.selnenia.b_catalogue_amuzica.model.Album implements HorizontalGrid1ViewModel, Searchable {

    /**
     * Stores the mask view in a transient field, which Java serialization and Gson's default
     * settings skip during conversion.
     */
    public void setMaskView(MaskView maskView) {
        this.maskView = maskView;
    }

    /**
     * Format string shared by every Album instance. It is built on the first getImageUrl call and
     * then reused.
     */
    private static String resourcesUrl;
    private transient MaskView maskView;


    @Override
    public String getImageUrl(DetailsFragmentElement.DataType dataType) {
        // Fills the %s slot with the hash ID. For example, base B, hash ID 42 and extension png
        // give B/Album/42.png.
        return String.format(getResourcesUrl(), super.getHashID());
    }

    @Override
    public String getLabel1() {
        return LabelTranslator.translate(getTitle());
    }

    @Override
    public String getButton1Text() {
        return null;
    }

    @Override
    public String getLabel2() {
        return null;
    }

    @Override
    public String getButton2Text() {
        return null;
    }

    @Override
    public String getLabel3() {
        return null;
    }

    @Override
    public String getButton3Text() {
        return null;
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
    public int getImagePlaceHolderResourceID(DetailsFragmentElement.DataType dataType) {
        return R.drawable.albums;
    }

    @Override
    public void performItemClick(DetailsFragmentElement.DataType dataType) {
        // Opened on the main screen, from whichever screen is in front (the search screen too).
        MainActivity.openFromAnyScreen(AlbumFragment.getInstance(this));
    }

    @Override
    public void performItemLongClick(DetailsFragmentElement.DataType dataType) {

    }

    @Override
    public MaskView getMaskView() {
        return null;
    }

    /**
     * Built once and cached, so later changes to the base URL or image extension are not seen by
     * this class.
     */
    private static String getResourcesUrl() {
        if (resourcesUrl == null) {
            resourcesUrl = ApplicationContext.RESOURCE_BASE_URL + "/Album/%s." + ApplicationContext.getAppContext().getDefaultImageExtension();
        }

        return resourcesUrl;
    }


    /**
     * The returned list is the same instance that AlbumStore inserts, so changes made to its
     * elements before the background insert runs can reach the database.
     */
    public static ArrayList<Album> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Album> model) {
        ObjectCasting casting = new ObjectCasting();

        // Casting through a TypeToken of List<Album> makes each element an instance of this
        // adapter subclass rather than the plain library model.
        ArrayList<Album> adapterArr = (ArrayList<Album>) casting.cast(model, new TypeToken<List<Album>>() {
        }.getType());

        AlbumStore albumStore = new AlbumStore(adapterArr);
        // execute runs doInBackground off the UI thread, so the method returns before AlbumDao has
        // inserted anything.
        albumStore.execute();
        return adapterArr;
    }


    @Override
    public String getPurchaseRecurrence() {
        return null;
    }

    public void share() {

    }

    /**
     * Static nested task, so it keeps a reference only to the list and not to any Album instance.
     */
    private static class AlbumStore extends AsyncTask<Void, Void, Void> {
        private final ArrayList<Album> lstAlbums;

        public AlbumStore(ArrayList<Album> lstAlbums) {
            this.lstAlbums = lstAlbums;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Guards against a null list from the cast step, so the DAO is never given null.
            if (lstAlbums != null) {

                AlbumDao.getInstance().insert(lstAlbums);
            }
            return null;
        }
    }


}
