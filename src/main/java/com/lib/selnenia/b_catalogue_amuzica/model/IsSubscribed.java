/*
 * Holds a subscription status reply, with both values as strings. Its fields lack @Expose, so a
 * Gson built to require it leaves them null, and the class declares no serialVersionUID.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IsSubscribed  implements Serializable {

    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public String getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(String subscribed) {
        this.subscribed = subscribed;
    }

    @SerializedName("StatusID")

    private String statusID;
    @SerializedName("Subscribed")

    private String subscribed;

}
