/*
 * Shows a list of image URLs in a ViewPager. It is opened through newIntent, which packs the list
 * and the start position into the intent's extras.
 */
package com.selnenia.shababtv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.selnenia.shababtv.utils.ImageViewer.FullScreenImageAdapter;

import java.util.ArrayList;

/**
 * Full-screen image viewer: swipe through the images, starting at the one given.
 */
public class ImageFullScreenActivity extends BaseActivity {

    private static final String TAG_IMAGE_URLS = "image_urls";
    private static final String TAG_POSITION = "position";

    public static Intent newIntent(Context context, ArrayList<String> lstImageURLs) {
        // Starts at the first image.
        return newIntent(context, lstImageURLs, 0);
    }

    public static Intent newIntent(Context context, ArrayList<String> lstImageURLs, int position) {
        Intent intent = new Intent(context, ImageFullScreenActivity.class);
        intent.putStringArrayListExtra(TAG_IMAGE_URLS, lstImageURLs);
        intent.putExtra(TAG_POSITION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_full_screen);
        ViewPager vpImages = findViewById(R.id.vpImages);
        // Reads the same extras that newIntent wrote; if the list extra is absent, the adapter
        // receives null.
        vpImages.setAdapter(new FullScreenImageAdapter(getIntent().getStringArrayListExtra(TAG_IMAGE_URLS)));
        // ViewPager clamps an out-of-range position, so position 5 with three images shows the
        // last one.
        vpImages.setCurrentItem(getIntent().getIntExtra(TAG_POSITION, 0));
    }
}
