/*
 * Adapts one artist entry, made of a name, a song count and an image URL, to the vertical list's
 * item model so the list can show labels, an image and two buttons. The class is also
 * Serializable.
 */
package com.selnenia.shababtv.modules.main.artists_list;

import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.verticallist1.VerticalList1ViewModel;

import java.io.Serializable;

public class ArtistsList implements VerticalList1ViewModel, Serializable {

    private String artist;
    private int numberOfSongs;
    private String url;

    public ArtistsList(String artist, int numberOfSongs, String url) {
        this.url = url;
        this.artist = artist;
        this.numberOfSongs = numberOfSongs;
    }

    /**
     * Returns the same URL for every dataType.
     */
    @Override
    public String getImageUrl(DetailsFragmentElement.DataType dataType) {
        return url;
    }

    /**
     * Empty body, so pressing either button has no effect even though hasButton1 and hasButton2
     * report true.
     */
    @Override
    public void onButton1Clicked() {

    }

    @Override
    public void onButton2Clicked() {

    }

    @Override
    public void onSelfClicked(DetailsFragmentElement.DataType dataType) {
        // Only shows a debug toast; no navigation follows the click.
        ToastDebug.show(ApplicationContext.getInstance(),"Artist Clicked");
    }

    @Override
    public int getImagePlaceHolderResourceID(DetailsFragmentElement.DataType dataType) {
        // 0 is below 1, so DefaultImageLoader would substitute the launcher icon if it received
        // this value.
        return 0;
    }

    @Override
    public String getLabe11() {
        return artist;
    }

    @Override
    public String getLabel2() {
        // Appends a fixed suffix: 3 gives "3 Songs" and 1 gives "1 Songs".
        return numberOfSongs + " Songs";
    }

    @Override
    public String getLabel3() {
        return null;
    }

    @Override
    public boolean hasButton1() {
        return true;
    }

    @Override
    public boolean hasButton2() {
        return true;
    }
}
