/*
 * Singleton that ties the push library to the app's activity lifecycle. On the launcher activity
 * it fetches notification zones and retries push registration on a delayed handler, and on each
 * resume it checks app version control. For every created or new activity it turns the incoming
 * intent into a Data record and hands it to the receiver. init must run before the lifecycle
 * callbacks, since they use the IOC object, receiver and context it stores. Zones from the server
 * are cached in shared preferences and later matched against a location in setMyzone, while the
 * on... hooks let a pluggable customizer edit request parameters and headers.
 */
package com.lib.selnenia.push_notification;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.application_life_cycle_listener.ApplicationLifeCycleListener;
import com.lib.selnenia.push_notification.api.APICalls;
import com.lib.selnenia.push_notification.api.PushProxy;
import com.lib.selnenia.push_notification.api.http_handler.RequestParams;
import com.lib.selnenia.push_notification.api.listener.CheckVersionListener;
import com.lib.selnenia.push_notification.api.listener.ResponseListener;
import com.lib.selnenia.push_notification.api.model.ApiResponse;
import com.lib.selnenia.push_notification.api.model.Zone;
import com.lib.selnenia.push_notification.exception.PushException;
import com.lib.selnenia.push_notification.fcm.FCMAdditionalMethods;
import com.lib.selnenia.push_notification.get_settings.SettingHeader;
import com.lib.selnenia.push_notification.local.RegistrationSharedPreference;
import com.lib.selnenia.push_notification.response.Data;
import com.lib.selnenia.push_notification.response.Notification;
import com.lib.selnenia.push_notification.utils.PushUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationController implements ApplicationLifeCycleListener {
    /**
     * Extra and JSON key names used when reading notification intents; they are static but not
     * final, so the fluent setters below replace them for every reader in the process.
     */
    public static String KEY_PUSH_VERSION = "PushVersion";
    public static String KEY_PUSH_ID = "PushID";
    public static String KEY_CLOSE_ON_CLICK = "CloseOnClick";
    public static String KEY_DATA_PAYLOAD = "DataPayload";
    public static String KEY_TITLE = "title";
    public static String KEY_TITLE_OLD = "Title";
    public static String KEY_BODY = "body";
    public static String KEY_BODY_OLD = "Body";
    public static final String KEY_IMAGE = "image";
    public static String KEY_IS_ENABLESTATISTICS = "EnableStatistics";
    public static String PUSH_VERSION_1 = "1";
    public static String PUSH_VERSION_2 = "2";
    public static String KEY_REF_ID = "RefId";
    public static String MESSAGE_PUSH_ID = "PushID";
    public static String MESSAGE_IS_BROADCAST = "IsBroadcast";
    public static String MESSAGE_NOTIFICATION_OBJECT = "notification";
    public static String MESSAGE_NOTIFICATION_OBJECT_OLD = "Notification";
    public static String KEY_IS_BROADCAST = "IsBroadcast";
    public static String RECEIVED_NOTIFICATION = "RECEIVED_NOTIFICATION";
    /**
     * Receives the outcome of checkVersionControl; stored by init.
     */
    private CheckVersionListener checkVersionListener;
    private ApiRequestCustomizer apiRequestCustomizer;

    private static PushNotificationController instance;
    /**
     * Supplies app-specific behaviour such as feature flags, the app version and pending intent
     * building; most lifecycle paths dereference it, so init must run first.
     */
    private IOC ioc;
    private PushNotificationReceiver pushNotificationReceiver;
    /**
     * Last language passed to onCreateActivity, returned by getLanguage; null until then.
     */
    private String language = null;
    private Context context;

    /**
     * Counts delayed registration attempts; shared by every checkPushServices chain and reset to
     * zero in onResumeActivity.
     */
    private int numberOfRegistrationTrial = 0;
    /**
     * Defaults, overwritten from string resources on the first getInstance call.
     */
    private static int NUMBER_OF_REGISTRATION_TRIAL = 5;
    private static int TRIAL_INTERVAL_IN_MILLISECONDS = 1000;

    /**
     * Creates the singleton lazily, and on that first call only loads the retry limit and interval
     * from resources; e.g. a resource value of "abc" keeps 5 attempts.
     */
    public static PushNotificationController getInstance() {
        if (instance == null) {
            instance = new PushNotificationController();
            NUMBER_OF_REGISTRATION_TRIAL = tryParseInteger(BaseApplication.getInstance().getString(R.string.number_of_registration_trial), 5);
            TRIAL_INTERVAL_IN_MILLISECONDS = tryParseInteger(BaseApplication.getInstance().getString(R.string.trial_interval_in_milliseconds), 1000);
        }
        return instance;
    }

    /**
     * Returns defaultVal for any parse failure, including null input; e.g. tryParseInteger(" 3",
     * 7) gives 7 because parseInt rejects the space.
     */
    private static int tryParseInteger(String value, int defaultVal) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    public void setApiRequestCustomizer(ApiRequestCustomizer apiRequestCustomizer) {
        this.apiRequestCustomizer = apiRequestCustomizer;
    }

    /**
     * Never returns null: if nothing was set, it installs an anonymous customizer with no
     * overrides, which compiles only because every ApiRequestCustomizer method has a body.
     */
    public ApiRequestCustomizer getApiRequestCustomizer() {
        if (apiRequestCustomizer == null) apiRequestCustomizer = new ApiRequestCustomizer() {
        };
        return apiRequestCustomizer;
    }

    /**
     * Stores the collaborators on the singleton and returns it, so calls chain as
     * getInstance().init(...); the context given here is what getApplicationContext returns.
     */
    public PushNotificationController init(PushNotificationReceiver pushNotificationReceiver, CheckVersionListener checkVersionListener, IOC ioc, Context context) {
        this.checkVersionListener = checkVersionListener;
        this.pushNotificationReceiver = pushNotificationReceiver;
        this.ioc = ioc;
        this.context = context;
        return instance;
    }

    /**
     * Does nothing when the intent carries no push data. On a launcher activity with launch
     * handling disabled, it replays the notification's pending intent from the current activity
     * and closes that activity, skipping the click statistic; otherwise the click is reported only
     * when statistics are enabled. The receiver is notified in both branches.
     */
    private void onReceivingIntent(BaseActivity activity, Intent intent) {
        Data data = getDataFromIntent(intent);
        if (data != null) {
            if (activity.isLauncherActivity() && !ioc.enablePushHandlingOnLaunchActivity()) {
                Intent pendingIntent = PushControllerFcm.PushReceiver.getInstance().getPendingIntent(data);
                BaseActivity.getCurrentActivity().startActivity(pendingIntent);
                BaseActivity.getCurrentActivity().finish();
            } else if (data.getEnableStatistics()) {
                PushProxy.addStatusClickedPushNotification(BaseApplication.getInstance(), data.getPushID(), data.getIsBroadcast(), data.getRefId(), data.getPushVersion());
            }
            pushNotificationReceiver.onPushNotificationReceived(intent);
        }
    }

    @Override
    public void onNewIntent(BaseActivity activity, Intent intent) {
        onReceivingIntent(activity, intent);
    }

    @Override
    public void onCreateActivity(BaseActivity activity, Bundle savedInstanceState, Intent intent, String language) {
        this.language = language;
        // check push registration on the launcher activity
        if (activity != null && activity.isLauncherActivity()) {
            try {
                checkZone(); // fetch zones if enabled
                // A null or blank language is sent as "1".
                checkPushServices(activity, language == null || language.trim().equalsIgnoreCase("") ? "1" : language);
            } catch (PushException e) {
                e.printStackTrace();
            }
        }
        onReceivingIntent(activity, intent);
    }

    public void createNotification(Intent intent, Data data) {
        if (ioc == null) return;
        ioc.onCreateNotification(intent, data);
    }

    /**
     * Picks the closest cached zone whose diameter covers the point, treating distance 0 as "none
     * chosen yet". Example: zones 300 m away with diameter 500 and 120 m away with diameter 100
     * give the first, since 120 exceeds 100. With no cache it only triggers a fetch, so a zone is
     * applied on a later call.
     */
    public void setMyzone(double latitude, double longitude) {
        Location locationA = new Location("");
        locationA.setLatitude(latitude);
        locationA.setLongitude(longitude);

        float distance = 0;
        Zone nearestZone = null;

        ArrayList<Zone> zones = RegistrationSharedPreference.getArrayList(getApplicationContext(), "ZONES", Zone.class);
        if (zones == null || zones.isEmpty()) {
            // no cached zones, fetch them
            checkZone();
        } else {
            for (Zone zone : zones) {
                Location locationB = new Location("");
                locationB.setLatitude(zone.getLatitude());
                locationB.setLongitude(zone.getLongitude());
                float newDistance = locationA.distanceTo(locationB);

                // find nearest zone and compare with diameter
                if ((distance == 0 || newDistance < distance) && (newDistance <= zone.getDiameter())) {
                    distance = newDistance;
                    nearestZone = zone;
                }
            }

            if (nearestZone != null) {
                // user must be inside zone.
                setZone(nearestZone);
            }
        }
    }

    /**
     * Skips the network call when the zone matches the stored "ZoneSelected" one. The selection is
     * saved only after the server accepts it, so a failed call keeps the old zone and a later call
     * tries again.
     */
    private void setZone(final Zone zone) {
        if (!ioc.enableZone()) return;
        final String zoneIdentity = zone != null ? zone.getIdentity() : "";
        Zone zone1 = (Zone) RegistrationSharedPreference.getPrefObject("ZoneSelected", getApplicationContext(), Zone.class);
        if (zone1 != null && zoneIdentity.equals(zone1.getIdentity())) {
            // zone already set
            return;
        }

        FCMAdditionalMethods.getFCMToken(token -> {
            try {
                APICalls.setZone(getApplicationContext(),
                        zoneIdentity,
                        getSubscriberID(),
                        token,
                        PushUtils.getAppGUID(getApplicationContext()),
                        new ResponseListener<ApiResponse<Boolean>>() {
                            @Override
                            public void Success(ApiResponse<Boolean> response) {
                                RegistrationSharedPreference.savePrefObject(zone, "ZoneSelected", getApplicationContext());
                            }

                            @Override
                            public void failure(String message) {

                            }
                        });
            } catch (PushException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches zones for the current FCM token and overwrites the "ZONES" cache read by setMyzone;
     * a failed call leaves the cache as it was.
     */
    private void checkZone() {
        if (!ioc.enableZone()) return;

        FCMAdditionalMethods.getFCMToken(token -> {
            try {
                APICalls.getZones(getApplicationContext(), token, PushUtils.getAppGUID(getApplicationContext()), new ResponseListener<ApiResponse<ArrayList<Zone>>>() {
                    @Override
                    public void Success(ApiResponse<ArrayList<Zone>> response) {
                        RegistrationSharedPreference.putArrayOfObject(getApplicationContext(), response.getData(), "ZONES");
                    }

                    @Override
                    public void failure(String message) {

                    }
                });
            } catch (PushException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Schedules one attempt after the trial interval on the calling thread's looper. If the user
     * is not subscribed, or reading registration data throws, the attempt schedules another until
     * the shared counter reaches the limit; e.g. with 5 and 1000 ms that is at most five tries
     * about a second apart per counter reset. A successful check registers the FCM token with the
     * app GUID and language.
     */
    private void checkPushServices(Context activity, final String language) throws PushException {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable, so a chain over the limit stops silently at its
                // next tick.
                if (numberOfRegistrationTrial >= NUMBER_OF_REGISTRATION_TRIAL) return;
                numberOfRegistrationTrial++;
                FCMAdditionalMethods.isUserSubscribedToFCM(isSubscribed -> {
                    if (isSubscribed) {
                        try {
                            String appGuid = PushUtils.getAppGUID(getInstance().context);
                            RegistrationSharedPreference.getStored(activity).getRegistrationGuid();
                            FCMAdditionalMethods.getFCMToken(token -> PushProxy.register(getInstance().context, token, appGuid, language));
                        } catch (PushException e) {
                            e.printStackTrace();
                            try {
                                checkPushServices(getInstance().context, language);
                            } catch (PushException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            checkPushServices(getInstance().context, language);
                        } catch (PushException ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        }, TRIAL_INTERVAL_IN_MILLISECONDS);

    }

    /**
     * The fluent setters below write the static key fields, so new names apply process-wide.
     * getDataFromIntent reads "PushID", "IsBroadcast" and "notification" by literal, so among
     * these only setKeyPushId, setKeyCloseOnClick, setKeyDataPayload and setReceivedNotification
     * change how it parses intents.
     */
    public PushNotificationController setMESSAGE_PUSH_ID(String MESSAGE_PUSH_ID) {
        this.MESSAGE_PUSH_ID = MESSAGE_PUSH_ID;
        return this;
    }

    public PushNotificationController setMESSAGE_IS_BROADCAST(String MESSAGE_IS_BROADCAST) {
        this.MESSAGE_IS_BROADCAST = MESSAGE_IS_BROADCAST;
        return this;
    }

    public PushNotificationController setMESSAGE_NOTIFICATION_OBJECT(String MESSAGE_NOTIFICATION_OBJECT) {
        this.MESSAGE_NOTIFICATION_OBJECT = MESSAGE_NOTIFICATION_OBJECT;
        return this;
    }

    public PushNotificationController setPushVersion1(String push_ver1) {
        this.PUSH_VERSION_1 = push_ver1;
        return this;
    }

    public PushNotificationController setPushVersion2(String push_ver2) {
        this.PUSH_VERSION_2 = push_ver2;
        return this;
    }

    public PushNotificationController setReceivedNotification(String received_notification) {
         this.RECEIVED_NOTIFICATION = received_notification;
        return this;
    }

    public PushNotificationController setKeyCloseOnClick(String key_close_on_click) {
        this.KEY_CLOSE_ON_CLICK = key_close_on_click;
        return this;
    }

    public PushNotificationController setKeyDataPayload(String key_date_payload) {
        this.KEY_DATA_PAYLOAD = key_date_payload;
        return this;
    }

    public PushNotificationController setKeyPushId(String key_push) {
        this.KEY_PUSH_ID = key_push;
        return this;
    }

    public PushNotificationController setKeyIsBroadcast(String key_is_broadcast) {
        this.KEY_IS_BROADCAST = key_is_broadcast;
        return this;
    }

    public PushNotificationController setKeyTitle(String key_title) {
        this.KEY_TITLE = key_title;
        return this;
    }

    public PushNotificationController setKeyBody(String key_body) {
        this.KEY_BODY = key_body;
        return this;
    }


    /**
     * Resetting here gives each return to the foreground a fresh registration budget.
     */
    @Override
    public void onResumeActivity(BaseActivity activity) {
        // Reset Push Notification Trial Counter
        numberOfRegistrationTrial = 0;
        // check version control on the launcher activity, or on every activity when the version control type is ALL_ACTIVITIES
        if (ioc.getVersionControlType() == VersionControlType.ALL_ACTIVITIES || activity.isLauncherActivity()) {
            checkVersionControl(activity);
        }
    }

    /**
     * Sends the app id resource, the IOC-supplied version and the activity's language; the result
     * arrives on the listener passed to init.
     */
    public void checkVersionControl(BaseActivity activity) {
        APICalls.checkVersionControl(
                getApplicationContext(),
                getApplicationContext().getString(R.string.push_app_id),
                ioc.getApplicationVersion(), activity.getLanguage(), checkVersionListener);
    }

    @Override
    public void onPauseActivity(BaseActivity activity) {

    }

    @Override
    public void onPauseActivity(BaseActivity activity, int requestCode, String[] permissions, int[] grantresults) {
    }

    @Override
    public void onRestoreInstanceStateActivity(BaseActivity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroyActivity(BaseActivity activity) {

    }

    @Override
    public void onSaveInstanceStateActivity(BaseActivity activity, Bundle outstate, PersistableBundle outPersistentState) {

    }

    @Override
    public void onApplicationCreated(BaseApplication application) {

    }

    @Override
    public void onAttachBaseContext(BaseApplication application) {

    }

    /**
     * Looks up settings for the registration GUID stored in shared preferences, together with the
     * app GUID.
     */
    public void getRegistrationSettings(Context context, String identifier, ResponseListener<ApiResponse<ArrayList<SettingHeader>>> responseListener) throws PushException {
        String appGuid = PushUtils.getAppGUID(context);
        APICalls.getRegistrationSettings(context, RegistrationSharedPreference.getStored(context).getRegistrationGuid(),appGuid,responseListener);
    }

    /**
     * The flag is sent as the string "1" or "0".
     */
    public void setRegistrationSetting(Context context,String identifier, boolean enable, ResponseListener<String> responseListener) throws PushException {
        String appGuid = PushUtils.getAppGUID(context);
        APICalls.setRegistrationSetting(context,appGuid, identifier, (enable ? 1 : 0) + "", responseListener);
    }

    /**
     * Reads the registration GUID stored in shared preferences.
     */
    public String getSubscriberID() throws PushException {
        return RegistrationSharedPreference.getStored(BaseApplication.getInstance()).getRegistrationGuid();
    }

    public String getAppGuid() throws PushException {
        return PushUtils.getAppGUID(BaseApplication.getInstance());
    }

    /**
     * Re-registers with the new language through the same delayed, counted retry chain, so it does
     * nothing once the counter has reached the limit, until the next resume resets it.
     */
    public void changeLanguage(String language) throws PushException {
        checkPushServices(BaseApplication.getInstance(), language);
    }

    public void setPendingIntent(Intent intent, Data data) {
        ioc.buildPendingIntent(intent, data);
    }

    /**
     * Tries three layouts in order: a serialized Data under RECEIVED_NOTIFICATION, a bundle with a
     * "notification" JSON string, then a bundle with only a data payload. Returns null when none
     * match.
     */
    public Data getDataFromIntent(Intent intent) {
        if (intent != null && intent.hasExtra(PushNotificationController.RECEIVED_NOTIFICATION)) {
            return (Data) intent.getSerializableExtra(PushNotificationController.RECEIVED_NOTIFICATION);
        }
        if (intent.getExtras() != null && intent.getExtras().containsKey("notification")) {
            Data data = new Data();
            String title = "";
            String body = "";
            // On a JSONException, any field not yet parsed stays an empty string.
            try {
                title = (String) new JSONObject(intent.getExtras().getString("notification")).get("title");
                body = (String) new JSONObject(intent.getExtras().getString("notification")).get("body");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Notification notification = new Notification(title, body, "");
            boolean closeonclick = Boolean.parseBoolean(intent.getExtras().getString(KEY_CLOSE_ON_CLICK));
            String pushid = intent.getExtras().getString("PushID");
            // Any value other than "1" counts as not broadcast; e.g. an Integer 1 becomes "1" and
            // yields 1, while a missing extra becomes "null" and yields 0.
            Integer isBroadcast = ("" + intent.getExtras().get("IsBroadcast")).equalsIgnoreCase("1") ? 1 : 0;
            boolean enableStatistics = false;
            // A missing EnableStatistics extra throws on toString, and statistics stay false.
            try {
                enableStatistics = Boolean.parseBoolean(intent.getExtras().get(PushNotificationController.KEY_IS_ENABLESTATISTICS).toString().toLowerCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String dataPayload = intent.getStringExtra(PushNotificationController.KEY_DATA_PAYLOAD);
            data.setNotification(notification);
            data.setCloseOnClick(closeonclick);
            data.setDataPayload(dataPayload);
            data.setPushID(pushid);
            data.setIsBroadcast(isBroadcast);
            data.setEnableStatistics(enableStatistics);
            return data;
        } else if (intent.getExtras() != null && intent.getExtras().getSerializable(KEY_DATA_PAYLOAD) != null) {
            Data data = new Data();
            String dataPayload = (String) intent.getExtras().getSerializable(KEY_DATA_PAYLOAD);
            String pushid = (String) intent.getExtras().getSerializable(KEY_PUSH_ID);
            String isBroadcastString = (String) intent.getExtras().getSerializable("IsBroadcast");
            // As in the branch above, a missing or non-numeric IsBroadcast is treated as not broadcast.
            Integer isBroadcast = tryParseInteger(isBroadcastString, 0);
            boolean enableStatistics = false;
            try {
                // A missing or non-String value throws here and leaves statistics off.
                enableStatistics = Boolean.parseBoolean(((String) intent.getExtras().getSerializable(PushNotificationController.KEY_IS_ENABLESTATISTICS)).toLowerCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
            data.setDataPayload(dataPayload);
            data.setPushID(pushid);
            data.setIsBroadcast(isBroadcast);
            data.setEnableStatistics(enableStatistics);
            return data;
        }
        return null;
    }

    public boolean getEnableFormURL() {
        return ioc.enableFormURL();
    }

    protected VersionControlType getVersionControlType() {
        return ioc.getVersionControlType();
    }

    public String getLanguage() {
        return language;
    }

    public String getCountryCode() {
        return ioc.getCountryCode();
    }

    /**
     * Each hook below forwards one API call's request params and headers to the customizer;
     * getApiRequestCustomizer supplies a no-op default.
     */
    public void onAllAPIs(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onAllAPIs(params, headers);
    }

    public void onRegisterPush(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onRegisterPush(params, headers);
    }

    public void onZoneRequest(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onZoneRequest(params, headers);
    }

    public void onSetZoneRequest(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onSetZoneRequest(params, headers);
    }

    public void onRegisterPushSync(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onRegisterPushSync(params, headers);
    }

    public void onUnRegisterPush(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onUnRegisterPush(params, headers);
    }

    public void onGetLanguage(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onGetLanguage(params, headers);
    }

    public void onGetRegistrationSettings(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onGetRegistrationSettings(params, headers);
    }

    public void onSetRegistrationSettings(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onSetRegistrationSettings(params, headers);
    }

    public void onSetPushStatus(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onSetPushStatus(params, headers);
    }

    public void onSetPushStatusList(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onSetPushStatusList(params, headers);
    }

    public void onSetPushStatusListSync(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onSetPushStatusListSync(params, headers);
    }

    public void onCheckVersionControl(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onCheckVersionControl(params, headers);
    }

    public void onSetUserInfo(RequestParams params, RequestParams headers) {
        getApiRequestCustomizer().onSetUserInfo(params, headers);
    }

    /**
     * Returns an empty string before init, so callers need not check for null.
     */
    public String getApplicationVersion() {
        return ioc == null ? "" : ioc.getApplicationVersion();
    }

    /**
     * Null until init runs.
     */
    public Context getApplicationContext() {
        return context;
    }

    /**
     * The token line is printed from an async callback, so it may appear after the other lines.
     */
    public void printPushNotificationInfo() {

        try {
            System.out.println("PUSH_NOTIFICATION >>>>>>>>>>App Guid >>>" + getInstance().getAppGuid());
            System.out.println("PUSH_NOTIFICATION >>>>>>>>>>Subscriber ID >>>" + getInstance().getSubscriberID());
            FCMAdditionalMethods.getFCMToken(token -> System.out.println("PUSH_NOTIFICATION >>>>>>>>>>App Guid >>>FCMToken ID >>>" + token));
        } catch (PushException e) {
            System.out.println("PUSH_NOTIFICATION >>>>>>>>>>Failed to retrieve Push Info \n" + e.getMessage());
        }
    }

    /**
     * Throws when no activity is current, since its language is needed; unlike onCreateActivity, a
     * null language is passed on without the "1" fallback.
     */
    public void forceRegisterPush() throws Exception {
        if (BaseActivity.getCurrentActivity() == null) {
            throw new Exception("No Activity active");
        }
        String language = BaseActivity.getCurrentActivity().getLanguage();
        checkPushServices(getApplicationContext(), language);
        checkZone();
    }
}
