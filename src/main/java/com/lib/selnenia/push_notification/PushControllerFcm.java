/*
 * Receives FCM messages and token changes for the push library. Each incoming message is handed to
 * the PushReceiver singleton. PushReceiver picks a parser by the major part of the PushVersion
 * field, builds a Data object, and reports a received status when statistics are enabled. It then
 * builds the intent and asks PushNotificationController to show the notification. On a new token,
 * the service may force a bounded number of instance-id refreshes, then clears the saved
 * registration and registers the token again through PushProxy.
 */
package com.lib.selnenia.push_notification;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lib.selnenia.push_notification.api.PushProxy;
import com.lib.selnenia.push_notification.exception.PushException;
import com.lib.selnenia.push_notification.local.RegistrationSharedPreference;
import com.lib.selnenia.push_notification.response.Data;
import com.lib.selnenia.push_notification.response.Notification;
import com.lib.selnenia.push_notification.utils.PushUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push reciver that arrive when new push arrived
 * Note Force Refresh token: force refresh token to assure not push error on receive push
 *
 */
public class PushControllerFcm extends FirebaseMessagingService {


    /**
     * Passes the service itself as the Context used for the received-status call.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushReceiver.getInstance().handleOnMessageReceive(remoteMessage, this);
    }


    /* Force Token Refresh*/
    private static int maxNumberOfTrial = 2;  // max number Of Trial Before call of Refresh
    /**
     * Static, so the count lasts for the whole process and is shared by every service instance.
     * Once it reaches maxNumberOfTrial, the refresh branch is skipped.
     */
    private static int numberOfTrial    = 0;       //  current number Of Trial to call of Refresh
    /**
     * Compared case-insensitively with each token handled in onNewToken.
     */
    private static String oldToken      ="";        // old Token,  Used to Test if firebase send as old Token

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The instance id is read back asynchronously, and all the work happens in the listener
        // once the task completes.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // The token FCM hands over is used when the instance id cannot be read back.
                        if (task.isSuccessful() || !TextUtils.isEmpty(s)) {
                            String token = task.isSuccessful() ? task.getResult().getToken() : s;
                            // A refresh runs only when the token matches oldToken and attempts
                            // remain. With a maximum of 2, at most two refreshes happen per
                            // process.
                            if (oldToken.equalsIgnoreCase(token)
                                    && numberOfTrial < maxNumberOfTrial) {
                                if (token != null)
                                    Log.d("ForceRefresh", "OLD Token" + token);
                                try {
                                    // Deleting the instance id and requesting it again makes
                                    // Firebase issue a new token, which is expected to return
                                    // through another onNewToken call.
                                    FirebaseInstanceId.getInstance().deleteInstanceId();
                                    FirebaseInstanceId.getInstance().getInstanceId();        // force refresh
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Counted even when deleteInstanceId threw, so failed attempts
                                // also use up the limit.
                                numberOfTrial++;
                            }
                            // regular flow && Second Flow
                            if (token != null)
                                Log.d("ForceRefresh", "New" +
                                        " Token" + token);
                            // Runs for every handled token, refreshed or not. The saved
                            // registration is cleared, then the token is registered with the app
                            // GUID; a PushException is only logged.
                            RegistrationSharedPreference.clearRegistration(PushNotificationController.getInstance().getApplicationContext());
                            try {
                                String appGUID = PushUtils.getAppGUID(PushNotificationController.getInstance().getApplicationContext());
                                PushProxy.registerPushSync(PushNotificationController.getInstance().getApplicationContext(),
                                        token,
                                        appGUID);
                            } catch (PushException e) {
                                e.printStackTrace();
                                Log.e("Token Refresh", e.getMessage() + "");
                            }
                        }
                    }
                });
    }

    /**
     * called when new push arrive
     * able to fetch push element
     */
    public static class PushReceiver {
        /**
         * Created lazily on the first getInstance call and kept for the process.
         */
        private static PushReceiver instance;

        private PushReceiver() {
        }

        public static PushReceiver getInstance() {
            if (instance == null)
                instance = new PushReceiver();
            return instance;
        }


        /**
         * This method is triggered when app is on FOREGROUND / BACKGROUND
         * parse data
         */
        private void handleOnMessageReceive(RemoteMessage remoteMessage, PushControllerFcm context) {
            // Stays null when a parser throws or when the version matches neither constant. The
            // method then returns with no notification and no statistics.
            Data data = null;
            try {
                Log.d("PushNotification", "1");

                String version = "";
                // Only the major part picks the parser: "2.3" splits on the dot to "2". A missing
                // or blank field leaves version empty, which selects the old format.
                String pushVersion = remoteMessage.getData().get("PushVersion");
                if (pushVersion != null && !pushVersion.trim().equalsIgnoreCase(""))
                    version = remoteMessage.getData().get("PushVersion").split("\\.")[0];

                if (TextUtils.isEmpty(version)) {
                    data = onOldPushReceived(remoteMessage);
                } else if (version.trim().equalsIgnoreCase(PushNotificationController.PUSH_VERSION_1)) {
                    data = onPushVersion_1_Received(remoteMessage);
                } else if (version.trim().equalsIgnoreCase(PushNotificationController.PUSH_VERSION_2)) {
                    data = onPushVersion_2_Received(remoteMessage);
                }

                Log.d("PushNotification", "2");

            } catch (Exception ex) {
                ex.printStackTrace();
                if (ex.getMessage() != null)
                    Log.d("PushNotification", ex.getMessage() + "");
            }

            if (data == null) {
                Log.d("PushNotification", "Data Null");
                return;
            }

            // A received status is sent only for a push with an id and with statistics enabled;
            // onOldPushReceived sets no push id.
            if (data.getPushID() != null) {
                Log.d("PushNotification", "Push ID Null");
                if (data.getEnableStatistics())
                    PushProxy.addStatusReceivedPushNotificationSync(context, data.getPushID(), data.getIsBroadcast(), data.getRefId(), data.getPushVersion());

            }

            // The hook runs before the notification is built.
            onPushReceived(remoteMessage);
            onMessage(data);

        }


        /**
         * Title and body come from a JSON string stored in the data map under the notification
         * key. A missing title or body throws JSONException and drops the push, while a missing
         * image only leaves it empty.
         */
        private Data onPushVersion_1_Received(RemoteMessage remoteMessage) throws JSONException {
            // ====================================
            //       Notification
            // ====================================
            String title = new JSONObject((String) remoteMessage.getData().get(PushNotificationController.MESSAGE_NOTIFICATION_OBJECT)).getString(PushNotificationController.KEY_TITLE);
            String body = new JSONObject((String) remoteMessage.getData().get(PushNotificationController.MESSAGE_NOTIFICATION_OBJECT)).getString(PushNotificationController.KEY_BODY);
            String image = "";

            try {
                image = new JSONObject((String) remoteMessage.getData().get(PushNotificationController.MESSAGE_NOTIFICATION_OBJECT)).getString("image");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ====================================
            //      READ REF ID
            // ====================================
            String ref_id = "";
            String push_version = "";
            try {
                ref_id = remoteMessage.getData().get(PushNotificationController.KEY_REF_ID);
                push_version = remoteMessage.getData().get(PushNotificationController.KEY_PUSH_VERSION);
            } catch (Exception e) {

            }
            // Null becomes "", so Data always gets a non-null ref id and version.
            ref_id = ref_id == null ? "" : ref_id;
            push_version = push_version == null ? "" : push_version;

            // ====================================
            //      READ IS ENABLE STATISTICS
            // ====================================
            boolean isEnableStatistics = false;
            try {
                // A missing key makes toLowerCase throw; the exception is caught, and statistics
                // stay off.
                isEnableStatistics = Boolean.parseBoolean(remoteMessage.getData().get(PushNotificationController.KEY_IS_ENABLESTATISTICS).toLowerCase());
            } catch (Exception e) {

            }

            // parseBoolean gives false for an absent close flag or any value other than "true".
            // The broadcast flag must be an integer string, or the push is dropped by the caller's
            // catch.
            return new Data()
                    .setCloseOnClick(Boolean.parseBoolean(remoteMessage.getData().get(PushNotificationController.KEY_CLOSE_ON_CLICK)))
                    .setDataPayload(remoteMessage.getData().get(PushNotificationController.KEY_DATA_PAYLOAD))
                    .setPushID(remoteMessage.getData().get(PushNotificationController.KEY_PUSH_ID))
                    .setIsBroadcast(Integer.parseInt(remoteMessage.getData().get(PushNotificationController.KEY_IS_BROADCAST)))
                    .setPushVersion(push_version)
                    .setRefId(ref_id)
                    .setNotification(new Notification(title, body, image == null ? "" : image))
                    .setEnableStatistics(isEnableStatistics);
        }


        /**
         * Version 2 takes title and body from the FCM notification block instead of the data map.
         * The badge comes from a JSON string under "notification" and stays 0 when it is missing
         * or not a number.
         */
        private Data onPushVersion_2_Received(RemoteMessage remoteMessage) throws JSONException {
            // ====================================
            //       Notification
            // ====================================
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            int badge = 0;
            try {
                badge = Integer.parseInt(new JSONObject((String) remoteMessage.getData().get("notification")).getString("badge"));
            } catch (Exception e) {
            }

            // ====================================
            //      READ REF ID
            // ====================================
            String ref_id = "";
            String push_version = "";
            try {
                ref_id = remoteMessage.getData().get(PushNotificationController.KEY_REF_ID);
                push_version = remoteMessage.getData().get(PushNotificationController.KEY_PUSH_VERSION);
            } catch (Exception e) {

            }
            ref_id = ref_id == null ? "" : ref_id;
            push_version = push_version == null ? "" : push_version;

            // ====================================
            //      READ IS ENABLE STATISTICS
            // ====================================
            boolean isEnableStatistics = false;
            try {
                isEnableStatistics = Boolean.parseBoolean(remoteMessage.getData().get(PushNotificationController.KEY_IS_ENABLESTATISTICS).toLowerCase());
            } catch (Exception e) {

            }

            return new Data()
                    .setCloseOnClick(Boolean.parseBoolean(remoteMessage.getData().get(PushNotificationController.KEY_CLOSE_ON_CLICK)))
                    .setDataPayload(remoteMessage.getData().get(PushNotificationController.KEY_DATA_PAYLOAD))
                    .setPushID(remoteMessage.getData().get(PushNotificationController.KEY_PUSH_ID))
                    .setIsBroadcast(Integer.parseInt(remoteMessage.getData().get(PushNotificationController.KEY_IS_BROADCAST)))
                    .setPushVersion(push_version)
                    .setRefId(ref_id)
                    .setNotification(new Notification(title, body, "", badge))
                    .setEnableStatistics(isEnableStatistics);
        }


        /**
         * The old format carries only notification text and the data payload. No push id, ref id,
         * version or statistics flag is set.
         */
        private Data onOldPushReceived(RemoteMessage
                                               remoteMessage) throws JSONException {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            Data data = new Data()
                    .setNotification(new Notification(title, body, ""));   // OLD Push Not Require Image

            // OLD PUSH =>  set Data Payload

            if (remoteMessage.getData() != null)
                data.setDataPayload(remoteMessage.getData().get(PushNotificationController.KEY_DATA_PAYLOAD));
            return data;
        }


        /**
         * The notification is created with the intent built for this same Data.
         */
        public void onMessage(Data data) {
            Intent intent = getPendingIntent(data);
            PushNotificationController.getInstance().createNotification(intent, data);
        }

        /**
         * The Data is stored under RECEIVED_NOTIFICATION before the controller's setPendingIntent
         * call, and the same intent object passed to that call is returned.
         */
        public Intent getPendingIntent(Data data) {

            Intent pendingIntent = new Intent();
            pendingIntent.putExtra(PushNotificationController.RECEIVED_NOTIFICATION, data);
            // Let the controller complete the intent for this push
            PushNotificationController.getInstance().setPendingIntent(pendingIntent, data);
            return pendingIntent;
        }

        /**
         * An empty hook called for every parsed push, just before onMessage.
         */
        private void onPushReceived(RemoteMessage remoteMessage) {
            // This method is called when a message received.
        }
    }


}
