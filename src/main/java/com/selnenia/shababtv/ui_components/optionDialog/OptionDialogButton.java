/*
 * Supplies the icon resource id and the label that fill one option row.
 */
package com.selnenia.shababtv.ui_components.optionDialog;

public interface OptionDialogButton {
    int getIconResourceId();

    String getLabel();
}
