/*
 * Holds a registration GUID, a list of RegistrationSetting entries and an optional reset-token
 * Integer, and carries them through a Parcel. The settings list is written as a generic list and
 * read back with RegistrationSetting's class loader. isForceRefreshToken exposes the token as
 * text.
 */
package com.lib.selnenia.push_notification.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Registration implements Parcelable {

    private String RegistrationGuid;
    private ArrayList<RegistrationSetting> RegistrationSettingsList;
    private Integer ResetToken;

    public String getRegistrationGuid() {
        return RegistrationGuid;
    }

    public void setRegistrationGuid(String registrationGuid) {
        RegistrationGuid = registrationGuid;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this object.
     */
    public ArrayList<RegistrationSetting> getRegistrationSettingsList() {
        return RegistrationSettingsList;
    }

    public void setRegistrationSettingsList(ArrayList<RegistrationSetting> registrationSettings) {
        RegistrationSettingsList = registrationSettings;
    }

    public Registration() {

    }

    public Registration(Parcel source) {
        readFromParcel(source);
    }

    public static final Parcelable.Creator<Registration> CREATOR = new Parcelable.Creator<Registration>() {

        public Registration[] newArray(int size) {
            return new Registration[size];
        }

        public Registration createFromParcel(Parcel source) {
            return new Registration(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RegistrationGuid);
        dest.writeList(RegistrationSettingsList);
        // ResetToken is written as a value, so an unset (null) token is kept when the object is
        // parcelled.
        dest.writeValue(ResetToken);
    }

    private void readFromParcel(Parcel source) {
        RegistrationGuid = source.readString();
        // The class loader lets Parcel find RegistrationSetting's CREATOR for each element; a list
        // written as null reads back as null.
        RegistrationSettingsList = source.readArrayList(RegistrationSetting.class.getClassLoader());
        // readValue returns null for an unset token, so the cast yields null instead of failing.
        ResetToken = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    /**
     * String concatenation turns the Integer into text, so a token of 1 gives "1" and a null token
     * gives "null".
     */
    public String isForceRefreshToken() {
        return ResetToken + "";
    }
}
