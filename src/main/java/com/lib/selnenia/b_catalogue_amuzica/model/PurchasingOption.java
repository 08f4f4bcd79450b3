/*
 * Holds one purchase option mapped by Gson from JSON: a list id, an integer price and a recurrence
 * given both as a day count and as a string. Plain accessors store and return the fields
 * unchanged, and every field is boxed, so a key missing from the JSON leaves it null.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchasingOption implements Serializable {

    /**
     * Static, so Gson skips it; it only pins the Java serialization id.
     */
    private final static long serialVersionUID = -146757948704247150L;
    @SerializedName("ListID")
    @Expose
    private Integer listID;
    @SerializedName("Price")
    @Expose
    private Integer price;
    @SerializedName("RecurrenceInDays")
    @Expose
    private Integer recurrenceInDays;
    @SerializedName("Recurrence")
    @Expose
    private String recurrence;

    public Integer getListID() {
        return listID;
    }

    public void setListID(Integer listID) {
        this.listID = listID;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getRecurrenceInDays() {
        return recurrenceInDays;
    }

    public void setRecurrenceInDays(Integer recurrenceInDays) {
        this.recurrenceInDays = recurrenceInDays;
    }

    public String getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(String recurrence) {
        this.recurrence = recurrence;
    }

}
