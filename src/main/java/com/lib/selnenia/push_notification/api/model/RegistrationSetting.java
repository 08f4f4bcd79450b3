/*
 * Holds one registration setting, made of two string ids, a name and an int value, and carries it
 * through a Parcel so that Registration can parcel a list of them. writeToParcel and
 * readFromParcel use the same order, three strings and then one int.
 */
package com.lib.selnenia.push_notification.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistrationSetting implements Parcelable {

    private String RegistrationSettingID;
    private String ApplicationSettingsID;
    private String Name;
    /**
     * Primitive int, so a new instance starts at 0 and no null can be stored.
     */
    private int Value;

    public String getRegistrationSettingID() {
        return RegistrationSettingID;
    }

    public void setRegistrationSettingID(String registrationSettingID) {
        RegistrationSettingID = registrationSettingID;
    }

    public String getApplicationSettingsID() {
        return ApplicationSettingsID;
    }

    public void setApplicationSettingsID(String applicationSettingsID) {
        ApplicationSettingsID = applicationSettingsID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    public RegistrationSetting() {

    }

    /**
     * Called by CREATOR, and relies on the parcel being positioned at this object's first field.
     */
    public RegistrationSetting(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Parcel looks up this field by name when Registration's settings list is read back, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<RegistrationSetting> CREATOR = new Parcelable.Creator<RegistrationSetting>() {

        public RegistrationSetting[] newArray(int size) {
            return new RegistrationSetting[size];
        }

        public RegistrationSetting createFromParcel(Parcel source) {
            return new RegistrationSetting(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(RegistrationSettingID);
        dest.writeString(ApplicationSettingsID);
        dest.writeString(Name);
        dest.writeInt(Value);
    }

    /**
     * The order must match writeToParcel, with the three strings before Value; changing only one
     * side shifts every later field.
     */
    private void readFromParcel(Parcel source) {
        RegistrationSettingID = source.readString();
        ApplicationSettingsID = source.readString();
        Name = source.readString();
        Value = source.readInt();
    }
}
