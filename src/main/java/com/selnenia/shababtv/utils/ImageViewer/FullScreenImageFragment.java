/*
 * Full-screen dialog that holds a ViewPager of images. newInstance stores the URL list and start
 * index in the arguments, open shows the dialog on the activity's fragment manager, and
 * onCreateView builds the pager from those arguments. Because the arguments survive re-creation of
 * the fragment, a rebuilt pager starts again at the given index.
 */
package com.selnenia.shababtv.utils.ImageViewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;

import java.util.ArrayList;

/**
 * Full-screen image viewer shown over the current screen: swipe through the images, starting at
 * the one given.
 */
public class FullScreenImageFragment extends DialogFragment {

    private static final String TAG = "FullScreenImageFragment";
    private static final String TAG_IMAGE_URLS = "image_urls";
    private static final String TAG_POSITION = "position";

    /**
     * The viewer needs this factory: onCreateView reads getArguments without a null check.
     */
    public static FullScreenImageFragment newInstance(ArrayList<String> lstImageURLs, int position) {
        FullScreenImageFragment fragment = new FullScreenImageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(TAG_IMAGE_URLS, lstImageURLs);
        bundle.putInt(TAG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void open(BaseActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a ViewPager, or this cast fails.
        ViewPager vpImages = (ViewPager) inflater.inflate(R.layout.image_full_screen, container, false);
        vpImages.setAdapter(new FullScreenImageAdapter(getArguments().getStringArrayList(TAG_IMAGE_URLS)));
        // This must come after setAdapter, because ViewPager ignores setCurrentItem while it has
        // no pages. An index outside 0..count-1 is clamped to that range.
        vpImages.setCurrentItem(getArguments().getInt(TAG_POSITION));
        return vpImages;
    }
}
