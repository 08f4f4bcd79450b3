/*
 * Holds one setting entry read from or written to JSON with Gson. Each field's @SerializedName
 * gives the JSON key, and @Expose keeps the field when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Every value uses a wrapper type, so a key missing from the
 * JSON leaves the field null instead of 0 or false. The getters and setters only read and assign
 * fields, with no checks.
 */
package com.lib.selnenia.push_notification.get_settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingDetail implements Serializable {

    /**
     * Fixed so Java serialization stays compatible; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    private final static long serialVersionUID = 7795152465934178986L;

    public String getRegistrationSettingID() {
        return registrationSettingID;
    }

    public void setRegistrationSettingID(String registrationSettingID) {
        this.registrationSettingID = registrationSettingID;
    }

    /**
     * The JSON key "RegistrationSetting" differs from the field name, and Gson reads and writes
     * only under that key.
     */
    @Expose
    @SerializedName("RegistrationSetting")
    private String registrationSettingID;

    public String getApplicationSettingsID() {
        return applicationSettingsID;
    }

    public void setApplicationSettingsID(String applicationSettingsID) {
        this.applicationSettingsID = applicationSettingsID;
    }

    @Expose
    @SerializedName("ApplicationSettings")
    private String applicationSettingsID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Expose
    @SerializedName("Name")
    private String name;

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Expose
    @SerializedName("Value")
    private Integer value;

    public Integer getParentID() {
        return parentID;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }

    @Expose
    @SerializedName("ParentID")
    private Integer parentID;

    public Boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Expose
    @SerializedName("IsDefault")
    private Boolean isDefault;

    public Boolean getDisplayButton() {
        return displayButton;
    }

    public void setDisplayButton(Boolean displayButton) {
        this.displayButton = displayButton;
    }

    @Expose
    @SerializedName("DisplayButton")
    private Boolean displayButton;

    public Float getOrder() {
        return order;
    }

    public void setOrder(Float order) {
        this.order = order;
    }

    /**
     * A Float, so a fractional JSON number is kept as given; stays null when "Order" is absent.
     */
    @Expose
    @SerializedName("Order")
    private Float order;

}
