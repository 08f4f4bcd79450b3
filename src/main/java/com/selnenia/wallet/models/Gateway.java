/*
 * Gson-filled gateway entry that offers only getters. When a JSON key is missing, the ID stays 0
 * and the name, HashID and denomination list stay null.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A payment gateway with the denominations (recharge offers) it sells, as listed by the
 * denominations call. HashID names the gateway's logo.
 */
public class Gateway {

    @SerializedName("GatewayID")
    @Expose
    private int gatewayID;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("HashID")
    @Expose
    private String hashID;
    @SerializedName("Denominations")
    @Expose
    private List<Denomination> denominations = null;

    public int getGatewayID() {
        return gatewayID;
    }

    public String getName() {
        return name;
    }

    public String getHashID() {
        return hashID;
    }

    public List<Denomination> getDenominations() {
        return denominations;
    }
}
