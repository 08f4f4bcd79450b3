package com.lib.selnenia.push_notification.fcm;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMAdditionalMethods {

    /**
     * Subscribes the user to an FCM topic
     *
     * @param topic the topic name
     */

    public static void subscribeToATopic(String topic){
        // The returned task is ignored, so the caller gets no sign of whether the subscription
        // succeeded.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }



    /**
     * Unsubscribes the user from an FCM topic
     * @see FCMAdditionalMethods#subscribeToATopic(String)
     *
     * @param topic the topic name
     */

    public static void unSubscribeToATopic(String topic){
        // As with subscribing, the result is not reported back.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }



    /**
     * Checks if an FCM token could be obtained from the FCM servers
     * A failed request or an empty token counts as not subscribed
     *
     * @param inter callback receiving the result
     */
    public static void isUserSubscribedToFCM(final isUserSubscribedToFCM inter){

        // The catch covers only synchronous failures such as Firebase not being initialised;
        // asynchronous failures reach the else branch.
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            if (task.isSuccessful()){
                                String subscriberId = task.getResult().getToken();
                                // A successful request with a null or empty token still counts as
                                // not subscribed.
                                inter.isUserSubscribedToFCM(!TextUtils.isEmpty(subscriberId));
                            }else{
                                inter.isUserSubscribedToFCM(false);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            // The callback is invoked on every path, exactly once, so callers can rely on getting
            // an answer.
            inter.isUserSubscribedToFCM(false);
        }
    }




    /**
     * Gets the FCM token of the device
     * Passes the token, or null if the request failed
     *
     * @param inter callback receiving the token
     */

    public static void getFCMToken(final getFCMToken inter){

        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(Task<InstanceIdResult> task) {
                            if (task.isSuccessful()){
                                String subscriberId = task.getResult().getToken();
                                // The token may be null or empty even on success; callers must
                                // check it.
                                inter.FCMToken(subscriberId);
                            }else{
                                inter.FCMToken(null);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            inter.FCMToken(null);
        }
    }
}
