/*
 * Receives the outcome of a contact request: either permission rejection or the loaded list.
 */
package com.selnenia.shababtv.utils.contactProvider;

import java.util.ArrayList;

public interface ContactProviderListener {
    void onContactsPermissionRejected();

    void onContactsReceived(ArrayList<Contact> lstContactas);
}
