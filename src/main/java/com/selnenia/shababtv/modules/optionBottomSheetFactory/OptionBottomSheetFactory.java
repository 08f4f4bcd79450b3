/*
 * Picks the bottom-sheet builder for an item kind. For SONG the object is cast to the adapter
 * Song, so any other object throws ClassCastException, and a null type throws NullPointerException
 * at the switch.
 */
package com.selnenia.shababtv.modules.optionBottomSheetFactory;

import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;

public class OptionBottomSheetFactory {

    public enum OptionBottomSheetType {
        SONG
    }


    public static BottomSheet getInstance(OptionBottomSheetType type, Object object) {

        BottomSheet optionDialog = null;

        switch (type) {
            case SONG:
                optionDialog = SongOptionBottomSheetFactory.getInstance((Song) object);
                break;
        }

        return optionDialog;
    }
}
