/*
 * Holds the app's settings values as a SharedPreferrencesObject. Its defaults are light mode,
 * weather and push notifications on, shuffle and crossfade off, and the provider's default
 * language. Every setter assigns its field and then calls the inherited notifyOnChange, and the
 * getters return fields unchanged.
 */
package com.selnenia.shababtv.modules.settings.settingsCache;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;
import com.selnenia.shababtv.modules.settings.settingsCache.language.Language;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageProvider;
import com.selnenia.shababtv.modules.settings.settingsCache.viewMode.ViewMode;

public class SettingsCacheObject extends SharedPreferrencesObject {

    private ViewMode viewMode=ViewMode.LIGHT_MODE;

    private boolean isWeatherOn=true;

    private boolean isPushNotificationOn=true;

    private boolean isShuffled=false;

    private boolean isCrossFade=false;

    /**
     * Taken from LanguageProvider when each object is constructed, before any load can replace it.
     */
    private Language language= LanguageProvider.getInstance().getDefaultLanguage();

    /**
     * Unlike the other fields this has no modifier, but it is read and written here only through
     * getCheckSum and setCheckSum.
     */
    String checkSum = "";

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        // The field is assigned before notifyOnChange, as in every setter, so anything that reacts
        // to the notification sees the new value.
        this.checkSum = checkSum;
        notifyOnChange();

    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        notifyOnChange();
    }

    public void setWeatherOn(boolean weatherOn) {
        isWeatherOn = weatherOn;
        notifyOnChange();
    }

    public void setPushNotificationOn(boolean pushNotificationOn) {
        isPushNotificationOn = pushNotificationOn;
        notifyOnChange();
    }

    public void setShuffled(boolean shuffled) {
        isShuffled = shuffled;
        notifyOnChange();
    }

    public void setCrossFade(boolean crossFade) {
        isCrossFade = crossFade;
        notifyOnChange();
    }

    public void setLanguage(Language language) {
        this.language = language;
        notifyOnChange();

    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public boolean isWeatherOn() {
        return isWeatherOn;
    }

    public boolean isPushNotificationOn() {
        return isPushNotificationOn;
    }

    public boolean isShuffled() {
        return isShuffled;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public Language getLanguage() {
        return language;
    }
}
