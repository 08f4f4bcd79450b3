/*
 * Unwraps a JSON object with one "Value" key into a single string that getValue returns.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The title of a child message, sent as an object holding one text under "Value".
 */
public class Title implements Serializable {

    @Expose
    @SerializedName("Value")
    private String value;

    public String getValue() {
        return value;
    }
}
