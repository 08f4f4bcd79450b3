/*
 * Serializable holder for one device contact. It is filled once through the constructor and read
 * through getters. Because its lists are ArrayLists of strings, the whole object can be put into
 * an Intent or Bundle.
 */
package com.selnenia.shababtv.utils.contactProvider;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A device contact as ContactProvider reads it: the text fields hold "Label : value" lines, the
 * lists hold the raw numbers and e-mail addresses.
 */
public class Contact implements Serializable {

    private String contactID;
    private String contactName;
    private String contactNumber;
    private String contactEmail;
    private String contactPhoto;
    private String contactOtherDetails;
    private ArrayList<String> lstMobileNumbers;
    private ArrayList<String> lstEmails;

    public Contact(String contactID, String contactName, String contactNumber, String contactEmail, String contactPhoto,
                   String contactOtherDetails, ArrayList<String> lstMobileNumbers, ArrayList<String> lstEmails) {
        this.contactID = contactID;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.contactEmail = contactEmail;
        this.contactPhoto = contactPhoto;
        this.contactOtherDetails = contactOtherDetails;
        // The lists are stored as given, not copied. The getters return the caller's own lists, so
        // a change made through either side shows in both.
        this.lstMobileNumbers = lstMobileNumbers;
        this.lstEmails = lstEmails;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getContactPhoto() {
        return contactPhoto;
    }

    public ArrayList<String> getLstMobileNumbers() {
        return lstMobileNumbers;
    }

    public ArrayList<String> getLstEmails() {
        return lstEmails;
    }
}
