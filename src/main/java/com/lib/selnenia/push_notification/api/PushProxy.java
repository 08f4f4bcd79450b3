/*
 * Wraps the APICalls requests for registration, settings, languages, version checks, user info and
 * message statuses, first resolving the app GUID through PushUtils and, where needed, the stored
 * registration through RegistrationSharedPreference. A successful registration stores the server's
 * Registration locally and a successful unregistration clears it, so later calls depend on that
 * stored state. Received and clicked statuses are queued in PushMessagePreferences and sent as one
 * list. The asynchronous path clears the queue only after the server accepts it, while the
 * synchronous received path clears it before sending and refills it on failure. The isRegistered
 * variants act only for FCM-subscribed users and register with a fresh token when the stored
 * registration is missing or has an empty GUID.
 */
package com.lib.selnenia.push_notification.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lib.selnenia.push_notification.api.listener.CheckVersionListener;
import com.lib.selnenia.push_notification.api.listener.ResponseListener;
import com.lib.selnenia.push_notification.api.model.ApiResponse;
import com.lib.selnenia.push_notification.api.model.KeyValuePair;
import com.lib.selnenia.push_notification.api.model.Language;
import com.lib.selnenia.push_notification.api.model.PushMessage;
import com.lib.selnenia.push_notification.api.model.Registration;
import com.lib.selnenia.push_notification.exception.PushException;
import com.lib.selnenia.push_notification.fcm.FCMAdditionalMethods;
import com.lib.selnenia.push_notification.local.PushMessagePreferences;
import com.lib.selnenia.push_notification.local.RegistrationSharedPreference;
import com.lib.selnenia.push_notification.utils.PushUtils;

import java.io.IOException;
import java.util.ArrayList;

public class PushProxy {
    /**
     * Log tag for the debug lines written when a status is recorded with a non-null id.
     */
    public static final String PUSH_NOTIFICATION = "PUSH_NOTIFICATION";

    /**
     * Only the four-argument register touches this flag: it is set when the request starts and
     * cleared in both callbacks.
     */
    private static boolean isRegistrationInProgress = false;

