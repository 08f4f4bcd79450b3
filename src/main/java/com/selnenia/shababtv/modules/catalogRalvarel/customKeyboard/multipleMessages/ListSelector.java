/*
 * Contract for a selectable row: MultipleMessagesFragment's row reads the name, coin price and
 * selection, and flips the selection on a tap.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.multipleMessages;

/**
 * A row of a multi-select keyboard list: its name, its price in coins and whether it is picked.
 */
public interface ListSelector {
    String getPlaylistName();

    void setSelection(boolean selection);

    boolean isSelected();

    String getCoins();
}
