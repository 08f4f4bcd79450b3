/*
 * Carries one entry of an operator list read by Gson: an operator name, two code strings and two
 * sender strings, each mapped from its JSON key by @SerializedName. Plain getters and setters
 * store and return the fields with no checks, so any key left out of the JSON leaves its field
 * null.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MNC_MCCRsp implements Serializable {

    @SerializedName("OperatorName")
    @Expose
    private String operatorName;
    /**
     * Held as text, so a code with leading zeros such as 01 keeps them.
     */
    @SerializedName("MNC")
    @Expose
    private String mNC;
    @SerializedName("MCC")
    @Expose
    private String mCC;
    @SerializedName("NormalSender")
    @Expose
    private String normalSender;
    @SerializedName("VIPSender")
    @Expose
    private String vIPSender;

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getMNC() {
        return mNC;
    }

    public void setMNC(String mNC) {
        this.mNC = mNC;
    }

    public String getMCC() {
        return mCC;
    }

    public void setMCC(String mCC) {
        this.mCC = mCC;
    }

    public String getNormalSender() {
        return normalSender;
    }

    public void setNormalSender(String normalSender) {
        this.normalSender = normalSender;
    }

    public String getVIPSender() {
        return vIPSender;
    }

    public void setVIPSender(String vIPSender) {
        this.vIPSender = vIPSender;
    }

}
