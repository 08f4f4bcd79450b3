/*
 * Activity that shows a single image full-screen. The image path comes from the "ImagePath" intent
 * extra and is loaded with the placeholder image until it arrives.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.main.DefaultImageLoader;

public class SampleImageActivity extends Activity {

    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_image);

        initViews();


    }

    private void initViews() {
        mImageView = (ImageView) findViewById(R.id.imageView);

        // getExtras() must be non-null, so the activity must be started with extras. When
        // "ImagePath" is missing, the image view is left empty.
        if (this.getIntent().getExtras().get("ImagePath") != null) {
            DefaultImageLoader.getInstance().load(mImageView, this.getIntent().getExtras().get("ImagePath").toString(), R.drawable.ic_place_holder);
        }

    }
}
