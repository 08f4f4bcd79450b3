/*
 * Builds a bottom sheet of eight song actions bound to one song. The static block fills a single
 * button list when the class is first used, reading the labels through the application context,
 * and every sheet receives that same list. The listener maps the tapped index back to a Song call
 * by position, so the order of the adds and the order of the cases must match.
 */
package com.selnenia.shababtv.modules.optionBottomSheetFactory;

import android.content.Context;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.ui_components.optionDialog.DefaultOptionDialogButton;
import com.selnenia.shababtv.ui_components.optionDialog.OptionBottomSheetListener;
import com.selnenia.shababtv.ui_components.optionDialog.OptionDialogButton;

import java.util.ArrayList;

public class SongOptionBottomSheetFactory {

    /**
     * Shared by every sheet this class creates; adding or reordering entries here shifts which
     * Song method each position calls.
     */
    private static ArrayList<DefaultOptionDialogButton> lstButtons = new ArrayList<>();

    static {
        // The application context must be available when this class is first touched, because the
        // labels are resolved only once, here.
        Context ApplicationContext = com.selnenia.shababtv.ApplicationContext.getInstance();

        lstButtons.add(new DefaultOptionDialogButton(R.drawable.like, ApplicationContext.getString(R.string.like)));
        lstButtons.add(new DefaultOptionDialogButton(R.drawable.save_white, ApplicationContext.getString(R.string.download)));
        lstButtons.add(new DefaultOptionDialogButton(R.drawable.list, ApplicationContext.getString(R.string.lyrics)));
        lstButtons.add(new DefaultOptionDialogButton(R.drawable.like, ApplicationContext.getString(R.string.addToPlaylist)));
        lstButtons.add(new DefaultOptionDialogButton(R.drawable.share, ApplicationContext.getString(R.string.share)));
        lstButtons.add(new DefaultOptionDialogButton(R.drawable.play_gray, ApplicationContext.getString(R.string.play)));
        lstButtons.add(new DefaultOptionDialogButton(R.drawable.ic_tab_artists, ApplicationContext.getString(R.string.goToArtist)));
        lstButtons.add(new DefaultOptionDialogButton(R.drawable.albums, ApplicationContext.getString(R.string.goToAlbum)));
    }

    protected static BottomSheet getInstance(final Song song) {
        return BottomSheet.newInstance(lstButtons, new OptionBottomSheetListener() {
            @Override
            public boolean onOptionButtonSheetClicked(OptionDialogButton button, int position) {
                // Position is the list index that BottomSheet passes, shifted to start at 1:
                // position 0, the like button, becomes case 1 and calls like(); an index outside
                // 0..7 matches no case and does nothing.
                switch (position + 1) {
                    case 1:
                        song.like();
                        break;
                    case 2:
                        song.download(false);
                        break;
                    case 3:
                        song.showLyrics();
                        break;
                    case 4:
                        song.addToPlayList();
                        break;
                    case 5:
                        song.share();
                        break;
                    case 6:
                        song.playNext();
                        break;
                    case 7:
                        song.goToArtist();
                        break;
                    case 8:
                        song.goToAlbum();
                        break;
                }

                // Returned for every position, so BottomSheet dismisses itself after each tap.
                return true;
            }
        });
    }
}
