package com.lib.selnenia.push_notification.response;

import java.io.Serializable;

/**
 * Holds one push's data and notification. Each setter returns this so calls can be chained. The
 * five-argument constructor leaves EnableStatistics false and pushVersion and refId null until
 * they are set. No serialVersionUID is declared, so Java computes one from the class structure,
 * and adding or changing fields breaks deserializing older serialized instances.
 */
public class Data implements Serializable {

    private boolean isCloseOnClick;
    private String dataPayload;
    private String pushID;
    /**
     * An Integer, so it can be null when never set; unboxing it to int then throws.
     */
    private Integer isBroadcast;
    private Notification notification;
    private boolean EnableStatistics;
    private String pushVersion;
    private String refId;

    public Data() {
    }

    public Data(boolean isCloseOnClick, String dataPayload, String pushID, Integer isBroadcast, Notification notification) {
        this.isCloseOnClick = isCloseOnClick;
        this.dataPayload = dataPayload;
        this.pushID = pushID;
        this.isBroadcast = isBroadcast;
        this.notification = notification;
    }

    /**
     * Returns false unless setEnableStatistics was called with true, since neither constructor
     * sets it.
     */
    public boolean getEnableStatistics() {
        return EnableStatistics;
    }

    public Data setEnableStatistics(boolean stats) {
        EnableStatistics = stats;
        return this;
    }

    public boolean isCloseOnClick() {
        return isCloseOnClick;
    }

    public Data setCloseOnClick(boolean closeOnClick) {
        isCloseOnClick = closeOnClick;
        return this;
    }

    public String getDataPayload() {
        return dataPayload;
    }

    public Data setDataPayload(String dataPayload) {
        this.dataPayload = dataPayload;
        return this;
    }

    public String getPushID() {
        return pushID;
    }

    public Data setPushID(String pushID) {
        this.pushID = pushID;
        return this;
    }

    public Integer getIsBroadcast() {
        return isBroadcast;
    }

    public Data setIsBroadcast(Integer isBroadcast) {
        this.isBroadcast = isBroadcast;
        return this;
    }

    public Notification getNotification() {
        return notification;
    }

    public Data setNotification(Notification notification) {
        this.notification = notification;
        return this;
    }

    public String getRefId() {
        return refId;
    }

    public Data setRefId(String refId) {
        this.refId = refId;
        return this;
    }


    public String getPushVersion() {
        return pushVersion;
    }

    public Data setPushVersion(String pushVersion) {
        this.pushVersion = pushVersion;
        return this;
    }

}
