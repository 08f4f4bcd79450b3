/*
 * Keeps a device profile available: at startup it checks for a stored Profile and, when none
 * exists, creates one on the server without user input, reporting the outcome through ProfileIOC
 * callbacks. Each network step builds a fresh ApiAuthentication from the HttpController and
 * UrlProvider given to init, so init must run before any create, get or update call. The pending
 * ApiCreateProfileRequest is saved as JSON in the TAG_PROFILE shared preferences before each
 * attempt and cleared on success, letting a failed attempt be retried with the same request. A
 * ServerException during creation leads to a logout through handleTokenExpired.
 */
package com.ralvarel.selnenia.b_profile.api_handler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import com.app.repository.network.HttpController;
import com.app.repository.network.ServerException;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.application_life_cycle_listener.ApplicationLifeCycleListener;
import com.google.gson.Gson;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiCreateProfileRequest;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnCreateProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnGetProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.DeviceProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

public class ProfileController implements ApplicationLifeCycleListener {

    /**
     * Lazily set by getInstance; the public constructor still lets code build separate,
     * uninitialised instances.
     */
    private static ProfileController instance;

    /**
     * Init-time callback target, used when createSilentProfile gets no callback of its own and for
     * every updateProfileSilently failure.
     */
    private ProfileIOC profileIOC;
    private HttpController httpController;
    private UrlProvider urlProvider;
    private GetProfileListener getProfileListener;

    /* Broadcast */
    public static final String TAG_BROADCAST_ACTION = "com.selnenia.b_profile";
    /**
     * Extra key carrying the int passed to sendBroadcast, read by receivers of
     * TAG_BROADCAST_ACTION.
     */
    public static final String TAG_BROADCAST_RESULT = "result";


    /**
     * Preference key holding the JSON of the pending create request, or the JSON literal null once
     * cleared.
     */
    private static final String TAG_CREATE_PROFILE_REQUEST = "CREATE_PROFILE_REQUEST";
    /**
     * Name of the private preferences file shared by the request cache and the profile image hash.
     */
    private static final String TAG_PROFILE = "TAG_PROFILE";


    /**
     * Creates the instance on first call and returns the same one afterwards; it has no
     * dependencies until init is called.
     */
    public static ProfileController getInstance() {
        if (instance == null) {
            instance = new ProfileController();
        }
        return instance;
    }

    public ProfileController() {

    }


    /**
     * Dependencies are assigned before the profile check because createSilentProfile uses them at
     * once. With a stored profile the caller is notified synchronously; without one, creation
     * starts with a null callback so the result goes to this profileIOC. Returns this so the call
     * can chain off getInstance().
     */
    public ProfileController init(ProfileIOC profileIOC, HttpController httpController, UrlProvider urlProvider) {
        this.httpController = httpController;
        this.urlProvider = urlProvider;
        this.profileIOC = profileIOC;

        Profile profile = ProfileProvider.getInstance().getProfile(BaseApplication.getInstance());
        if (profile == null) {
            // No profile exists.
            createSilentProfile(null);
        } else {
            profileIOC.onCreateProfileSuccessfully();

        }


        return this;
    }


