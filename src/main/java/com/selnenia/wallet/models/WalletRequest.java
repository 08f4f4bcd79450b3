/*
 * Request body that wraps a Wallet together with role and kind strings. Gson writes the wallet as
 * a nested object under the Wallet key, using the Wallet class's own serialized names inside it.
 * The constructor and init both replace all three values, and the public fields can also be set
 * directly.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalletRequest implements Serializable {

    /**
     * With Gson's default settings a null wallet is left out of the output, because null fields
     * are skipped unless serializeNulls is enabled.
     */
    @SerializedName("Wallet")
    @Expose
    public Wallet wallet;
    @SerializedName("RoleType")
    @Expose
    public String roleType;

    @SerializedName("KindType")
    @Expose
    public String kindType;

    public WalletRequest(Wallet wallet, String roleType, String kindType) {
        this.wallet = wallet;
        this.roleType = roleType;
        this.kindType = kindType;
    }

    public void init(Wallet wallet, String roleType, String kindType) {
        this.wallet = wallet;
        this.roleType = roleType;
        this.kindType = kindType;
    }

    public Wallet getWallet() {
        return wallet;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getKindType() {
        return kindType;
    }

    public void setKindType(String kindType) {
        this.kindType = kindType;
    }
}
