/*
 * Holds a settings group from JSON: the same keyed fields as SettingDetail plus a rendering type
 * and the group's child entries under "Settings". Gson fills the object, and each child element
 * becomes a SettingDetail. Getters and setters only read and assign fields. renderingType differs
 * from the rest in two ways: it is a primitive int and it has no @Expose. Its result therefore
 * depends on how the Gson instance was built.
 */
package com.lib.selnenia.push_notification.get_settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SettingHeader implements Serializable {

    /**
     * Fixed so earlier serialized instances still deserialize; changing it breaks that.
     */
    private final static long serialVersionUID = -8056088638503279112L;

    public int getRenderingType() {
        return renderingType;
    }

    public void setRenderingType(int renderingType) {
        this.renderingType = renderingType;
    }

    @SerializedName("RenderingType")
    private int renderingType;

    public String getRegistrationSettingID() {
        return registrationSettingID;
    }

    public void setRegistrationSettingID(String registrationSettingID) {
        this.registrationSettingID = registrationSettingID;
    }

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

    @Expose
    @SerializedName("Order")
    private Float order;

    public List<SettingDetail> getSettings() {
        return settings;
    }

    public void setSettings(List<SettingDetail> settings) {
        this.settings = settings;
    }

    /**
     * Stays null when the JSON has no "Settings" key, so callers must check for null before
     * iterating.
     */
    @Expose
    @SerializedName("Settings")
    private List<SettingDetail> settings = null;
}
