package com.lib.selnenia.b_catalogue_amuzica.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MNC_MCCRspArray implements Serializable {

    /**
     * Package-private and without a serialized name, so Gson binds it to a JSON key of exactly
     * "mnc_mccRspArrayList". Null until set; callers must check before iterating.
     */
    ArrayList<MNC_MCCRsp> mnc_mccRspArrayList;

    public ArrayList<MNC_MCCRsp> getMnc_mccRspArrayList() {
        return mnc_mccRspArrayList;
    }

    public void setMnc_mccRspArrayList(ArrayList<MNC_MCCRsp> mnc_mccRspArrayList) {
        this.mnc_mccRspArrayList = mnc_mccRspArrayList;
    }
}
