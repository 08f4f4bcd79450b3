/*
 * Describes one country entry: numeric code and ID, native name, three currency fields, flag, ISO,
 * MCC and name. ProfileForgotPasswordActivity fills it by hand from org.json in GetCountries and
 * shows the code, native name and flag in its country picker. The Gson annotations bind the same
 * capitalised keys for a Gson-based parse. Serializable lets an instance be put into a Bundle or
 * Intent extra.
 */
package com.selnenia.shababtv.modules.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryModel implements Serializable {
    /**
     * Boxed Integer, so the picker's string concatenation prints a null code as the text null; the
     * chosen code becomes the prefix of the phone identifier sent in a reset request.
     */
    @SerializedName("CountryCode")
    @Expose
    private Integer countryCode;
    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    @SerializedName("CountryNativeName")
    @Expose
    private String countryNativeName;
    @SerializedName("CurrencyCode")
    @Expose
    private String currencyCode;
    @SerializedName("CurrencyName")
    @Expose
    private String currencyName;
    @SerializedName("CurrencyNativeName")
    @Expose
    private String currencyNativeName;
    /**
     * Handed straight to Glide's load in the picker, so it must be something Glide can load from a
     * String, such as an image URL.
     */
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("ISO")
    @Expose
    private String iSO;
    @SerializedName("MCC")
    @Expose
    private String mCC;
    @SerializedName("Name")
    @Expose
    private String name;

    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public String getCountryNativeName() {
        return countryNativeName;
    }

    public void setCountryNativeName(String countryNativeName) {
        this.countryNativeName = countryNativeName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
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

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getISO() {
        return iSO;
    }

    public void setISO(String iSO) {
        this.iSO = iSO;
    }

    public String getMCC() {
        return mCC;
    }

    public void setMCC(String mCC) {
        this.mCC = mCC;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
