/*
 * Callback fired by the contact list after a tap toggles a row's selection.
 */
package com.selnenia.shababtv.modules.referral;

public interface OnSelectionChange {
    void onSelectionChange(ContactAdapter contact, boolean isSelected);
}
