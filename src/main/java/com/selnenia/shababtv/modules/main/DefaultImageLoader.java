/*
 * Loads remote images into ImageViews with Glide for two list and grid libraries through one
 * shared instance. Each request is bound to the activity that ApplicationContext reports as
 * current.
 */
package com.selnenia.shababtv.modules.main;

import android.widget.ImageView;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalvilio.selnenia.horizontalgrid1.ImageLoader;

public class DefaultImageLoader implements ImageLoader, com.selnenia.verticallist1.ImageLoader {
    private static DefaultImageLoader instance;

    private DefaultImageLoader() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static DefaultImageLoader getInstance() {
        if (instance == null)
            instance = new DefaultImageLoader();
        return instance;
    }

    @Override
    public void load(ImageView view, String imageUrl, int placeHolderResourceID) {
        try {
            // Skips loading when there is no current activity or no view, because Glide.with needs
            // a context; in that case the view is left untouched.
            if (ApplicationContext.getAppContext().getCurrentActivity() != null && view != null) {
                // Placeholder IDs below 1 fall back to the launcher icon, so 0 gives
                // R.mipmap.ic_launcher. DiskCacheStrategy.ALL caches source and transformed images
                // on disk, dontAnimate removes the crossfade, and thumbnail(0.5f) shows a
                // half-size image while the full one loads.
                Glide.with(ApplicationContext.getAppContext().getCurrentActivity()).load(imageUrl)
                        .apply(new RequestOptions().placeholder(placeHolderResourceID < 1 ? R.mipmap.ic_launcher : placeHolderResourceID))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .apply(new RequestOptions().dontAnimate())
                        .thumbnail(0.5f).into(view);
            }
        } catch (Exception e) {
            // Any exception from building the request is printed and swallowed, so callers get no
            // signal that a load failed.
            e.printStackTrace();
        }
    }

    @Override
    public void loadGif(ImageView view, String imageUrl, int placeHolderResourceID) {
        try {
            if (ApplicationContext.getAppContext().getCurrentActivity() != null && view != null) {
                // Builds the same request as load, with no GIF-specific option.
                Glide.with(ApplicationContext.getAppContext().getCurrentActivity()).load(imageUrl)
                        .apply(new RequestOptions().placeholder(placeHolderResourceID < 1 ? R.mipmap.ic_launcher : placeHolderResourceID))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                        .apply(new RequestOptions().dontAnimate())
                        .thumbnail(0.5f).into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
