/*
 * Adapts the library's banner model for the main slider. Each banner supplies an image URL and a
 * click listener. fromModel converts the list and gives every banner a reference to that whole
 * list. A click treats the banner's target ID as a song ID. It plays the song from the local
 * SongDao when found, and otherwise fetches it through CatalogAPI and plays it when the request
 * succeeds.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.adapters;

import android.os.AsyncTask;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.BannerDao;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.SongDao;
import com.selnenia.shababtv.ui_components.slider_main.OnItemClickListener;
import com.selnenia.shababtv.ui_components.slider_main.SliderMain;
import com.selnenia.shababtv.ui_components.slider_main.SliderMainAdapter;
import com.selnenia.shababtv.ui_components.slider_main.SliderMainItem;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestSongBySongID;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class Banner extends com.lib.selnenia.b_catalogue_amuzica.model.Banner
        implements SliderMainItem {

    /**
     * Lazily built format string shared by all banners, with %s standing for the hash ID.
     */
    private static String resourcesUrl;
    /**
     * Transient reference to the full list this banner came from, set by fromModel.
     */
    private transient ArrayList<Banner> bannerContext;

    private static String getResourcesUrl() {
        if (resourcesUrl == null) {
            resourcesUrl = ApplicationContext.RESOURCE_BASE_URL
                    + "/Banner/%s."
                    + ApplicationContext.getAppContext().getDefaultImageExtension();
        }
        return resourcesUrl;
    }

    public static ArrayList<Banner> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Banner> model) {
        ObjectCasting casting = new ObjectCasting();

        ArrayList<Banner> adapterArr = (ArrayList<Banner>) casting.cast(model, new TypeToken<List<Banner>>() {
        }.getType());

        // Every element receives the same list instance, so each banner can reach all of its
        // siblings.
        for (Banner e : adapterArr) {
            e.setSongContext(adapterArr);
        }
        return adapterArr;
    }

    /**
     * Despite its name, this sets the banner list returned by getBannerContext.
     */
    public void setSongContext(ArrayList<Banner> bannerContext) {
        this.bannerContext = bannerContext;
    }

    public ArrayList<Banner> getBannerContext() {
        return bannerContext;
    }

    @Override
    public String getUrl() {

        // For example, base B, hash ID 5 and extension jpg give B/Banner/5.jpg.
        return String.format(getResourcesUrl(), super.getHashID());

    }

    @Override
    public OnItemClickListener onBannerClicked() {
        return new OnItemClickListener() {
            @Override
            public void OnItemClickListener(SliderMain sliderMain, SliderMainAdapter adapter, int pos, SliderMainItem item) {

                // Assumes the slider passes a Banner as the item. The target ID is used directly
                // as a song ID.
                String bannerSongID = ((Banner) item).getTargetID();
                // Checks the local song table first, so no network call is made for songs already
                // stored.
                Song song = SongDao.getInstance().findSongById(bannerSongID);

                if (song != null) {
                    // Converts the stored song to the adapter type before playing it.
                    Song.fromModel(song).playAudio();
                } else {
                    // The catch only covers exceptions thrown while the request is being issued.
                    // Errors reported later arrive through the callback.
                    try {
                        CatalogAPI.getInstance().requestSongBySongID("", bannerSongID, new OnRequestSongBySongID() {
                            @Override
                            public void onRequestSongBySongIDSucceed(String s, ResponseTemplate<com.lib.selnenia.b_catalogue_amuzica.model.Song> responseTemplate) {
                                // Plays the song taken from the response payload once the request
                                // succeeds.
                                Song.fromModel(responseTemplate.getData().getRetrieveData()).playAudio();
                            }

                            @Override
                            public void requestSongBySongIDFailed(String s, Exception e) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
    }

    /**
     * Background task that inserts a non-null banner list through BannerDao when it is executed.
     */
    private static class BannerStore extends AsyncTask<Void, Void, Void> {
        private final ArrayList<Banner> lstBanner;

        public BannerStore(ArrayList<Banner> lstBanner) {
            this.lstBanner = lstBanner;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (lstBanner != null) {

                BannerDao.getInstance().insert(lstBanner);
            }
            return null;
        }
    }
}
