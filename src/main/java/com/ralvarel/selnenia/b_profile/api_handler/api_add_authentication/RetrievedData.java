/*
 * Gson model for the RetrievedData object of an authentication reply. It binds the literal keys
 * "sample string 1" and "sample string 3" to two string fields. The authentication calls never
 * read it.
 */
package com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RetrievedData implements Serializable
{

    private static final long serialVersionUID = -6139001699519479466L;

    /**
     * The key contains spaces and must match the JSON exactly for the field to be filled.
     */
    @SerializedName("sample string 1")
    @Expose
    private String sampleString1;
    @SerializedName("sample string 3")
    @Expose
    private String sampleString3;

    public String getSampleString1() {
        return sampleString1;
    }

    public void setSampleString1(String sampleString1) {
        this.sampleString1 = sampleString1;
    }

    public String getSampleString3() {
        return sampleString3;
    }

    public void setSampleString3(String sampleString3) {
        this.sampleString3 = sampleString3;
    }

}
