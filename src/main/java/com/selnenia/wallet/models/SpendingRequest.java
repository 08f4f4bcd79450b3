/*
 * Request body for spending from a consumer wallet through a channel wallet, with a whole-number
 * amount, a transaction reference, a channel name and a type string, written to JSON by Gson under
 * capitalised keys. The public fields can be set directly, through the setters, by the
 * constructor, or all at once by init. init overwrites each of the six values, so an instance can
 * be reused.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpendingRequest implements Serializable {

    @SerializedName("ChannelWalletID")
    @Expose
    public int channelWalletID;

    @SerializedName("ConsumerWalletID")
    @Expose
    public int consumerWalletID;

    /**
     * An int, so amounts are whole numbers only; 25 is written as "SpendingAmount":25.
     */
    @SerializedName("SpendingAmount")
    @Expose
    public int spendingAmount;

    @SerializedName("TransactionReference")
    @Expose
    public String transactionReference;

    @SerializedName("ChannelName")
    @Expose
    public String channelName;

    /**
     * The Java field is mtype while its JSON key is Type; Gson goes by the annotation, so renaming
     * the field does not change the output.
     */
    @SerializedName("Type")
    @Expose
    public String mtype;

    public SpendingRequest(int channelWalletID, int consumerWalletID, int spendingAmount, String transactionReference, String channelName, String mtype) {
        this.channelWalletID = channelWalletID;
        this.consumerWalletID = consumerWalletID;
        this.spendingAmount = spendingAmount;
        this.transactionReference = transactionReference;
        this.channelName = channelName;
        this.mtype = mtype;
    }

    public void init(int channelWalletID, int consumerWalletID, int spendingAmount, String transactionReference, String channelName, String mtype) {
        this.channelWalletID = channelWalletID;
        this.consumerWalletID = consumerWalletID;
        this.spendingAmount = spendingAmount;
        this.transactionReference = transactionReference;
        this.channelName = channelName;
        this.mtype = mtype;
    }

    public int getChannelWalletID() {
        return channelWalletID;
    }

    public void setChannelWalletID(int channelWalletID) {
        this.channelWalletID = channelWalletID;
    }

    public int getConsumerWalletID() {
        return consumerWalletID;
    }

    public void setConsumerWalletID(int consumerWalletID) {
        this.consumerWalletID = consumerWalletID;
    }

    public int getSpendingAmount() {
        return spendingAmount;
    }

    public void setSpendingAmount(int spendingAmount) {
        this.spendingAmount = spendingAmount;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * The accessor pair getmType and setmType reads and writes the mtype field.
     */
    public String getmType() {
        return mtype;
    }

    public void setmType(String mtype) {
        this.mtype = mtype;
    }
}
