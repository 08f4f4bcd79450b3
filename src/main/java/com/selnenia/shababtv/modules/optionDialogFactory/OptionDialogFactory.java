/*
 * Picks the option-dialog builder for an item kind and returns its OptionDialogFragment. For SONG
 * the object is cast to the adapter Song, so any other object throws ClassCastException, and a
 * null type throws NullPointerException at the switch.
 */
package com.selnenia.shababtv.modules.optionDialogFactory;

import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.selnenia.shababtv.ui_components.optionDialog.OptionDialogFragment;

public class OptionDialogFactory {

    public enum OptionDialogType {
        SONG
    }


    public static OptionDialogFragment getInstance(OptionDialogType type, Object object) {

        OptionDialogFragment optionDialog = null;

        switch (type) {
            case SONG:
                optionDialog = SongOptionDialogFactory.getInstance((Song) object);
                break;
        }

        return optionDialog;
    }
}
