package com.lib.selnenia.push_notification;

import com.lib.selnenia.push_notification.api.http_handler.RequestParams;

/**
 * This class used for put new parameter in API required to send to push server
 *
 * Subclass overrides the needed methods; by default every method adds nothing
 */

public abstract class ApiRequestCustomizer {

    /**
     * New Parameters to check version control API
     * @param currentParams    avaible param to identify system and application to push
     * @param newParams        parameter to be added
     */
    public void onCheckVersionControl(RequestParams currentParams, RequestParams newParams) {
    }

    /**
     * New Parameters to get registration settings API
     * @param currentParams    avaible param to identify system  and application to push
     * @param newParams        parameter to be added
     */
    public void onGetRegistrationSettings(RequestParams currentParams, RequestParams newParams) {
    }

    /**
     * New Parameters to set registration settings API
     * @param currentParams    avaible param to identify system and application to push
     * @param newParams        parameter to be added
     */
    public void onSetRegistrationSettings(RequestParams currentParams, RequestParams newParams) {
    }

    /**
     * New Parameters to set push status API
     * @param currentParams    avaible param to identify system and application to push
     * @param newParams        parameter to be added
     */
    public void onSetPushStatus(RequestParams currentParams, RequestParams newParams) {
    }

    /**
     * New Parameters to set push status LIST API
     * @param currentParams    avaible param to identify system and application to push
     * @param newParams        parameter to be added
     */
    public void onSetPushStatusList(RequestParams currentParams, RequestParams newParams) {
    }


    /**
     * New Parameters to get UserPreferredLanguage API
     * @param currentParams    avaible param to identify system  and application to push
     * @param newParams        parameter to be added
     */
    public void onGetLanguage(RequestParams currentParams, RequestParams newParams) {
    }

    /**
     * New Parameters to registerPush API that used for registration in push server
     * @param currentParams    avaible param to identify system  and application to push
     * @param newParams        parameter to be added
     */
    public void onRegisterPush(RequestParams currentParams, RequestParams newParams) {
    }
    /**
     * New Parameters to registerPushSync API that used for registration in push server
     * @param currentParams    avaible param to identify system and application to push
     * @param newParams        parameter to be added
     */
    public void onRegisterPushSync(RequestParams currentParams, RequestParams newParams) {
    }
    /**
     * New Parameters to unregisterPush API that used for un registration in push server
     * @param currentParams    avaible param to identify system  and application to push
     * @param newParams        parameter to be added
     */
    public void onUnRegisterPush(RequestParams currentParams, RequestParams newParams) {
    }
    /**
     * New Parameters to setPushStatusListSync API that used for set push status in server
     * @param currentParams    avaible param to identify system  and application to push
     * @param newParams        parameter to be added
     */
    public void onSetPushStatusListSync(RequestParams currentParams, RequestParams newParams) {
    }

    /**
     * New Parameters to set Zone Request API
     * @param currentParams    avaible param to identify system and application to push
     * @param newParams        parameter to be added
     */
    public void onSetZoneRequest(RequestParams currentParams, RequestParams newParams) {
    }


    /**
     * New Parameters to Zone Request API
     * @param currentParams    avaible param to identify system and application to push
     * @param newParams        parameter to be added
     */
    public void onZoneRequest(RequestParams currentParams, RequestParams newParams) {
    }

    /**
     * New Parameters to set User Info API
     * @param currentParams    avaible param to identify system  and application to push
     * @param newParams        parameter to be added
     */
    public void onSetUserInfo(RequestParams currentParams, RequestParams newParams) {
    }

    /**
     * New parameter will be added the above APIs
     * @param currentParams    avaible param to identify system  and application to push
     * @param newParams        parameter to be added
     */
    public void onAllAPIs(RequestParams currentParams, RequestParams newParams) {
    }

}
