/*
 * Serializable Gson model of one language. The code and the right-to-left flag are set only in the
 * constructor and read through getters, and @SerializedName fixes their JSON keys as
 * "LanguageCode" and "IsRightToLeft".
 */
package com.selnenia.shababtv.modules.settings.settingsCache.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One language the app offers: its code ("en", "fr", "ar") and whether it is written right to left.
 * Stored as part of the settings (SettingsCacheObject), so it is a plain Gson model.
 */
public class Language implements Serializable {

    @SerializedName("LanguageCode")
    @Expose
    private String languageCode;

    @SerializedName("IsRightToLeft")
    @Expose
    private boolean isRightToLeft;

    public Language (String languageCode, boolean isRightToLeft) {

        this.languageCode = languageCode;
        this.isRightToLeft = isRightToLeft;
    }

    public String getLanguageCode () {

        return languageCode;
    }

    public boolean isRightToLeft () {

        return isRightToLeft;
    }
}
