/*
 * Gson target for the denominations reply. The list stays null when the JSON has no "Gateways"
 * key, so callers must check for null before iterating.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the denominations call: the gateways offered to the profile, each with its
 * denominations.
 */
public class AllWalletsResponse {

    @SerializedName("Gateways")
    @Expose
    private ArrayList<Gateway> gateways = null;

    public ArrayList<Gateway> getGateways() {
        return gateways;
    }
}
