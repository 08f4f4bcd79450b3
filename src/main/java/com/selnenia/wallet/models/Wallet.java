/*
 * Wallet record exchanged as JSON through Gson, holding ids, name, description, reference and the
 * current balance as a string. Both argument constructors delegate to init, which sets six of the
 * eight fields; the five-argument one passes null for the wallet id. TypeID and WalletGUID have
 * getters only, and nothing in this class assigns them, so they keep 0 and null unless Gson fills
 * them from JSON.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wallet implements Serializable {

    @SerializedName("WalletID")
    @Expose
    private String walletID;

    /**
     * The balance is kept as text exactly as received, so any numeric use needs parsing by the
     * caller.
     */
    @SerializedName("CurrentBalance")
    @Expose
    private String CurrentBalance;

    @SerializedName("Description")
    @Expose
    private String Description;

    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("ProfileID")
    @Expose
    private String ProfileID;

    @SerializedName("TypeID")
    @Expose
    private int TypeID;

    @SerializedName("WalletGUID")
    @Expose
    private String WalletGUID;

    /**
     * The field name differs from its JSON key WalletReference; Gson reads and writes that key,
     * while the accessors keep the field's longer name.
     */
    @SerializedName("WalletReference")
    @Expose
    private String WalletReferencestring;

    public Wallet() {
    }

    public Wallet(String ProfileID, String Name, String WalletReference, String Description, String CurrentBalance) {
        init(null, ProfileID, Name, WalletReference, Description, CurrentBalance);
    }

    public Wallet(String WalletID, String ProfileID, String Name, String WalletReference, String Description, String CurrentBalance) {
        init(WalletID, ProfileID, Name, WalletReference, Description, CurrentBalance);
    }

    /**
     * Overwrites the six fields it takes with the given values, nulls included; TypeID and
     * WalletGUID are left as they were.
     */
    public void init(String WalletID, String ProfileID, String Name, String WalletReference, String Description, String CurrentBalance) {
        this.walletID = WalletID;
        this.ProfileID = ProfileID;
        this.Name = Name;
        this.WalletReferencestring = WalletReference;
        this.Description = Description;
        this.CurrentBalance = CurrentBalance;
    }

    public String getProfileID() {
        return ProfileID;
    }

    public String getName() {
        return Name;
    }

    public String getWalletReferencestring() {
        return WalletReferencestring;
    }

    public String getDescription() {
        return Description;
    }

    public String getCurrentBalance() {
        return CurrentBalance;
    }

    public int getTypeID() {
        return TypeID;
    }

    public String getWalletGUID() {
        return WalletGUID;
    }

    public void setProfileID(String ProfileID) {
        this.ProfileID = ProfileID;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setWalletReferencestring(String WalletReference) {
        this.WalletReferencestring = WalletReference;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setCurrentBalance(String CurrentBalance) {
        this.CurrentBalance = CurrentBalance;
    }

    public void setWalletID(String WalletID) {
        this.walletID = WalletID;
    }
    public String getWalletID() {
        return walletID;
    }
}
