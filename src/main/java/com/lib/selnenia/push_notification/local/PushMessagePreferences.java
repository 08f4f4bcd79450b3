/*
 * Appends received push messages to one stored JSON list and reads that list back. Each add reads
 * the whole list, appends one message and rewrites the full string. Clearing writes an empty
 * string, and the reader turns that into an empty list.
 */
package com.lib.selnenia.push_notification.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.push_notification.api.model.PushMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps received push messages as one JSON array string in the shared "com.selnenia.fcm"
 * preferences file, the same file RegistrationSharedPreference uses.
 */
public class PushMessagePreferences {

    public final static String PREFERENCES = "com.selnenia.fcm";
    private static final String PUSH_MESSAGE_LIST = "PushMessageList";

    /**
     * Read-append-write is synchronized on the class so two concurrent adds cannot both read the
     * same list and drop one message. getPushMessages is not synchronized, so reads can run
     * alongside it.
     */
    public synchronized static void addPushMessage(Context ctx, PushMessage pushMessage) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFERENCES, 0).edit();
        ArrayList<PushMessage> storedMessages = getPushMessages(ctx);
        storedMessages.add(pushMessage);
        Gson gson = new Gson();
        editor.putString(PUSH_MESSAGE_LIST, gson.toJson(storedMessages));
        // commit writes synchronously and blocks the caller until the preferences are saved.
        editor.commit();
    }

    public static ArrayList<PushMessage> getPushMessages(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES, 0);
        Type listType = new TypeToken<ArrayList<PushMessage>>() {
        }.getType();
        // A missing key and the empty string written by clearStoredMessages both yield a new empty
        // list, so callers get a list to add to.
        String listJson = settings.getString(PUSH_MESSAGE_LIST, "");
        if (TextUtils.isEmpty(listJson))
            return new ArrayList<PushMessage>();
        Gson gson = new Gson();
        ArrayList<PushMessage> list = gson.fromJson(listJson, listType);
        return list;
    }

    public synchronized static void clearStoredMessages(Context ctx) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(PREFERENCES, 0).edit();
        // Writes "" instead of removing the key; getPushMessages treats both the same.
        editor.putString(PUSH_MESSAGE_LIST, "");
        editor.commit();
    }
}
