/*
 * Request model that callers fill through setters and Gson serializes to the keys shown. Being
 * Serializable, it can also be put into an Intent or Bundle. It has no getters.
 */
package com.welletra.b_payment_gateway.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The payment the server is asked to prepare (sent inside FortRefRequest): which item, for which
 * profile, through which gateway. Amount is boxed so it is left out until it is known.
 */
public class PaymentTransaction implements Serializable {

    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("GatewayID")
    @Expose
    private int gatewayID;
    @SerializedName("ProfileID")
    @Expose
    private String profileID;
    @SerializedName("ItemID")
    @Expose
    private String itemID;
    @SerializedName("Amount")
    @Expose
    private Double amount;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGatewayID(int gatewayID) {
        this.gatewayID = gatewayID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
