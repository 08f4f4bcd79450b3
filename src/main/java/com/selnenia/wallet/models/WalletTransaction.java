/*
 * Read-only Gson model of one history entry. A field whose key is missing keeps its Java default,
 * so a missing type reads as 0, which is none of the listed kinds.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a profile's wallet history. TransactionTypeID tells its kind (1 subscription,
 * 2 recharge, 3 message, 4 VIP message, 5 vote, 6 gift, 7 renewal).
 */
public class WalletTransaction {

    @SerializedName("Amount")
    @Expose
    private double amount;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("TransactionDate")
    @Expose
    private String transactionDate;
    @SerializedName("TransactionTypeID")
    @Expose
    private int transactionTypeId;

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public int getTransactionTypeId() {
        return transactionTypeId;
    }
}