    /**
     * Wrapping the creation process with many cases to handle
     * or be ready to those cases in case of failure.
     */
    public void createSilentProfile(final ProfileIOC profileIOCParam) {
        ApiCreateProfileRequest request = getCachedCreateProfileApi();

        if (request == null) {
            // Only reached when no earlier attempt left a request behind; the fixed values 35.2
            // and 32.2 are passed to the generator every time.
            request = ProfileProvider.getInstance().generateProfileRequest(BaseActivity.getCurrentActivity(), 35.2, 32.2);
        }

        //Storing last ready profile.
        storeRequestIntoSharedPreferences(request);

        // The request was saved just before this, so if the call fails, the next attempt reuses it
        // instead of generating a new one.
        ApiAuthentication apiController = new ApiAuthentication(httpController, urlProvider);

        // App version is fixed to "1" and the device is a dummy one from DeviceProvider.
        apiController.createProfile("1", request, DeviceProvider.getInstance().generateDummyDevice(BaseActivity.getCurrentActivity()), new OnCreateProfileListener() {
            @Override
            public void onCreateProfileSuccessfully(Profile profile) {
                //1.will be stored in the shared preferences.
                ProfileProvider.getInstance().updateProfile(BaseActivity.getCurrentActivity(), profile);

                //2.Clear the request so next time won't be used.
                storeRequestIntoSharedPreferences(null);

                // A callback given to this call takes precedence; otherwise the init-time
                // profileIOC is used if set, else the success goes unreported.
                if (profileIOCParam != null) {
                    profileIOCParam.onCreateProfileSuccessfully();

                } else {
                    if (profileIOC != null)
                        profileIOC.onCreateProfileSuccessfully();
                }
            }


            /**
             * Silent failure state.
             */
            @Override
            public void onCreateProfileFailed(Exception e) {

                // Goes to the given profileIOCParam, like the success path, else to the init-time one.
                (profileIOCParam != null ? profileIOCParam : ProfileController.this.profileIOC).onFailedToCreateProfile(e);

                // Runs after the callback is told, so a ServerException logs the user out only
                // once the failure has been reported.
                handleTokenExpired(e);

            }
        });

    }

    /**
     * Unlike creation, a failure here neither logs out nor touches the cached request; both
     * outcomes go straight to listener.
     */
    public void getProfileNetwork(final String appVersion, String profileId, final com.ralvarel.selnenia.b_profile.api_handler.profile.OnGetProfileListener listener) throws Exception {

        ApiAuthentication apiController = new ApiAuthentication(httpController, urlProvider);

        // Both success and failure are passed on to the caller's listener.
        apiController.getProfile(appVersion, profileId, new com.ralvarel.selnenia.b_profile.api_handler.profile.OnGetProfileListener() {
            @Override
            public void onGetProfileSuccessfully(Profile profile) {

                //1.Save to profile provider.
                ProfileProvider.getInstance().updateProfile(BaseActivity.getCurrentActivity(), profile);

                //2.Clear shared preferences since no further updates are needed.
                storeRequestIntoSharedPreferences(null);

                // Called after the profile is saved and the cached request cleared, so the
                // listener sees the updated stored state.
                listener.onGetProfileSuccessfully(profile);
            }

            @Override
            public void onGetProfileFailed(Exception e) {
                listener.onGetProfileFailed(e);
            }
        });

    }

    /**
     * updating the profile silently through the second option.
     */
    public void updateProfileSilently() {
        // Same request reuse and caching as createSilentProfile, but success only stores the
        // profile and notifies no callback.
        ApiCreateProfileRequest request = getCachedCreateProfileApi();

        if (request == null) {
            request = ProfileProvider.getInstance().generateProfileRequest(BaseActivity.getCurrentActivity(), 35.2, 32.2);
        }
        //Storing last ready profile.
        storeRequestIntoSharedPreferences(request);

        ApiAuthentication apiController = new ApiAuthentication(httpController, urlProvider);
        apiController.createProfile("1", request, DeviceProvider.getInstance().generateDummyDevice(BaseActivity.getCurrentActivity()), new OnCreateProfileListener() {
            @Override
            public void onCreateProfileSuccessfully(Profile profile) {

                //1.Save to profile provider.
                ProfileProvider.getInstance().updateProfile(BaseActivity.getCurrentActivity(), profile);

                //2.Clear shared preferences since no further updates are needed.
                storeRequestIntoSharedPreferences(null);
            }

            @Override
            public void onCreateProfileFailed(Exception e) {

                // String.valueOf turns a null message into the text "null", since Log.d rejects a
                // null message.
                Log.d("Creating_Profile", String.valueOf(e.getMessage()));

                // Failures always go to the init-time profileIOC, so init must have supplied one
                // before this runs.
                ProfileController.this.profileIOC.onFailedToCreateProfile(e);

                handleTokenExpired(e);

            }
        });

    }

