/*
 * Gson model of one country. Gson fills countryIETF from the "CountryIETF" key. Being
 * Serializable, the object can be written with standard Java serialization.
 */
package com.selnenia.shababtv.countryProvider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country of the cached country list, keyed by its IETF code.
 */
public class Country implements Serializable {

    @SerializedName("CountryIETF")
    @Expose
    private String countryIETF;

    public String getCountryIETF() {
        return countryIETF;
    }

    public void setCountryIETF(String countryIETF) {
        this.countryIETF = countryIETF;
    }
}
