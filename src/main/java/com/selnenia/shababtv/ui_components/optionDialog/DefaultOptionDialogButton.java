/*
 * Holds an icon resource id and a label set once in the constructor; the getters return them
 * unchanged to fill one option row.
 */
package com.selnenia.shababtv.ui_components.optionDialog;

public class DefaultOptionDialogButton implements OptionDialogButton {
    private String label;
    private int iconResourceID;

    public DefaultOptionDialogButton(int iconResourceID, String label) {
        this.iconResourceID = iconResourceID;
        this.label = label;
    }

    @Override
    public int getIconResourceId() {
        return iconResourceID;
    }

    @Override
    public String getLabel() {
        return label;
    }


}
