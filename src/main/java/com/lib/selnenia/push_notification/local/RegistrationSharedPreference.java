/*
 * Stores a Registration (its GUID and settings list) and arbitrary Gson-serialized objects under
 * caller-chosen keys, all in one preferences file. store writes what getStored later rebuilds, and
 * clearRegistration or clearAll reset it. The generic helpers write any object as JSON.
 * getPrefArraylist reads arrays element by element with an Expose-only Gson, while getPrefObject
 * and getStored use a plain Gson that maps every field. Every write uses commit, which blocks
 * until saved.
 */
package com.lib.selnenia.push_notification.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.push_notification.api.model.Registration;
import com.lib.selnenia.push_notification.api.model.RegistrationSetting;
import com.lib.selnenia.push_notification.exception.PushException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * All keys live in the same "com.selnenia.fcm" file as PushMessagePreferences, so clearAll also
 * wipes stored push messages.
 */
public class RegistrationSharedPreference {
    private static final String APP_PACKAGE_NAME = "appPackageName";

    /**
     * Default returned by getAppPackageName when no package name has been stored, for example
     * after clearAll.
     */
    private static final String PACKAGE_NAME = "com.selnenia.fcm";

    private static final String PREFERENCES = "com.selnenia.fcm";

    private static final String REGISTRATION_ID = "RegistrationID";
    private static final String REGISTRATION_SETTINGS = "RegistrationSettings";


    private static final String PREF_ZONE = "PREF_ZONE";


    /**
     * Checks only that the GUID key exists. clearRegistration's putString with null removes the
     * key, so this returns false afterwards.
     */
    public static boolean isStored(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES, 0);
        return preferences.contains(REGISTRATION_ID);
    }

    /**
     * With no stored GUID, returns a Registration whose GUID is "" and whose settings list is
     * never set. Settings are parsed only when a GUID exists.
     */
    public static Registration getStored(Context ctx) throws PushException {

        Registration registration = new Registration();
        SharedPreferences preferences = ctx.getSharedPreferences(PREFERENCES, 0);
        registration.setRegistrationGuid(preferences.getString(REGISTRATION_ID, null));

        if (registration.getRegistrationGuid() == null) {
            registration.setRegistrationGuid("");
            return registration;
        }

        String regSettings = preferences.getString(REGISTRATION_SETTINGS, null);

        if (regSettings != null) {
            Type listType = new TypeToken<ArrayList<RegistrationSetting>>() {
            }.getType();
            Gson gson = new Gson();
            // Plain Gson, so all fields of RegistrationSetting are mapped, not only @Expose ones.
            registration.setRegistrationSettingsList((ArrayList<RegistrationSetting>) gson.fromJson(regSettings, listType));
        }

        return registration;
    }

    public static void store(Context ctx, Registration registration) throws PushException {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES, 0);
        SharedPreferences.Editor editor = settings.edit();
        // A null GUID removes the key, so isStored becomes false.
        editor.putString(REGISTRATION_ID, registration.getRegistrationGuid());
        if (registration.getRegistrationSettingsList() != null) {

            // A null or empty list leaves any earlier stored settings in place. For example,
            // storing 3 settings and then a Registration with an empty list still lets getStored
            // return the 3.
            if (registration.getRegistrationSettingsList().size() != 0) {
                editor.putString(REGISTRATION_SETTINGS, new Gson().toJson(registration.getRegistrationSettingsList()));
            }
        }
        editor.commit();
    }

    public static <T> ArrayList<T> getArrayList(Context mContext, String key, Class<T> className) {
        return getPrefArraylist(key, mContext, className);
    }

    public static boolean putArrayOfObject(Context mContext, ArrayList<?> mObject, String preference) {
        return savePrefObject(mObject, preference, mContext);
    }

    /**
     * Returns false only for a null object. Otherwise it returns true without checking the commit
     * result.
     */
    public static boolean savePrefObject(Object mObject, String preference, Context mContext) {
        if (mObject == null)
            return false;

        SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES, 0);
        SharedPreferences.Editor editor1 = settings.edit();
        Gson gson = new Gson();
        String json1 = gson.toJson(mObject);
        editor1.putString(preference, json1);
        editor1.commit();
        return true;
    }

    private static <T> ArrayList<T> getPrefArraylist(String preference, Context mContext, Class<T> classname) {
        try {
            SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES, 0);
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            builder.excludeFieldsWithModifiers(Modifier.TRANSIENT);
            Gson gson = builder.create();
            String str = settings.getString(preference, null);
            if (str == null) {
                return null;
            }
            // Throws for text that is not a JSON array; the outer catch turns that into null.
            JSONArray jsonArray = new JSONArray(str);
            ArrayList<T> mylist = new ArrayList<T>();
            try {

                for (int i = 0; i < jsonArray.length(); i++) {
                    T item = gson.fromJson(jsonArray.get(i).toString(), classname);
                    mylist.add(item);
                }
            } catch (Exception e) {
                // keep the items parsed so far
            }
            return mylist;
        } catch (Exception e) {
            return null;
        }

    }

    public static <T> T getPrefObject(String preference, Context mContext, Class<T> classname) {
        T object = null;
        try {
            SharedPreferences settings = mContext.getSharedPreferences(PREFERENCES, 0);
            Gson gson = new Gson();
            String json = settings.getString(preference, "");
            if (json.length() > 0) {
                object = gson.fromJson(json, classname);
            }
        } catch (Exception e) {
            object = null;
        }
        return object;
    }


    public static void clearRegistration(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(REGISTRATION_ID, null);
        editor.putString(REGISTRATION_SETTINGS, null);
        editor.commit();
    }

    public static void clearAll(Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES, 0);
        SharedPreferences.Editor editor = settings.edit();
        // Removes every key in the file, including the stored package name, which then falls back
        // to PACKAGE_NAME.
        editor.clear();
        editor.commit();
    }

    public static String getAppPackageName(Context context) {
        return context.getSharedPreferences(PREFERENCES, 0).getString(APP_PACKAGE_NAME, PACKAGE_NAME);
    }

    public static void setAppPackageName(Context context, String p) {
        context.getSharedPreferences(PREFERENCES, 0).edit().putString(APP_PACKAGE_NAME, p).commit();
    }
}
