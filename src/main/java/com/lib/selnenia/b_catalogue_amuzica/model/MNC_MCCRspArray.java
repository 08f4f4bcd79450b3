package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MNC_MCCRspArray implements Serializable {

    /**
     * The feed's "operators" list. Null until set; callers must check before iterating.
     */
    @SerializedName("operators")
    ArrayList<MNC_MCCRsp> mnc_mccRspArrayList;

    public ArrayList<MNC_MCCRsp> getMnc_mccRspArrayList() {
        return mnc_mccRspArrayList;
    }

    public void setMnc_mccRspArrayList(ArrayList<MNC_MCCRsp> mnc_mccRspArrayList) {
        this.mnc_mccRspArrayList = mnc_mccRspArrayList;
    }
}
