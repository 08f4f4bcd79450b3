/*
 * Drives push-library calls against the backend once the device has registered. register() starts
 * the app, hands the FCM service a new token and returns the RegistrationID it saves under
 * "com.selnenia.fcm". Each call gets a listener from listener(), and await() or response() then
 * blocks for that call's answer. Results are checked in the backend's JSON (registrations, user
 * info, statuses) and in local preferences.
 */
package com.selnenia.shababtv.libcalls;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lib.selnenia.push_notification.PushControllerFcm;
import com.lib.selnenia.push_notification.PushNotificationController;
import com.lib.selnenia.push_notification.local.PushMessagePreferences;
import com.lib.selnenia.push_notification.local.RegistrationSharedPreference;
import com.lib.selnenia.push_notification.api.APICalls;
import com.lib.selnenia.push_notification.api.APICallsUtils;
import com.lib.selnenia.push_notification.api.PushProxy;
import com.lib.selnenia.push_notification.api.listener.ResponseListener;
import com.lib.selnenia.push_notification.api.model.ApiResponse;
import com.lib.selnenia.push_notification.api.model.KeyValuePair;
import com.lib.selnenia.push_notification.api.model.PushMessage;
import com.lib.selnenia.push_notification.api.model.Zone;
import com.lib.selnenia.push_notification.fcm.FCMAdditionalMethods;
import com.lib.selnenia.push_notification.get_settings.SettingDetail;
import com.lib.selnenia.push_notification.get_settings.SettingHeader;
import com.selnenia.shababtv.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Push library calls no screen makes, after the device registered through FCM's new token:
 * notification settings (get, set), languages, platforms, user info, zones, topics, unregister, a single
 * push status.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExtrasTest extends AppTestBase {

    /**
     * Robolectric's application context, shared by every library call and preference read below.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The one slot that listener() and await() share, so a test must await each call's answer
     * before it starts the next call.
     */
    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    @Test
    public void settingsLanguagesPlatformsUserInfoAndUnregisterReachTheStandIn() throws Exception {
        // The returned registration GUID is how setting() finds this device's record in the
        // backend.
        String guid = register("token-x");
        PushNotificationController push = PushNotificationController.getInstance();
        push.getRegistrationSettings(app, null, listener());
        List<SettingHeader> headers = response("Success");
        // The second setting of the first header is expected to be "Daily digest" and off (0), so
        // switching it to true shows up as a change.
        SettingDetail digest = headers.get(0).getSettings().get(1);
        assertEquals("Daily digest", digest.getName());
        assertEquals(0, (int) digest.getValue());
        push.setRegistrationSetting(app, digest.getRegistrationSettingID(), true, listener());
        await("Success");
        // The backend stores the true sent above as the number 1.
        assertEquals(1, setting(guid, digest.getRegistrationSettingID()).get("Value").getAsInt());

        PushProxy.getLanguages(app, listener());
        // The explicit type argument lets the generic response() give a list whose size alone is
        // checked.
        assertEquals(3, this.<List<?>>response("Success").size());
        APICalls.getPlatforms(app, push.getAppGuid(), listener());
        assertEquals(2, this.<List<?>>response("Success").size());

        KeyValuePair age = new KeyValuePair();
        age.setKey("Age");
        age.setValue("30");
        ArrayList<KeyValuePair> info = new ArrayList<>();
        info.add(age);
        PushProxy.setUserInfo(app, "user-1", info, listener());
        await("Success");
        // The first stored user-info entry, which holds the user GUID and the key/value pairs that
        // were sent.
        JsonObject saved = backend.pushUserInfo().get(0).getAsJsonObject();
        assertEquals("user-1", saved.get("UserGuid").getAsString());
        assertEquals("30", saved.getAsJsonArray("UserInfo").get(0).getAsJsonObject().get("Value").getAsString());

        PushProxy.unRegister(app, listener());
        await("Success");
        // Unregistering clears the backend record and the locally saved RegistrationID.
        assertEquals(0, backend.pushRegistrations().size());
        assertNull(app.getSharedPreferences("com.selnenia.fcm", 0).getString("RegistrationID", null));
        // With nothing registered any more, a second unregister must answer "failure".
        PushProxy.unRegister(app, listener());
        await("failure");
    }

    @Test
    public void zonesAreListedAndOnlyAKnownZoneIsSetAndTopicsAreTakenByFcm() throws Exception {
        String guid = register("token-z");
        String appGuid = PushNotificationController.getInstance().getAppGuid();
        APICalls.getZones(app, "token-z", appGuid, listener());
        List<Zone> zones = response("Success");
        assertEquals("BEY", zones.get(0).getIdentity());
        assertEquals(50000, zones.get(0).getDiameter());
        // A known zone code is accepted and written to the registration, while the unknown "XXX"
        // below must fail.
        APICalls.setZone(app, "CAI", guid, "token-z", appGuid, listener());
        await("Success");
        assertEquals("CAI", backend.pushRegistrations().get(0).getAsJsonObject().get("Zone").getAsString());
        APICalls.setZone(app, "XXX", guid, "token-z", appGuid, listener());
        await("failure");
        // The launcher fetched the zones; a fix in Beirut gives Beirut as the nearest zone holding it.
        waitFor(() -> RegistrationSharedPreference.getArrayList(app, "ZONES", Zone.class) != null);
        // The registration holds "CAI" at this point, so the backend record switching to "BEY"
        // proves setMyzone chose and sent a zone.
        PushNotificationController.getInstance().setMyzone(33.90, 35.50);
        waitFor(() -> "BEY".equals(backend.pushRegistrations().get(0).getAsJsonObject().get("Zone").getAsString()));

        // These calls take no listener; the test only requires that they return without throwing.
        FCMAdditionalMethods.subscribeToATopic("news");
        FCMAdditionalMethods.unSubscribeToATopic("news");
    }

    @Test
    public void aSingleStatusSentLeavesTheQueuedStatusesForTheirOwnSend() throws Exception {
        String guid = register("token-s");
        // Queued locally as RECEIVED, apart from the CLICKED status sent directly on the next
        // line.
        PushMessagePreferences.addPushMessage(app, new PushMessage("queued", APICallsUtils.PushStatus.RECEIVED, 0, 1L, null, null, guid));
        PushProxy.sendPushStatus(app, new PushMessage("single", APICallsUtils.PushStatus.CLICKED, 0, 2L, null, null, guid));
        // a later call on the same serial queue: once it answers, the single status's answer is handled
        PushProxy.getLanguages(app, listener());
        await("Success");
        JsonArray statuses = backend.pushStatuses();
        // The newest status the backend holds is the single one.
        assertEquals("single", statuses.get(statuses.size() - 1).getAsJsonObject().get("PushID").getAsString());
        // The queued status is still first in the local queue, so sending the single status did
        // not flush it.
        assertEquals("queued", PushMessagePreferences.getPushMessages(app).get(0).getId());
    }

    //region helpers
    private String register(String token) throws Exception {
        startApp();
        // Robolectric builds the FCM service through its lifecycle, and onNewToken starts the
        // registration.
        Robolectric.setupService(PushControllerFcm.class).onNewToken(token);
        // Returns the RegistrationID once registration has saved it.
        return waitFor(() -> app.getSharedPreferences("com.selnenia.fcm", 0).getString("RegistrationID", null));
    }

    @SuppressWarnings("unchecked")
    private <T> ResponseListener<T> listener() {
        // The class literal is raw, hence the unchecked conversion to the caller's
        // ResponseListener type.
        return Calls.into(ResponseListener.class, answer);
    }

    private Object await(String expected) throws Exception {
        return Calls.await(answer, expected);
    }

    @SuppressWarnings("unchecked")
    private <T> T response(String expected) throws Exception {
        // The cast is unchecked: a wrong T only fails later, with a ClassCastException where the
        // data is used.
        return ((ApiResponse<T>) await(expected)).getData();
    }

    /**
     * Finds the registration with the given GUID, then the setting with the given id inside any of
     * its headers; gives null if either is absent.
     */
    private JsonObject setting(String guid, String id) {
        for (JsonElement r : backend.pushRegistrations()) {
            if (!guid.equals(r.getAsJsonObject().get("RegistrationGuid").getAsString())) continue;
            // Each header of the registration has its own "Settings" array, and the details inside
            // it are what hold "RegistrationSetting".
            for (JsonElement h : r.getAsJsonObject().getAsJsonArray("Settings"))
                for (JsonElement d : h.getAsJsonObject().getAsJsonArray("Settings"))
                    if (id.equals(d.getAsJsonObject().get("RegistrationSetting").getAsString())) return d.getAsJsonObject();
        }
        return null;
    }
    //endregion
}
