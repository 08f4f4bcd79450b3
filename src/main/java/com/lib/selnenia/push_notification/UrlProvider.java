/*
 * Contract for supplying the server endpoint addresses the push library calls, one getter per
 * operation: device registration and removal, settings, version control, push statuses, offline
 * availability and user info.
 */
package com.lib.selnenia.push_notification;

public interface UrlProvider {
    public String getUrl_registerDevice();

    public String getUrl_getDeviceSettings();

    public String getUrl_unregisterDevice();

    public String getUrl_setAppVersionControl();

    public String getUrl_setPushStatus();

    public String getUrl_getOfflineAvailability();

    public String getUrl_setOfflineAvailability();

    public String getUrl_setPushSettings();

    public String getUrl_setPushStatuses();

    public String getUrl_setUserInfo();
}
