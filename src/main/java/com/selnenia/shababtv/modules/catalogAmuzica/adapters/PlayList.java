/*
 * Wraps the catalogue library's playlist model as a UI adapter for horizontal grids, vertical
 * lists, details screens and local search. fromModel converts a list of library models into
 * adapter instances with ObjectCasting and a Gson TypeToken, and links every element to the shared
 * list through setContext. It then starts a background AsyncTask that inserts the list through
 * PlaylistDao and returns before that insert finishes. A click opens a PlaylistFragment for the
 * item when the current activity is a MainActivity. Image and share URLs come from one lazily
 * built, statically cached format string filled with the playlist's hash ID.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.adapters;

import android.content.Intent;
import android.os.AsyncTask;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.PlaylistDao;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.PlaylistFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.Searchable;
import com.selnenia.shababtv.ui_components.grid_view.OnItemClicked;
import com.selnenia.shababtv.ui_components.grid_view.OnItemLongClicked;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayList extends com.lib.selnenia.b_catalogue_amuzica.model.PlayList implements Serializable, HorizontalGrid1ViewModel, OnItemClicked, OnItemLongClicked, DetailsFragmentElement, VerticalList1ViewModel, Searchable {

    /**
     * Format pattern with a single %s slot for the hash ID; built once by getResourcesUrl and
     * shared by every instance.
     */
    private static String resourcesUrl;
    /**
     * Transient, so Java serialization skips it and a deserialized instance reports a null mask
     * view until setMaskView is called again.
     */
    private transient MaskView maskView;

    public void setMaskView(MaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public int getImagePlaceHolderResourceID(DataType type) {
        return R.drawable.placeholder_playlist;
    }

    @Override
    public String getImageUrl(DataType type) {
        // The DataType is ignored, so every type gets the same URL; with hash "ab12" the result is
        // RESOURCE_BASE_URL + "/LazyList/ab12." + the default image extension.
        return String.format(getResourcesUrl(), super.getHashID());
    }

    @Override
    public boolean hasButton1() {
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
    public String getLabel1() {
        return LabelTranslator.translate(super.getTitle()) + " ";
    }

    @Override
    public String getLabe11() {
        return LabelTranslator.translate(super.getTitle()) + " ";
    }

    @Override
    public String getLabel2() {

        // Only a price of exactly zero shows the localized "free" string; any other value is
        // rendered as the price followed by an inline image tag.
        if(super.getPrice() == 0)
            return ApplicationContext.getInstance().getString(R.string.free);
        return getPrice() + "<img>2131165323</img>";
    }

    @Override
    public String getLabel3() {
        return null;
    }

    @Override
    public MaskView getMaskView() {
        return maskView;
    }

    @Override
    public void onItemLongClicked(DetailsFragmentElement element) {

    }

    @Override
    public void onSelfClicked(DataType type) {

    }

    @Override
    public String getPurchaseRecurrence() {
        return getRecurrence();
    }

    /**
     * The sibling list this playlist was created with in fromModel; transient, so it is not
     * serialized and stays null unless setContext is called.
     */
    private transient ArrayList<PlayList> context;

    @Override
    public void performItemClick(DataType type) {
        // Both interactions route to this object's own handlers with itself as the element; the
        // long-click handler does nothing.
        onItemClicked(this);
    }

    @Override
    public void performItemLongClick(DataType type) {
        onItemLongClicked(this);
    }

    @Override
    public void onItemClicked(DetailsFragmentElement element) {
        PlaylistFragment f = PlaylistFragment.getInstance(this);
        // The fragment is built first but opened only when the current activity is a MainActivity;
        // otherwise the click has no visible effect.
        if(BaseActivity.getCurrentActivity() instanceof MainActivity)
            ((MainActivity)BaseActivity.getCurrentActivity()).openFragment(f, true);
    }

    private static String getResourcesUrl() {
        // Built on the first call and reused, so the image extension is read from the app context
        // only once for the life of the process.
        if (resourcesUrl == null) {
            resourcesUrl = ApplicationContext.RESOURCE_BASE_URL + "/LazyList/%s." + ApplicationContext.getAppContext().getDefaultImageExtension();
        }
        return resourcesUrl;
    }

    public void setContext(ArrayList<PlayList> context) {
        this.context = context;
    }

    public static ArrayList<PlayList> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> model) {
        // Converts each library model into this adapter class; the result is cast to ArrayList,
        // which the rest of the method relies on.
        ArrayList<PlayList> lstPlaylist = (ArrayList<PlayList>) new ObjectCasting().cast(model, new TypeToken<List<PlayList>>(){}.getType());
        // Every element gets the same list object, so all siblings share one context.
        for(PlayList playList : lstPlaylist)
            playList.setContext(lstPlaylist);


        // Storage runs on a background thread; the list is returned at once, before PlaylistDao
        // has inserted it.
        new PlaylistStore(lstPlaylist).execute();
        return lstPlaylist;
    }

    /**
     * Same as fromModel, but it produces the Ralvarel adapter type and saves it through
     * PlaylistStore2.
     */
    public static ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> fromModel2(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> model) {
        ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstPlaylist = (ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList>) new ObjectCasting().cast(model, new TypeToken<List<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList>>(){}.getType());
        for(com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList playList : lstPlaylist)
            playList.setContext(lstPlaylist);


        // Saved through the same PlaylistDao as the list built by fromModel.
        new PlaylistStore2(lstPlaylist).execute();
        return lstPlaylist;
    }

    public boolean isMyPlaylist() {
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getAppContext());
        // Compares this playlist's profile ID with that of the profile ProfileProvider returns for
        // the app context; the result is whatever StringUtils.compare gives for the two values.
        return StringUtils.compare(getProfileID(), profile.getProfileID());
    }

    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Sends the same URL that getImageUrl builds, as plain text, through the system chooser
        // titled with the send_to string.
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getResourcesUrl(), getHashID()));
        sendIntent.setType("text/plain");
        BaseActivity.getCurrentActivity().startActivity(Intent.createChooser(sendIntent, ApplicationContext.getInstance().getText(R.string.send_to)));
    }

    /**
     * Inserts the list of the second adapter type on a background thread; a null list is skipped.
     */
    private static class PlaylistStore2 extends AsyncTask<Void, Void, Void> {

        private final ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstPlaylist;

        public PlaylistStore2(ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstPlaylist) {
            this.lstPlaylist = lstPlaylist;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if(lstPlaylist != null)
                PlaylistDao.getInstance().insert(lstPlaylist);
            return null;
        }
    }

    /**
     * Background insert used by fromModel; a null list is skipped without touching the DAO.
     */
    private static class PlaylistStore extends AsyncTask<Void, Void, Void> {

        private final ArrayList<PlayList> lstPlaylist;

        public PlaylistStore(ArrayList<PlayList> lstPlaylist) {
            this.lstPlaylist = lstPlaylist;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if(lstPlaylist != null)
                PlaylistDao.getInstance().insert(lstPlaylist);
            return null;
        }
    }
}
