/*
 * Exposes the app's stored settings through one lazily created shared instance. Its constructor
 * fills a SettingsCacheObject from the application context, and every setter and getter here
 * forwards to that object, so every caller reads and writes the same values. setLanguage accepts
 * either a Language or a DefaultLanguage and resolves the latter through LanguageProvider before
 * storing it.
 */
package com.selnenia.shababtv.modules.settings.settingsCache;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.settings.settingsCache.language.DefaultLanguage;
import com.selnenia.shababtv.modules.settings.settingsCache.language.Language;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageProvider;
import com.selnenia.shababtv.modules.settings.settingsCache.viewMode.ViewMode;

public class SettingsCache {

    /**
     * Holds the actual values. It is created with its field defaults and then filled by load in
     * the constructor.
     */
    private SettingsCacheObject settingsCacheObject = new SettingsCacheObject();

    private static SettingsCache instance = null;

    private SettingsCache()
    {
        settingsCacheObject.load(ApplicationContext.getAppContext());
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. The first
     * call is also when the load from ApplicationContext happens.
     */
    public static SettingsCache getInstance()
    {

        if (instance == null) {
            instance = new SettingsCache();
        }

        return instance;
    }


    public void setViewMode(ViewMode viewMode)
    {
        settingsCacheObject.setViewMode(viewMode);
    }

    public void setCheckSum(String checkSum)
    {
        settingsCacheObject.setCheckSum(checkSum);
    }

    public String getCheckSum()
    {
        return settingsCacheObject.getCheckSum();
    }
    public void setWeatherOn(boolean isWeatherOn)
    {
        settingsCacheObject.setWeatherOn(isWeatherOn);
    }

    public void setPushNotificationOn(boolean isPushNotificationOn)
    {
        settingsCacheObject.setPushNotificationOn(isPushNotificationOn);
    }

    public void setShuffled(boolean isShuffled)
    {
        settingsCacheObject.setShuffled(isShuffled);
    }

    public void setCrossFade(boolean isCrossFade)
    {
        settingsCacheObject.setCrossFade(isCrossFade);
    }

    public void setLanguage(Language language)
    {
        settingsCacheObject.setLanguage(language);
    }


    /**
     * Converts the DefaultLanguage into the matching Language with LanguageProvider.find, so the
     * object is handed a Language, the same type the other overload takes.
     */
    public void setLanguage(DefaultLanguage defaultLanguage)
    {
        settingsCacheObject.setLanguage(LanguageProvider.getInstance().find(defaultLanguage));
    }

    public ViewMode getViewMode()
    {
        return settingsCacheObject.getViewMode();
    }

    public boolean isWeatherOn()
    {
        return settingsCacheObject.isWeatherOn();
    }

    public boolean isPushNotificationOn()
    {
        return settingsCacheObject.isPushNotificationOn();
    }

    public boolean isShuffled()
    {
        return settingsCacheObject.isShuffled();
    }

    public boolean isCrossFade()
    {
        return settingsCacheObject.isCrossFade();
    }

    public Language getLanguage()
    {
        return settingsCacheObject.getLanguage();
    }

}
