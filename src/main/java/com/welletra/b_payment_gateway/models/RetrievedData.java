/*
 * Gson model of the prepare reply. Both fields are strings and stay null when their keys are
 * missing. They fit FortObject's setAmount and setMerchantReference without conversion.
 */
package com.welletra.b_payment_gateway.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the prepare call returns for a payment: the amount to charge (a numeric string) and the
 * reference that ties the later receipt to the prepared transaction.
 */
public class RetrievedData {

    @SerializedName("TotalAmount")
    @Expose
    private String totalAmount;
    @SerializedName("Reference")
    @Expose
    private String reference;

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getReference() {
        return reference;
    }
}
