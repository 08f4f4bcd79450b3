/*
 * Adapts the library's artist model for a horizontal grid and local search, adding follow,
 * unfollow and share actions. The first button's text reflects whether the artist is liked in the
 * local DefaultDbRepository. Clicking that button sends a follow request with the opposite state
 * and calls the UI listener on success, so the grid re-reads the text. share opens a text/plain
 * chooser holding the artist's URL. The list form of fromModel converts the artists and persists
 * them in the background through ArtistDao. The single form only converts.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.adapters;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.ArtistDao;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.ArtistFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.Searchable;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestFollow;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DefaultDbRepository;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class Artist extends com.lib.selnenia.b_catalogue_amuzica.model.Artist implements HorizontalGrid1ViewModel, Searchable {

    public void setMaskView(MaskView maskView) {
        this.maskView = maskView;
    }

    /**
     * Cached image-URL format string shared by all Artist instances. It is filled lazily by
     * getResourcesUrl.
     */
    private static String resourcesUrl;
    private transient MaskView maskView;


    @Override
    public String getImageUrl(DetailsFragmentElement.DataType dataType) {
        return String.format(getResourcesUrl(), super.getHashID());
    }

    @Override
    public String getLabel1() {
        return LabelTranslator.translate(getTitle());
    }

    @Override
    public String getPurchaseRecurrence() {
        return null;
    }

    /**
     * Builds an ACTION_SEND intent and starts a chooser from whichever activity BaseActivity
     * reports as current.
     */
    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // This link has no image extension, unlike the image URL from getResourcesUrl. For
        // example, base B and hash ID 7 give B/Artist/7.
        String artistURL = ApplicationContext.RESOURCE_BASE_URL + "/Artist/" + getHashID();
        // The share_artist string is used as a format string, and its %s placeholder receives the
        // artist URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(ApplicationContext.getInstance().getString(R.string.share_artist), artistURL));
        sendIntent.setType("text/plain");
        BaseActivity.getCurrentActivity().startActivity(Intent.createChooser(sendIntent, BaseActivity.getCurrentActivity().getResources().getText(R.string.send_to)));
    }

    @Override
    public String getButton1Text() {
        // The liked state is read from the local repository on every call, so the text changes as
        // soon as that state changes. Not liked gives follow, and liked gives unfollow.
        return ApplicationContext.getInstance().getString(!isLiked() ? R.string.follow : R.string.unfollow);
    }

    public boolean isLiked() {
        DefaultDbRepository dbRepository = DefaultDbRepository.getInstance();
        // The repository is keyed by the artist ID as a String, built here by concatenating it
        // with an empty string.
        return dbRepository.isArtistLiked("" + getArtistID());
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
        // Shows the raw count with a fixed English suffix that is not translated. For example, 12
        // gives "12 Followers".
        return getFollowersCount() + " Followers";
    }

    @Override
    public String getButton3Text() {
        return null;
    }

    @Override
    public void onButton1Clicked(final UpdateUiListener updateUiListener) {

        // The profile ID is turned into a String by concatenation before it is sent as the user
        // identifier.
        String userGUID = ProfileProvider
                .getInstance()
                .getProfile(ApplicationContext.getAppContext())
                .getProfileID() + "";

        // Initialises the repository with the application context before querying it.
        DefaultDbRepository defaultDbRepository = DefaultDbRepository
                .getInstance()
                .init(ApplicationContext.getAppContext());
        // The opposite of the current state is sent, so the request follows or unfollows.
        boolean alreadyLiked = defaultDbRepository.isArtistLiked(String.valueOf(getArtistID()));

        // The same artist ID is passed twice, once as a String and once in its original type.
        CatalogAPI.getInstance().requestFollowArtist(String.valueOf(getArtistID()),
                getArtistID(),
                userGUID,
                !alreadyLiked,
                new OnRequestFollow() {
                    @Override
                    public void onRequestFollowPlayListSucceed(String s) {

                        // The listener lets the caller refresh the view, which calls
                        // getButton1Text again and picks up the new liked state.
                        updateUiListener.updateUi();


                    }

                    @Override
                    public void onRequestFollowPlayListFailed(String s, Exception e) {
                        // A failure is only logged. The listener is not called, so the button text
                        // stays as it was.
                        Log.e("Artist", "Failed to Follow playlist >>> " + s);
                    }
                });
    }

    @Override
    public void onButton2Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void onButton3Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public int getImagePlaceHolderResourceID(DetailsFragmentElement.DataType dataType) {
        return R.drawable.placeholder_artist;
    }

    @Override
    public void performItemClick(DetailsFragmentElement.DataType dataType) {
        MainActivity.openFromAnyScreen(ArtistFragment.getInstance(this));
    }

    @Override
    public void performItemLongClick(DetailsFragmentElement.DataType dataType) {

    }

    @Override
    public MaskView getMaskView() {
        return null;
    }

    private static String getResourcesUrl() {
        if (resourcesUrl == null) {
            resourcesUrl = ApplicationContext.RESOURCE_BASE_URL
                    + "/Artist/%s."
                    + ApplicationContext.getAppContext().getDefaultImageExtension();
        }
        return resourcesUrl;
    }

    public static ArrayList<Artist> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Artist> model) {

        // Unlike the Album list version, a null input returns null here before any conversion or
        // background store.
        if (model == null)
            return null;

        ObjectCasting casting = new ObjectCasting();

        ArrayList<Artist> adapterArr = (ArrayList<Artist>) casting.cast(model, new TypeToken<List<Artist>>() {
        }.getType());

        ArtistStore artistStore = new ArtistStore(adapterArr);
        artistStore.execute();
        return adapterArr;
    }

    /**
     * Converts a single artist into this subclass without writing anything to the database.
     */
    public static Artist fromModel(com.lib.selnenia.b_catalogue_amuzica.model.Artist model) {

        if (model == null)
            return null;
        ObjectCasting casting = new ObjectCasting();

        Artist artistObj = (Artist) casting.cast(model, new TypeToken<Artist>() {
        }.getType());
        return artistObj;
    }

    /**
     * Background task holding the converted list. It inserts the list through ArtistDao only when
     * the list is not null.
     */
    private static class ArtistStore extends AsyncTask<Void, Void, Void> {
        private final ArrayList<Artist> lstArtists;

        public ArtistStore(ArrayList<Artist> lstArtists) {
            this.lstArtists = lstArtists;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (lstArtists != null) {

                ArtistDao.getInstance().insert(lstArtists);
            }
            return null;
        }
    }

}