    /**
     * Registers and stores the returned Registration on success. The failure message is dropped
     * and a store error is only printed. Used on its own thread after a forced token refresh in
     * register.
     */
    public static void registerPushSync(final Context mContext, String fcm_token, String app_guid) {
        APICalls.registerPushSync(mContext, fcm_token, app_guid, new ResponseListener<ApiResponse<Registration>>() {
            @Override
            public void Success(ApiResponse<Registration> value) {
                // With a null context the store is skipped, so the server's registration is not
                // kept locally.
                if (mContext != null) {
                    try {
                        RegistrationSharedPreference.store(mContext, value.getData());
                    } catch (PushException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String message) {

            }
        });
    }

    /**
     * Starts registration and, depending on the server's force-refresh flag, either stores the
     * returned Registration or replaces the FCM token and registers again with the new one.
     */
    public static void register(final Context mContext, String fcm_token, String app_guid, String extra) {
        isRegistrationInProgress = true;
        APICalls.registerPush(mContext, fcm_token, app_guid, new ResponseListener<ApiResponse<Registration>>() {
            @Override
            public void Success(final ApiResponse<Registration> value) {
                isRegistrationInProgress = false;
                if (mContext != null) {
                    try {
                        // A flag of "1", in any case, means the returned registration is not
                        // stored. Instead, the instance ID is deleted, a new token is fetched, the
                        // old stored registration is cleared and registerPushSync stores the fresh
                        // one. Any other value, such as "0", takes the store branch.
                        if ("1".equalsIgnoreCase(value.getData().isForceRefreshToken())) {
                            // deleteInstanceId blocks and can throw IOException, so it runs on the
                            // AsyncTask's background thread rather than on the callback's thread.
                            new AsyncTask<Void,Void,Void>(){
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    try {
                                        FirebaseInstanceId.getInstance().deleteInstanceId();
                                        FirebaseInstanceId.getInstance().getInstanceId()
                                                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                                                    @Override
                                                    public void onComplete(Task<InstanceIdResult> task) {
                                                        if (task.isSuccessful()) {
                                                            // Clearing waits until a new token has arrived, so a
                                                            // failed token fetch leaves the old stored
                                                            // registration in place.
                                                            RegistrationSharedPreference.clearRegistration(mContext);

                                                            String token = task.getResult().getToken();
                                                            try {
                                                                String app_guid = PushUtils.getAppGUID(mContext);
                                                                // A separate thread keeps the synchronous
                                                                // registration request off the thread that delivers
                                                                // onComplete.
                                                                new Thread(() -> registerPushSync(mContext, token, app_guid)).start();
                                                            } catch (PushException e) {
                                                                e.printStackTrace();
                                                                Log.e("Token Refresh", e.getMessage() + "");
                                                            }

                                                        }

                                                    }
                                                });
                                    } catch (IOException e) {
                                        // If deleting the instance ID fails, no new token is
                                        // requested and nothing is stored for this registration.
                                        e.printStackTrace();
                                    }
                                    return null;
                                }
                            }.execute();

                        }else {
                            RegistrationSharedPreference.store(mContext, value.getData());
                        }
                    } catch (PushException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String message) {
                // Cleared on failure too, so a failed request does not leave the flag set.
                isRegistrationInProgress = false;
            }
        });
    }


    /**
     * Always stores the returned registration and reports to responseListener: the server message
     * on success, and the store error or request error on failure. With a null mContext a success
     * is ignored and neither listener method runs.
     */
    public static void register(Context mContext, String fcm_token, String app_guid, String extra, final ResponseListener<String> responseListener) {
        APICalls.registerPush(mContext, fcm_token, app_guid, new ResponseListener<ApiResponse<Registration>>() {
            @Override
            public void Success(ApiResponse<Registration> value) {
                if (mContext != null) {
                    try {
                        RegistrationSharedPreference.store(mContext, value.getData());
                        if (responseListener != null) {
                            responseListener.Success(value.getMessage());
                        }
                    } catch (PushException e) {
                        e.printStackTrace();
                        if (responseListener != null)
                            responseListener.failure(e.getMessage());
                    }
                }
            }

            @Override
            public void failure(String message) {
                if (responseListener != null)
                    responseListener.failure(message);
            }
        });
    }

    /**
     * Unregisters using the stored registration GUID and clears the local registration only on
     * success. A PushException from either lookup ends the call before any request is made. A
     * server failure leaves the stored registration untouched.
     */
    public static void unRegister(final Context mContext) {
        try {
            final String app_guid = PushUtils.getAppGUID(mContext);
            APICalls.unRegisterPush(mContext, RegistrationSharedPreference.getStored(mContext).getRegistrationGuid(), app_guid, new ResponseListener<String>() {
                @Override
                public void Success(String value) {
                    if (mContext != null) {
                        RegistrationSharedPreference.clearRegistration(mContext);
                    }
                }

                @Override
                public void failure(String message) {

                }
            });
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    /**
     * The local registration is cleared before responseListener.Success runs, so the listener
     * already sees an empty store. A lookup PushException is reported through failure with its
     * message.
     */
    public static void unRegister(final Context mContext, final ResponseListener<String> responseListener) {
        try {
            final String app_guid = PushUtils.getAppGUID(mContext);
            APICalls.unRegisterPush(mContext, RegistrationSharedPreference.getStored(mContext).getRegistrationGuid(), app_guid, new ResponseListener<String>() {
                @Override
                public void Success(String value) {
                    if (mContext != null) {
                        RegistrationSharedPreference.clearRegistration(mContext);
                    }
                    if (responseListener != null) {
                        responseListener.Success(value);
                    }
                }

                @Override
                public void failure(String message) {
                    if (responseListener != null) {
                        responseListener.failure(message);
                    }
                }
            });
        } catch (PushException e) {
            e.printStackTrace();
            if (responseListener != null) {
                responseListener.failure(e.getMessage());
            }
        }
    }

    /**
     * Only resolves the app GUID and forwards the call. If that lookup throws, the listener is
     * never called, so a caller waiting on it gets no answer.
     */
    public static void getLanguages(Context mContext, ResponseListener<ApiResponse<ArrayList<Language>>> listener) {
        try {
            String app_guid = PushUtils.getAppGUID(mContext);
            APICalls.getLanguages(mContext, app_guid, listener);
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one key/value setting. The caller's listener is told of success before the stored
     * registration is read, and an app GUID failure means no listener call at all.
     */
    public static void updateRegistrationSettings(final Context mContext, String key, String value, final ResponseListener<String> responseListener) {
        try {
            String app_guid = PushUtils.getAppGUID(mContext);
            APICalls.setRegistrationSetting(mContext, app_guid, key, value, new ResponseListener<String>() {
                @Override
                public void Success(String message) {
                    if (responseListener != null) responseListener.Success(message);
                    try {
                        Registration registration = RegistrationSharedPreference.getStored(mContext);
                        registration.getRegistrationSettingsList();

                    } catch (PushException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(String message) {
                    if (responseListener != null) responseListener.failure(message);
                }
            });
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single status at once and leaves the stored queue unchanged.
     */
    public static void sendPushStatus(final Context mContext
            , PushMessage pushMessage) {
        try {
            String app_guid = PushUtils.getAppGUID(mContext);
            // The returned GUID is discarded, but a PushException from getStored still skips the
            // request.
            RegistrationSharedPreference.getStored(mContext).getRegistrationGuid();
            APICalls.setPushStatus(mContext, app_guid, pushMessage, new ResponseListener<String>() {
                @Override
                public void Success(String value) {
                    // Only this status was sent: the stored queue is left for its own send.
                }

                @Override
                public void failure(String message) {

                }
            });
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole stored queue in one request and clears it only on success, so a failed
     * request keeps the statuses for the next attempt.
     */
    private static void sendPushStatusList(Context mContext, ArrayList<PushMessage> pushMessages) {
        try {
            String app_guid = PushUtils.getAppGUID(mContext);
            RegistrationSharedPreference.getStored(mContext).getRegistrationGuid();
            APICalls.setPushStatusList(mContext, app_guid, pushMessages, new ResponseListener<String>() {
                @Override
                public void Success(String value) {
                    if (mContext != null) {
                        PushMessagePreferences.clearStoredMessages(mContext);
                    }
                }

                @Override
                public void failure(String message) {

                }
            });
        } catch (PushException e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty queue makes no request; otherwise every queued status is sent together.
     */
    public static void checkSendPushStatusList(Context mContext) {
        ArrayList<PushMessage> pushMessages = PushMessagePreferences.getPushMessages(mContext);
        if (pushMessages.size() != 0) {
            sendPushStatusList(mContext, pushMessages);
        }
    }

    /**
     * As with getLanguages, a failed app GUID lookup leaves checkVersionListener uncalled.
     */
    public static void checkVersionControl(Context mContext, String customer_guid, String device_version, CheckVersionListener checkVersionListener) {

        try {
            String app_guid = PushUtils.getAppGUID(mContext);
            APICalls.checkVersionControl(mContext, app_guid, customer_guid, device_version, checkVersionListener);
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    /**
     * As with getLanguages, a failed app GUID lookup leaves responseListener uncalled.
     */
    public static void setUserInfo(Context mContext, String customer_guid, ArrayList<KeyValuePair> data, ResponseListener<String> responseListener) {
        try {
            String app_guid = PushUtils.getAppGUID(mContext);
            APICalls.setUserInfo(mContext, app_guid, customer_guid, data, responseListener);
        } catch (PushException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a RECEIVED status and sends it with any earlier queued statuses in one synchronous
     * request. Synchronized on the class, so two concurrent calls of this method cannot both read
     * and clear the same queue.
     */
    public static synchronized void addStatusReceivedPushNotificationSync(final Context mContext, String id, int action, String campaign, String category) {
        if (id != null) {
            Log.d(PUSH_NOTIFICATION, "AddStatusViewed>>>" + id);
        }
        // Stays empty when the stored registration can't be read; the status is then queued
        // without a registration GUID.
        String registration_guid = "";
        try {
            Registration registration = RegistrationSharedPreference.getStored(mContext);
            registration_guid = registration.getRegistrationGuid();
        } catch (PushException e) {
            e.printStackTrace();
        }
        // The timestamp is taken now, at receipt, not when the list is later sent.
        PushMessage pushMessage = new PushMessage(id, APICallsUtils.PushStatus.RECEIVED, action, APICallsUtils.getCurrentTimeInMilliSecs(), campaign, category, registration_guid);
        PushMessagePreferences.addPushMessage(mContext, pushMessage);

        // Read then clear before sending: on success nothing more is needed, and on failure the
        // list read here is appended back. For example, two queued CLICKED statuses plus this
        // RECEIVED one give a list of three; if the request fails, all three are re-added.
        final ArrayList<PushMessage> pushMessages = PushMessagePreferences.getPushMessages(mContext);
        PushMessagePreferences.clearStoredMessages(mContext);
        if (pushMessages.size() != 0) {
            try {
                String app_guid = PushUtils.getAppGUID(mContext);

                APICalls.setPushStatusListSync(mContext, app_guid, pushMessages, new ResponseListener<String>() {
                    @Override
                    public void Success(String value) {

                    }

                    @Override
                    public void failure(String message) {
                        // Put the unsent statuses back so they are sent later
                        for (PushMessage pushMessage : pushMessages) {
                            PushMessagePreferences.addPushMessage(mContext, pushMessage);
                        }
                    }
                });
            } catch (PushException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Queues a CLICKED status with the current time, then tries to send the whole queue
     * asynchronously. Unlike the received path, the queue is cleared only after the server accepts
     * it, and this method is not synchronized.
     */
    public static void addStatusClickedPushNotification(Context mContext, String id, int action, String campaign, String category) {
        if (id != null) {
            Log.d(PUSH_NOTIFICATION, "AddStatusClicked>>>" + id);
        }
        String registration_guid = "";
        try {
            Registration registration = RegistrationSharedPreference.getStored(mContext);
            registration_guid = registration.getRegistrationGuid();
        } catch (PushException e) {
            e.printStackTrace();
        }
        PushMessage pushMessage = new PushMessage(id, APICallsUtils.PushStatus.CLICKED, action, APICallsUtils.getCurrentTimeInMilliSecs(), campaign, category, registration_guid);
        PushMessagePreferences.addPushMessage(mContext, pushMessage);

        checkSendPushStatusList(mContext);
    }

    /**
     * Acts only when the user is subscribed to FCM. A readable stored registration means nothing
     * is done, while a PushException leads to a new token and register. guid is still null if
     * getAppGUID itself threw.
     */
    public static void isRegistered(final Context mContext, final String extra) {
        FCMAdditionalMethods.isUserSubscribedToFCM(status -> {
            if (status) {
                String app_guid = null;
                try {
                    app_guid = PushUtils.getAppGUID(mContext);
                    Registration registration = RegistrationSharedPreference.getStored(mContext);
                    registration.getRegistrationGuid();
                } catch (PushException e) {
                    // No stored registration yet: fetch a token and register
                    final String guid = app_guid;
                    FCMAdditionalMethods.getFCMToken(token -> {
                        register(mContext, token, guid, extra);
                    });
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Same check, but a readable registration is reported as the failure "Already Registered".
     * Otherwise responseListener is passed on to register. Nothing is reported when the user is
     * not subscribed.
     */
    public static void isRegistered(final Context mContext, final String extra, final ResponseListener<String> responseListener) {
        FCMAdditionalMethods.isUserSubscribedToFCM(status -> {
            if (status) {
                String app_guid = null;
                try {
                    app_guid = PushUtils.getAppGUID(mContext);
                    Registration registration = RegistrationSharedPreference.getStored(mContext);
                    registration.getRegistrationGuid();
                    if (responseListener != null) {
                        responseListener.failure("Already Registered");
                    }
                } catch (PushException e) {
                    // No stored registration yet: fetch a token and register
                    final String guid = app_guid;
                    FCMAdditionalMethods.getFCMToken(token -> {
                        register(mContext, token, guid, extra, responseListener);
                    });
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unlike isRegistered, any PushException ends the check without registering. Registration
     * happens only when a stored registration exists but its GUID is the empty string.
     */
    public static void isRegisteredNew(final Context mContext, final String extra) {
        FCMAdditionalMethods.isUserSubscribedToFCM(status -> {
            if (status) {
                String app_guid;
                String registration_guid;
                try {
                    app_guid = PushUtils.getAppGUID(mContext);
                    Registration registration = RegistrationSharedPreference.getStored(mContext);
                    registration_guid = registration.getRegistrationGuid();


                } catch (PushException e) {
                    e.printStackTrace();
                    // Returning here also avoids using app_guid or registration_guid before they
                    // are assigned.
                    return;
                }
                if (registration_guid.equals("")) {
                    FCMAdditionalMethods.getFCMToken(token -> {
                        register(mContext, token, app_guid, extra);
                    });
                }
            }
        });
    }


}
