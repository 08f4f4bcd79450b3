/*
 * Serializable wrapper holding one PaymentTransaction under the JSON key PaymentTransaction; it
 * stays null until set or deserialized.
 */
package com.welletra.b_payment_gateway.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FortRefRequest implements Serializable {

    @SerializedName("PaymentTransaction")
    @Expose
    private PaymentTransaction paymentTransaction;

    public PaymentTransaction getPaymentTransaction() {
        return paymentTransaction;
    }

    public void setPaymentTransaction(PaymentTransaction paymentTransaction) {
        this.paymentTransaction = paymentTransaction;
    }

}
