/*
 * Receives option clicks with the fragment and the position; returning true dismisses the
 * fragment.
 */
package com.selnenia.shababtv.ui_components.optionDialog;

public interface OptionDialogButtonListener {
    boolean onOptionDialogButtonListenerClicked(OptionDialogFragment optionDialogFragment, OptionDialogButton button, int position);
}
