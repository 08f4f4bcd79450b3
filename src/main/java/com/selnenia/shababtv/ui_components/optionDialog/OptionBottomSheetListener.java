/*
 * Callback taking a clicked option button and its list position, returning a flag.
 */
package com.selnenia.shababtv.ui_components.optionDialog;

public interface OptionBottomSheetListener {
    boolean onOptionButtonSheetClicked(OptionDialogButton button, int position);
}
