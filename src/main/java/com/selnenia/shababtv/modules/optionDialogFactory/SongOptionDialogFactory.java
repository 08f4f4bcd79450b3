/*
 * Builds an OptionDialogFragment of eight song actions bound to one song, offering the same
 * buttons and the same index-to-action mapping as the bottom-sheet song builder. A static block
 * fills one button list when the class is first used, and each dialog gets that list plus an
 * anonymous listener that turns a clicked position into a call on the captured Song.
 */
package com.selnenia.shababtv.modules.optionDialogFactory;

import android.content.Context;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.ui_components.optionDialog.DefaultOptionDialogButton;
import com.selnenia.shababtv.ui_components.optionDialog.OptionDialogButton;
import com.selnenia.shababtv.ui_components.optionDialog.OptionDialogButtonListener;
import com.selnenia.shababtv.ui_components.optionDialog.OptionDialogFragment;

import java.util.ArrayList;

public class SongOptionDialogFactory implements OptionDialogButtonListener {

    /**
     * One list shared by all dialogs from this class; its order defines which position maps to
     * which Song method.
     */
    private static ArrayList<DefaultOptionDialogButton> lstButtons = new ArrayList<>();

    static {
        // Labels are resolved once, when the class initialises, from the application context;
        // later changes to the strings are not picked up here.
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

    protected static OptionDialogFragment getInstance(final Song song) {
        return OptionDialogFragment.newInstance(new OptionDialogButtonListener() {
            @Override
            public boolean onOptionDialogButtonListenerClicked(OptionDialogFragment optionDialogFragment, OptionDialogButton optionDialogButton, int position) {
                // Adds 1 to the zero-based position so the cases read 1..8: position 4 is the
                // share button and becomes case 5, which calls share(); a position outside 0..7
                // matches no case.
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

                // Returned for every position, including ones that matched no case.
                return true;
            }
        }, lstButtons);
    }

    /**
     * Instance-level implementation of the interface, which ignores the click and returns false;
     * getInstance does not use it, because each dialog gets the anonymous listener above.
     */
    @Override
    public boolean onOptionDialogButtonListenerClicked(OptionDialogFragment optionDialogFragment, OptionDialogButton optionDialogButton, int position) {
        return false;
    }
}
