/*
 * Keeps the signed-in profile (as Gson JSON) and coin balances in one private SharedPreferences
 * file, and assembles the request used to create a profile. generateProfileRequest takes names
 * from the first Gmail-style account on the device, splitting its local part on a dot. It falls
 * back to "Avatar" or "Nickname" plus three characters of a time-and-counter string, and adds the
 * Wi-Fi IP and the given coordinates. buildProfile joins such a request with a server-supplied ID
 * and GUID into a Profile, which updateProfile stores and getProfile reads back. logoutProfile
 * overwrites the stored profile with the JSON text for null, so getProfile then returns null.
 */
package com.ralvarel.selnenia.b_profile.api_handler.user_data;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Patterns;

import com.selnenia.core.common_resources.BaseActivity;
import com.google.gson.Gson;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiCreateProfileRequest;

import java.util.regex.Pattern;

/**
 * The type Profile provider.
 */
public class ProfileProvider {

    /**
     * The file name and keys locate stored data, so renaming any of them leaves values already
     * saved under the old name unreachable.
     */
    private static final String SHARED_PREFERRECES = "SHARED_PREFERENCES_PROFILE_PROVIDER";
    private static final String TAG_PROFILE = "TAG_PROFILE11";
    private static final String TAG_COINS = "TAG_COINS";
    private static final String TAG_FREE_COINS = "TAG_FREE_COINS";
    private static ProfileProvider instance;
    /**
     * Incremented by every generateUniqueID call and never reset.
     */
    private int counter = 0;

