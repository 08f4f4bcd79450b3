/*
 * Data holder for one purchasable denomination, pairing a coin quantity with a price and its
 * currency details, mapped to and from JSON by Gson through each field's serialized name. It can
 * be built whole through the seven-argument constructor, or built empty and then filled by setters
 * or by Gson. It is also Java-serializable under a fixed version id.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Denomination implements Serializable {


    /**
     * A fixed id keeps previously serialized instances readable after compatible class changes;
     * being static, Gson does not write it as a JSON field.
     */
    private static final long serialVersionUID = -392822041580902737L;
    @SerializedName("DenominationID")
    @Expose
    private String denominationID;

    /**
     * Boxed Double, so a missing JSON key leaves it null rather than zero and unboxing it would
     * throw.
     */
    @SerializedName("Coins")
    @Expose
    private Double coins;

    @SerializedName("Price")
    @Expose
    private Double price;

    @SerializedName("CurrencyISO")
    @Expose
    private String currencyISO;

    @SerializedName("CurrencyName")
    @Expose
    private String currencyName;

    @SerializedName("CurrencyNativeName")
    @Expose
    private String currencyNativeName;

    @SerializedName("ProductID")
    @Expose
    private String productID;

    public Denomination(String denominationID, Double coins, Double price, String currencyISO, String currencyName, String currencyNativeName, String productID) {
        this.denominationID = denominationID;
        this.coins = coins;
        this.price = price;
        this.currencyISO = currencyISO;
        this.currencyName = currencyName;
        this.currencyNativeName = currencyNativeName;
        this.productID = productID;
    }

    /**
     * Leaves every field null, for filling by Gson or by setters.
     */
    public Denomination() {
    }

    public String getDenominationID() {
        return denominationID;
    }

    public void setDenominationID(String denominationID) {
        this.denominationID = denominationID;
    }

    public Double getCoins() {
        return coins;
    }

    public void setCoins(Double coins) {
        this.coins = coins;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCurrencyISO() {
        return currencyISO;
    }

    public void setCurrencyISO(String currencyISO) {
        this.currencyISO = currencyISO;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyNativeName() {
        return currencyNativeName;
    }

    public void setCurrencyNativeName(String currencyNativeName) {
        this.currencyNativeName = currencyNativeName;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
