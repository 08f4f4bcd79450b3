package com.ralvarel.selnenia.b_profile.api_handler.user_data;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnenia.core.common_resources.utils.TimeUtils;
import com.google.gson.Gson;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;

/**
 * The type User provider.
 */
public class UserProvider {

    private static UserProvider instance;

    /**
     * The Tag shared preferrences.
     */
    public static final String TAG_SHARED_PREFERRENCES = "UserProvider_PREFERRENCES";
    /**
     * TAG_USER and the two timestamp keys share the file named by TAG_SHARED_PREFERRENCES, which
     * is public so other code can open it.
     */
    private static final String TAG_USER = "TAG_USER";
    private static final String TAG_LAST_AUTHENTICATION = "TAG_LAST_AUTHENTICATION";
    private static final String TAG_LAST_FAILED_AUTHENTICATION = "TAG_LAST_FAILED_AUTHENTICATION";
    private static final String TAG_FIRST_TIME = "TAG_FIRST_TIME";

    private UserProvider() {

    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static UserProvider getInstance() {
        if (instance == null) {
            instance = new UserProvider();
        }
        return instance;
    }

    /**
     * Store.
     *
     * @param context the context
     * @param user    the user
     */
    public void store(Context context, User user) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = profilePreferences.edit();

        String tag = TAG_USER;
        editor.remove(tag);
        // A null user is stored as the text "null", which getUser reads back as null; logout
        // relies on this.
        editor.putString(tag, new Gson().toJson(user));

        tag = TAG_LAST_AUTHENTICATION;
        editor.remove(tag);
        // Every store, including logout, also stamps TAG_LAST_AUTHENTICATION with the current
        // time.
        editor.putLong(tag, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Sets audio preference.
     *
     * @param context the context
     * @param flag    the flag
     */
    public void setAudioPref(Context context, boolean flag) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = profilePreferences.edit();
        editor.putBoolean("isAudio", flag);
        editor.commit();
    }

    /**
     * Gets audio preference.
     *
     * @param context the context
     * @return the audio preference, true by default
     */
    public boolean getAudioPref(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        return profilePreferences.getBoolean("isAudio", true);
    }


    /**
     * Sets stream url.
     *
     * @param context   the context
     * @param streamUrl the stream url
     */
    public void setStreamUrl(Context context, String streamUrl) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = profilePreferences.edit();
        editor.putString("setStreamUrl", streamUrl);
        editor.commit();
    }

    /**
     * Gets stream url.
     *
     * @param context   the context
     * @return the stream url
     */
    public String getStreamUrl(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        return profilePreferences.getString("setStreamUrl", "");
    }

    /**
     * Sets first time.
     *
     * @param context the context
     * @param flag    the flag
     */
    public void setFirstTime(Context context, boolean flag) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = profilePreferences.edit();
        editor.putBoolean(TAG_FIRST_TIME, flag);
        editor.commit();
    }


    /**
     * Gets first time.
     *
     * @param context the context
     * @return the first time
     */
    public boolean getFirstTime(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        return profilePreferences.getBoolean(TAG_FIRST_TIME, true);
    }

    /**
     * Store last authentication.
     *
     * @param context the context
     */
    public void storeLastAuthentication(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = profilePreferences.edit();

        // This method writes the failed-authentication key despite its name.
        String tag = TAG_LAST_FAILED_AUTHENTICATION;
        editor.remove(tag);
        editor.putLong(tag, System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Gets user.
     *
     * @param context the context
     * @return the user
     */
    public User getUser(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);

        // A missing entry yields null, which Gson returns as a null User.
        String jsonString = profilePreferences.getString(TAG_USER, null);

        Gson gson = new Gson();
        User user = gson.fromJson(jsonString, User.class);

        return user;
    }

    /**
     * Gets last authentication.
     *
     * @param context the context
     * @return the last authentication
     */
    public String getLastAuthentication(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        // The stamp is in milliseconds, TimeUtils takes seconds. A missing value is 0, passed as
        // epoch time.
        return TimeUtils.getDateTimeFromMillis(profilePreferences.getLong(TAG_LAST_AUTHENTICATION, 0) / 1000
                , 3);
    }

    /**
     * Gets last failed authentication.
     *
     * @param context the context
     * @return the last failed authentication
     */
    public String getLastFailedAuthentication(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(TAG_SHARED_PREFERRENCES, Context.MODE_PRIVATE);
        return TimeUtils.getDateTimeFromMillis(profilePreferences.getLong(TAG_LAST_FAILED_AUTHENTICATION, 0) / 1000
                , 3);
    }

    /**
     * Change password.
     *
     * @param context     the context
     * @param newPassword the new password
     */
    public void changePassword(Context context, String newPassword) {
        // After logout or before any store getUser returns null, and setPassword then throws
        // NullPointerException.
        User user = getUser(context);
        user.setPassword(newPassword);
        store(context, user);
    }

    /**
     * Logout.
     *
     * @param context the context
     */
    public void logout(Context context) {
        // Storing null clears the user but stamps a new last-authentication time.
        store(context, null);
    }
}
