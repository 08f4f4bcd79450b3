/*
 * Write-only Gson model of a purchase: callers fill it through setters, and Gson writes each field
 * under its @SerializedName key. The class has no getters, so the values only leave it as JSON.
 */
package com.selnenia.shababtv.modules.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Play in-app purchase as sent to the wallet server for validation (the "Receipt" of
 * /Wallet/Payment/Validate), with the key names of Google Play's purchase data.
 */
public class PurchaseModel {

    @SerializedName("packageName")
    @Expose
    private String packageName;

    @SerializedName("productId")
    @Expose
    private String productId;

    /**
     * A long, so values beyond the int range of about 2.1 billion keep their full value.
     */
    @SerializedName("purchaseTime")
    @Expose
    private long purchaseTime;

    /**
     * Primitives cannot be null, so an unset purchaseState is written as 0 and an unset
     * autoRenewing as false. Unset String fields stay null, and Gson leaves them out by default.
     */
    @SerializedName("purchaseState")
    @Expose
    private int purchaseState;

    @SerializedName("developerPayload")
    @Expose
    private String developerPayload;

    @SerializedName("purchaseToken")
    @Expose
    private String purchaseToken;

    @SerializedName("autoRenewing")
    @Expose
    private boolean autoRenewing;

    /**
     * Empty constructor; the object is built up through the setters.
     */
    public PurchaseModel () {

    }

    public void setPackageName (String packageName) {

        this.packageName = packageName;
    }

    public void setProductId (String productId) {

        this.productId = productId;
    }

    public void setPurchaseTime (long purchaseTime) {

        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseState (int purchaseState) {

        this.purchaseState = purchaseState;
    }

    public void setDeveloperPayload (String developerPayload) {

        this.developerPayload = developerPayload;
    }

    public void setPurchaseToken (String purchaseToken) {

        this.purchaseToken = purchaseToken;
    }

    public void setAutoRenewing (boolean autoRenewing) {

        this.autoRenewing = autoRenewing;
    }
}
