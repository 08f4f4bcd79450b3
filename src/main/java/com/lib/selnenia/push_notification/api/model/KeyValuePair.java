/*
 * Holds a string key and a string value and carries them through a Parcel. writeToParcel and
 * readFromParcel handle the two strings in the same order, Key then Value.
 */
package com.lib.selnenia.push_notification.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValuePair implements Parcelable {

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }


    /**
     * Used by CREATOR to rebuild an instance from a parcel.
     */
    public KeyValuePair(Parcel source) {
        readFromParcel(source);
    }

    public KeyValuePair() {

    }

    public static final Parcelable.Creator<KeyValuePair> CREATOR = new Parcelable.Creator<KeyValuePair>() {
        public KeyValuePair[] newArray(int size) {
            return new KeyValuePair[size];

        }

        public KeyValuePair createFromParcel(Parcel source) {

            return new KeyValuePair(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Either string may be null; Parcel's writeString and readString keep a null as null.
        dest.writeString(Key);
        dest.writeString(Value);

    }

    /**
     * Must read in the order writeToParcel writes, or Key and Value are swapped.
     */
    private void readFromParcel(Parcel source) {
        Key = source.readString();
        Value = source.readString();

    }
}