    private ProfileProvider() {

    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public synchronized static ProfileProvider getInstance() {
        if (instance == null) {
            instance = new ProfileProvider();
        }
        return instance;
    }

    private static final String TAG_PROFILE_DUMMY = "TAG_PROFILE_DUMMY";

    /**
     * Logout profile.
     *
     * @param context the context
     */
    public void logoutProfile(Context context) {
        // A null context falls back to the current activity. Only this method and getProfile do
        // so; the other methods need a non-null context.
        if (null == context) {
            context = BaseActivity.getCurrentActivity();
        }
        SharedPreferences profilePreferences = context.getSharedPreferences(SHARED_PREFERRECES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = profilePreferences.edit();
        String tag = TAG_PROFILE;
        editor.remove(tag);
        // toJson(null) writes the text "null". commit writes synchronously, so a following
        // getProfile sees it.
        editor.putString(TAG_PROFILE, new Gson().toJson(null));
        editor.commit();
    }

    /**
     * Gets profile.
     *
     * @param context the context
     * @return the profile
     */
    public Profile getProfile(Context context) {
        if (null == context) {
            context = BaseActivity.getCurrentActivity();
        }
        SharedPreferences profilePreferences = context.getSharedPreferences(SHARED_PREFERRECES, Context.MODE_PRIVATE);
        // Both a missing key ("") and the logout value "null" make Gson return null, so callers
        // must handle a null profile.
        String jsonString = profilePreferences.getString(TAG_PROFILE, "");
        Gson gson = new Gson();
        Profile Profile = gson.fromJson(jsonString, Profile.class);

        return Profile;
    }

    /**
     * Sets user coins.
     *
     * @param context the context
     * @param coins   the coins
     */
    public void setUserCoins(Context context, String coins) {
        SharedPreferences profilePreferences = context.getSharedPreferences(SHARED_PREFERRECES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = profilePreferences.edit();
        editor.putString(TAG_COINS,coins);
        editor.commit();
    }

    /**
     * Gets user coins.
     *
     * @param context the context
     * @return the user coins
     */
    public String getUserCoins(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(SHARED_PREFERRECES, Context.MODE_PRIVATE);
        // Returns "" until setUserCoins has run. Balances are kept as text and are not parsed
        // here.
        return profilePreferences.getString(TAG_COINS,"");
    }

    /**
     * Sets user free coins.
     *
     * @param context   the context
     * @param freecoins the freecoins
     */
    public void setUserFreeCoins(Context context, String freecoins) {
        SharedPreferences profilePreferences = context.getSharedPreferences(SHARED_PREFERRECES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = profilePreferences.edit();
        editor.putString(TAG_FREE_COINS,freecoins);
        editor.commit();
    }

    /**
     * Gets user free coins.
     *
     * @param context the context
     * @return the user free coins
     */
    public String getUserFreeCoins(Context context) {
        SharedPreferences profilePreferences = context.getSharedPreferences(SHARED_PREFERRECES, Context.MODE_PRIVATE);
        return profilePreferences.getString(TAG_FREE_COINS,"");
    }

    /**
     * Update profile.
     *
     * @param context the context
     * @param profile the profile
     */
    public void updateProfile(Context context, Profile profile) {
        Gson gson = new Gson();
        SharedPreferences profilePreferences = context.getSharedPreferences(SHARED_PREFERRECES, Context.MODE_PRIVATE);
        // Passing a null profile stores "null", the same state logoutProfile leaves.
        String jsonString = gson.toJson(profile);
        SharedPreferences.Editor editor = profilePreferences.edit();
        String tag = TAG_PROFILE;
        editor.remove(tag);
        editor.putString(TAG_PROFILE, jsonString);
        editor.commit();
    }

    /**
     * Generate profile request api create profile request.
     *
     * @param context   the context
     * @param longitude the longitude
     * @param latitude  the latitude
     * @return the api create profile request
     */
    public ApiCreateProfileRequest generateProfileRequest(final Context context, final double longitude, double latitude) {

        ApiCreateProfileRequest apiCreateProfileRequest = new ApiCreateProfileRequest();

        String firstName = null;
        String lastName = null;
        String nickName = null;
        // Gives "" when no account matches. getUserInfo("") finds no "@" and leaves every name
        // null, so all generated names are used.
        final String userEmail = getUserEmail(context);

        // Any exception while splitting the address leaves all three names null, and the generated
        // fallbacks apply.
        try {
            UserInfo userInfo = getUserInfo(userEmail);
            firstName = userInfo.firstName;
            lastName = userInfo.lastName;
            nickName = userInfo.nickname;
        } catch (Exception e) {
            e.printStackTrace();
        }


        final String ipAddress = getIpAddress(context);

        apiCreateProfileRequest.setFirstName(isStringEmpty(firstName) ? generateFirstName() : firstName);

        apiCreateProfileRequest.setLastName(isStringEmpty(lastName) ? generateLastName() : lastName);

        apiCreateProfileRequest.setName(isStringEmpty(nickName) ? generateName() : nickName);

        apiCreateProfileRequest.setNickname(isStringEmpty(nickName) ? generateNickname() : nickName);

        apiCreateProfileRequest.setMobile(isStringEmpty(null) ? null : null);


        apiCreateProfileRequest.setIPAddress(isStringEmpty(ipAddress) ? null : ipAddress);

        // String.valueOf(double) is never empty, so the coordinates are always set, e.g. 0.0
        // becomes "0.0".
        apiCreateProfileRequest.setLongitude(isStringEmpty(String.valueOf(longitude)) ? null : String.valueOf(longitude));

        apiCreateProfileRequest.setLatitude(isStringEmpty(String.valueOf(latitude)) ? null : String.valueOf(latitude));

        apiCreateProfileRequest.setCountryIETF("EN");

        apiCreateProfileRequest.setEmail(null);

        apiCreateProfileRequest.setLanguagesIETF("EN");

        apiCreateProfileRequest.setCountryOfOriginIETF("EN");

        return apiCreateProfileRequest;
    }

    private String generateNickname() {
        String nickName = "Nickname";

        // generateUniqueID begins with the millisecond clock, so these three characters are its
        // leading digits. The counter never reaches them, and names made close together share the
        // same suffix.
        nickName += generateUniqueID().substring(0, 3);

        return nickName;
    }

    private String generateName() {
        String name = "Avatar";

        name += generateUniqueID().substring(0, 3);

        return name;
    }

    private String generateLastName() {
        String lastName = "Avatar";

        lastName += generateUniqueID().substring(0, 3);

        return lastName;
    }

    private String generateFirstName() {
        String firstName = "Avatar";

        firstName += generateUniqueID().substring(0, 3);

        return firstName;
    }

    /**
     * True for null, empty or whitespace-only input.
     */
    private boolean isStringEmpty(String firstName) {
        if (firstName == null)
            return true;

        if (firstName.trim().equalsIgnoreCase("")) return true;

        return false;
    }

    private String getUserEmail(Context context) {
        if (context == null) return "";

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                if (("" + possibleEmail).contains("@gmail.com"))
                    return account.name;
            }
        }
        return "";
    }

    public UserInfo getUserInfo(String email) {
        UserInfo userInfo = new UserInfo();

        if (email != null && email.contains("@")) { // local@domain
            // Takes the text before the first "@".
            String temp = email.split("@")[0]; // local

            userInfo.nickname = temp;

            // Only the first two dot-separated parts are kept: "a.b.c" gives first "a" and last
            // "b". A trailing dot, as in "jane.", splits to one element, so index 1 throws and the
            // caller's catch applies.
            if (temp.contains(".")) { // e.g first.last
                userInfo.firstName = temp.split("\\.")[0];
                userInfo.lastName = temp.split("\\.")[1];
            } else {
                userInfo.firstName = temp;
            }
        }

        return userInfo;
    }

    /**
     * A plain holder whose fields stay null unless getUserInfo fills them.
     */
    private class UserInfo {
        public String nickname, firstName, lastName;

        public UserInfo() {

        }
    }

    /**
     * Gets ip address.
     *
     * @param context the context
     * @return the ip address
     */
    public String getIpAddress(Context context) {
        // Formatter turns WifiManager's integer address into dotted IPv4 text.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = Formatter.formatIpAddress(ipAddress);
        return ip;
    }

    /**
     * Gets phone number.
     *
     * @param context the context
     * @return the phone number
     */
    public String getPhoneNumber(Context context) {

        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Check
        if (Build.VERSION.SDK_INT >= 23) {
            if (BaseActivity.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_SMS)
                    != PackageManager.PERMISSION_GRANTED) {
                if (BaseActivity.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return "";
                } else return tMgr.getLine1Number();
            } else return tMgr.getLine1Number();
        } else {
            return tMgr.getLine1Number();
        }
    }

    /**
     * Build profile profile.
     *
     * @param response       the response
     * @param profileID      the profile id
     * @param authentication the authentication
     * @return the profile
     */
    public Profile buildProfile(ApiCreateProfileRequest response, String profileID, String authentication) {
        Profile Profile = new Profile();
        // Integer.valueOf throws NumberFormatException when profileID is null or not a decimal
        // integer.
        Profile.setProfileID(Integer.valueOf(profileID));
        Profile.setProfileGUID(authentication);

        Profile.setFirstName(response.getFirstName());
        Profile.setLastName(response.getLastName());
        Profile.setMiddleName(response.getMiddleName());
        Profile.setName(response.getName());

        Profile.setPhotoURL(response.getPhotoURL());

        Profile.setNickname(response.getNickname());
        Profile.setGender(response.getGender());
        Profile.setDateOfBirth(response.getDateOfBirth());
        Profile.setEmail(response.getEmail());
        Profile.setMobile(response.getMobile());
        Profile.setIPAddress(response.getIPAddress());

        // Location
        Profile.setState(response.getState());
        Profile.setCity(response.getCity());
        Profile.setLongitude(response.getLongitude());
        Profile.setLatitude(response.getLatitude());
        Profile.setAddress(response.getAddress());

        // Auth
        Profile.setAuthorizationToken(response.getAuthorizationToken());


        return Profile;
    }

    /**
     * Generates an id from the current time and a running counter.
     *
     * @return the string
     */
    private String generateUniqueID() {
        // The counter is appended after the full timestamp, e.g. millis 1000 and counter 1 give
        // "10001".
        return String.valueOf(System.currentTimeMillis()) + (++counter);
    }
}
