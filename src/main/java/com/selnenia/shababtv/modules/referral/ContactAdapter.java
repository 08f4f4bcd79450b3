/*
 * Extends the contact model with a selection flag that the referral list reads and toggles.
 * fromModel converts a list of plain contacts into this subtype through ObjectCasting and a Gson
 * type token, and returns null for a null list.
 */
package com.selnenia.shababtv.modules.referral;

import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.shababtv.utils.contactProvider.Contact;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends Contact {
    /**
     * Selection state shared by the list rows and the send step; false until set.
     */
    private boolean isSelected;

    public ContactAdapter(String contactId, String name, String photoId, String contactNumber, String photoUri, String photoThumbUri, ArrayList<String> lstNumbers, ArrayList<String> lstEmails) {
        super(contactId, name, photoId, contactNumber, photoUri, photoThumbUri, lstNumbers, lstEmails);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public static ArrayList<ContactAdapter> fromModel(ArrayList<Contact> subscriptions) {
        if(subscriptions == null)return null;
        // The raw ArrayList cast lets the List produced by cast be returned as
        // ArrayList<ContactAdapter>.
        return (ArrayList) new ObjectCasting().cast(subscriptions, new TypeToken<List<ContactAdapter>>() {}.getType());
    }
}
