/*
 * Holds string key/value pairs for a request in a HashMap that AsyncHttpClient reads through
 * getData, and carries them through a Parcel as one serialized map.
 */
package com.lib.selnenia.push_notification.api.http_handler;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

public class RequestParams implements Parcelable, Serializable {

    HashMap<String, String> hm = new HashMap<>();

    public RequestParams() {

    }

    protected RequestParams(Parcel in) {

        // Reads back the single serializable that writeToParcel wrote; the unchecked cast depends
        // on that.
        hm = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<RequestParams> CREATOR = new Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel in) {
            return new RequestParams(in);
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };

    public void add(String key, String value) {

        // A repeated key replaces the earlier value.
        hm.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeSerializable(hm);
    }

    /**
     * Returns the map field itself, so changes to it change these parameters.
     */
    public HashMap<String, String> getData() {
        return hm;
    }
}