    /**
     * Builds an Intent with TAG_BROADCAST_ACTION and the result under TAG_BROADCAST_RESULT, sent
     * through the current activity.
     */
    private void sendBroadcast(int result) {
        Intent intent = new Intent();
        intent.setAction(TAG_BROADCAST_ACTION);
        intent.putExtra(TAG_BROADCAST_RESULT, result);

        BaseActivity.getCurrentActivity().sendBroadcast(intent);
    }

    /**
     * Serialises request with Gson and commits synchronously so the value is written before the
     * network call starts; passing null stores the JSON literal null, which
     * getCachedCreateProfileApi reads back as null.
     */
    public void storeRequestIntoSharedPreferences(ApiCreateProfileRequest request) {
        SharedPreferences cachedKarawatImage = BaseActivity.getCurrentActivity().getSharedPreferences(TAG_PROFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cachedKarawatImage.edit();
        Gson gson = new Gson();
        String jsonProfile = gson.toJson(request);
        editor.putString(TAG_CREATE_PROFILE_REQUEST, jsonProfile);
        editor.commit();
    }

    /**
     * Writes to the TAG_PROFILE file through the current activity while the getter reads it
     * through the application context; both reach the same preferences.
     */
    public void storeProfileHashImgNew(String hash) {
        SharedPreferences cachedKarawatImage = BaseActivity.getCurrentActivity().getSharedPreferences(TAG_PROFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cachedKarawatImage.edit();
        editor.putString("hashProfileImg", hash);
        editor.commit();
    }
    /**
     * Returns an empty string when no hash has been stored.
     */
    public String getProfileHashImgNew() {
        SharedPreferences cachedKarawatImage = BaseApplication.getInstance().getSharedPreferences(TAG_PROFILE, Context.MODE_PRIVATE);

        return cachedKarawatImage.getString("hashProfileImg", "");
    }

    /*
        Get cachedRequest from shared preferences.
     */
    public ApiCreateProfileRequest getCachedCreateProfileApi() {
        // Returns null both when the key was never written, as Gson gets a null string, and after
        // a clear, when the stored text is the JSON null.
        SharedPreferences cachedKarawatImage = BaseApplication.getInstance().getSharedPreferences(TAG_PROFILE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        return gson.fromJson(cachedKarawatImage.getString(TAG_CREATE_PROFILE_REQUEST, null), ApiCreateProfileRequest.class);
    }


    /**
     * Reads straight from ProfileProvider, so it does not need init to have run.
     */
    public Profile getProfile(Context context) {
        return ProfileProvider.getInstance().getProfile(context);
    }

    public UrlProvider getUrlProvider() {
        return urlProvider;
    }

    /**
     * Only ServerException triggers a logout; any other exception is ignored here. Logout errors
     * are printed and swallowed so the failure path never throws from this step.
     */
    private static void handleTokenExpired(Exception e) {
        if (e instanceof ServerException == false)
            return;

        try {
            UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * The lifecycle hooks from here down are all empty, so application and activity events trigger
     * nothing in this class.
     */
    @Override
    public void onApplicationCreated(BaseApplication application) {

    }

    @Override
    public void onAttachBaseContext(BaseApplication application) {

    }

    @Override
    public void onCreateActivity(BaseActivity activity, Bundle savedInstanceState, Intent intent, String tag) {

    }

    @Override
    public void onNewIntent(BaseActivity activity, Intent intent) {

    }

    @Override
    public void onResumeActivity(BaseActivity activity) {

    }

    @Override
    public void onPauseActivity(BaseActivity activity) {

    }

    @Override
    public void onSaveInstanceStateActivity(BaseActivity activity, Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public void onRestoreInstanceStateActivity(BaseActivity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyActivity(BaseActivity activity) {

    }

    @Override
    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPauseActivity(BaseActivity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
