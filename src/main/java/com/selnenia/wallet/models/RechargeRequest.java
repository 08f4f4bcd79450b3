/*
 * Request body for a wallet recharge, naming the payment gateway's wallet, the consumer's wallet,
 * a whole-number amount and a transaction reference, written to JSON by Gson under capitalised
 * keys. The fields are public and also have accessors. init overwrites all four at once, so an
 * existing instance can be reused for another request.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeRequest implements Serializable {

    @SerializedName("PaymentGwWalletID")
    @Expose
    public int paymentGwWalletID;
    @SerializedName("ConsumerWalletID")
    @Expose
    public int consumerWalletID;
    /**
     * Held as an int, so the amount carries no fractional part; for example, a value of 50
     * serializes as "RechargeAmount":50.
     */
    @SerializedName("RechargeAmount")
    @Expose
    public int rechargeAmount;
    @SerializedName("TransactionReference")
    @Expose
    public String transactionReference;

    /**
     * The only constructor takes all four values, so no empty instance can be made with new.
     */
    public RechargeRequest(int paymentGwWalletID, int consumerWalletID, int rechargeAmount, String transactionReference) {
        this.paymentGwWalletID = paymentGwWalletID;
        this.consumerWalletID = consumerWalletID;
        this.rechargeAmount = rechargeAmount;
        this.transactionReference = transactionReference;
    }

    public void init(int paymentGwWalletID, int consumerWalletID, int rechargeAmount, String transactionReference) {
        this.paymentGwWalletID = paymentGwWalletID;
        this.consumerWalletID = consumerWalletID;
        this.rechargeAmount = rechargeAmount;
        this.transactionReference = transactionReference;
    }

    public int getPaymentGwWalletID() {
        return paymentGwWalletID;
    }

    public void setPaymentGwWalletID(int paymentGwWalletID) {
        this.paymentGwWalletID = paymentGwWalletID;
    }

    public int getConsumerWalletID() {
        return consumerWalletID;
    }

    public void setConsumerWalletID(int consumerWalletID) {
        this.consumerWalletID = consumerWalletID;
    }

    public int getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

}
