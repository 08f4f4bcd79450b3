/*
 * A grid item for a featured playlist, shown in a HorizontalGrid1 grid. It fills only the image,
 * the placeholder and the first two labels from the three constructor values. Every other label,
 * button text, mask and purchase value is null, and every click handler does nothing. It is
 * Serializable, and its fields are only Strings and an int.
 */
package com.selnenia.shababtv.modules.main.featured_playlist;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.shababtv.R;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;

import java.io.Serializable;

public class FeaturedPlayList implements HorizontalGrid1ViewModel, Serializable {

    private String url;
    private String artist;
    private int numberOfSongs;

    /**
     * Arguments come in the order artist, count, url, but the fields are assigned in a different
     * order, so callers must match this signature and not the field order.
     */
    public FeaturedPlayList(String artist, int numberOfSongs , String url) {
        this.url = url;
        this.artist = artist;
        this.numberOfSongs = numberOfSongs;
    }

    /**
     * Returns the same url whatever dataType is asked for.
     */
    @Override
    public String getImageUrl(DetailsFragmentElement.DataType dataType) {
        return url;
    }

    @Override
    public int getImagePlaceHolderResourceID(DetailsFragmentElement.DataType dataType) {
        return R.drawable.placeholder_playlist;
    }

    @Override
    public String getLabel1() {
        return artist;
    }

    /**
     * The count is joined to a fixed English suffix: 12 gives "12 Songs" and 1 gives "1 Songs".
     */
    @Override
    public String getLabel2() {
        return numberOfSongs + " Songs";
    }

    @Override
    public String getLabel3() {
        return null;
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
    public void onButton1Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void onButton2Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void onButton3Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void performItemClick(DetailsFragmentElement.DataType dataType) {

    }

    @Override
    public void performItemLongClick(DetailsFragmentElement.DataType dataType) {

    }

    @Override
    public MaskView getMaskView() {
        return null;
    }

    @Override
    public String getPurchaseRecurrence() {
        return null;
    }
}
