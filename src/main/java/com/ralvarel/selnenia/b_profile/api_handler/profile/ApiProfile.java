/*
 * Static profile and credential calls. Each method builds a URL from UrlProvider and a parameter
 * map, sends the request through HttpController, and turns the response into one success or
 * failure callback on a listener the caller supplies. Raw JSON responses are judged by their
 * Status field, while getProfileByID uses Gson through a ResponseTemplate type token.
 * createProfile and refreshToken write the returned access token, refresh token and their times
 * into the shared SessionManager, and createProfile then chains into getProfileByID with the new
 * token. Every onFailed path passes its exception to handleTokenExpired, which logs the user out
 * on a ServerException.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

import android.app.Application;
import android.widget.Toast;

import com.app.repository.network.HttpController;
import com.app.repository.network.OnServerRawResponse;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.selnenia.core.common_resources.API;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.R;
import com.ralvarel.selnenia.b_profile.api_handler.RESPONSE;
import com.ralvarel.selnenia.b_profile.api_handler.UrlProvider;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.ralvarel.selnenia.b_profile.api_handler.login.ApiUser;
import com.ralvarel.selnenia.b_profile.api_handler.model.Device;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiProfile extends API {
    /**
     * These key names are written into request maps and read from response JSON. JSONObject
     * lookups are case-sensitive, so 'Status' and 'status' are different keys.
     */
    private static final String FIELD_PROFILE = "profile";
    private static final String FIELD_CONTEXT_ID = "ContextID";
    private static final String FIELD_PASSWORD_DETAILS = "UpdatePasswordDetails";
    private static final String FIELD_USER_ID = "UserID";
    private static final String FIELD_PROFILE_ID = "ProfileID";
    private static final String FIELD_OLD_PASSWORD = "OldPassword";
    private static final String FIELD_NEW_PASSWORD = "NewPassword";
    private static final String FIELD_DEVICE_DETAILS = "DeviceDetails";
    private static final String FIELD_STATUS = "Status";
    private static final String FIELD_ERROR_MESSAGE = "ErrorMessage";
    private static final String FIELD_DEVELOPER_MESSAGE = "DeveloperMessage";
    private static final String FIELD_ID = "ID";
    private static final String FIELD_IDENTIFIER = "Identifier";
    private static final String FIELD_ACTIVATE_CODE = "Code";
    private static final String FIELD_PASSWORD = "Password";

    /**
     * Posts the context ID, the profile request and the device details. The listener receives the
     * Profile fetched afterwards, not the creation response. synchronized on ApiProfile.class, so
     * it excludes the other synchronized methods while the request is being set up and handed to
     * HttpController.
     */
    public synchronized static void createProfile(HttpController httpController, final UrlProvider urlProvider,
                                                 final String contextId, final ApiCreateProfileRequest apiCreateProfileRequest, final Device deviceDetails,
                                                 final OnCreateProfileListener onCreateProfileListener) {
        // Only exceptions thrown while building or handing off the request land here. They are
        // printed and the listener is not called.
        try {
            // url
            final String url = urlProvider.getProfileCreationUrl();
            // headers
            final HashMap<String, String> headers = null;
            // parameters
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put(FIELD_CONTEXT_ID, contextId);
            parameters.put(FIELD_PROFILE, apiCreateProfileRequest);
            parameters.put(FIELD_DEVICE_DETAILS, deviceDetails);
            // send http request create profile request
            httpController.sendHttpPostWithRawResponseAsync("", url, ApiUser.addHeaders(headers), parameters, new OnServerRawResponse() {
                @Override
                public void onSuccess(final HttpController httpController, String data) {
                    try {
                        JSONObject jsonObject = new JSONObject((data));
                        int status = jsonObject.getInt(FIELD_STATUS);
                        // An error status carries its reason under ErrorMessage.DeveloperMessage,
                        // which becomes the failure message. Nothing is written to the session on
                        // this path.
                        if (status == RESPONSE.ERROR.getValue()) {
                            JSONObject errorMessageObject = jsonObject.getJSONObject(FIELD_ERROR_MESSAGE);
                            String errorMessage = errorMessageObject.getString(FIELD_DEVELOPER_MESSAGE);
                            onCreateProfileListener.onCreateProfileFailed(new Exception(errorMessage));
                            return;
                        }
                        // Tokens must be stored first, because the getProfileByID call below reads
                        // the access token back from SessionManager.
                        updateSessionAfterCreateProfile(jsonObject);
                        JSONObject retrieveDataObject = jsonObject.getJSONObject("Data");
                        JSONObject contentObject2 = retrieveDataObject.getJSONObject("RetrievedData");
                        String profileID = contentObject2.getString(FIELD_PROFILE_ID);
                        // The profile is fetched by a second request, and its success or failure
                        // becomes the create listener's result.
                        getProfileByID(httpController, urlProvider, profileID,
                                SessionManager.getInstance().getAccessToken(), new OnGetProfileListener() {
                                    @Override
                                    public void onGetProfileSuccessfully(Profile profile) {
                                        onCreateProfileListener.onCreateProfileSuccessfully(profile);
                                    }

                                    @Override
                                    public void onGetProfileFailed(Exception e) {
                                        onCreateProfileListener.onCreateProfileFailed(e);
                                    }
                                });
                    } catch (Exception e) {
                        // Malformed JSON, a missing key or an exception from getProfileByID all
                        // end here as a create failure. Tokens already stored by
                        // updateSessionAfterCreateProfile stay in the session.
                        e.printStackTrace();
                        onCreateProfileListener.onCreateProfileFailed(e);
                    }
                }

                @Override
                public void onFailed(HttpController httpController, Exception e) {
                    // The listener hears of the failure before handleTokenExpired may log the user
                    // out.
                    onCreateProfileListener.onCreateProfileFailed(e);
                    handleTokenExpired(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the four token fields from Data.RetrievedData. Every lookup happens before any setter,
     * so a missing key throws JSONException and leaves SessionManager untouched. Times are stored
     * as epoch milliseconds, or as 0 when a timestamp cannot be parsed. refreshToken also relies
     * on this layout.
     */
    private static void updateSessionAfterCreateProfile(JSONObject jsonObject) throws JSONException {
        String accessToken = jsonObject.getJSONObject("Data").getJSONObject("RetrievedData").getString("AccessToken");
        String refreshToken = jsonObject.getJSONObject("Data").getJSONObject("RetrievedData").getString("RefreshToken");
        String expires = jsonObject.getJSONObject("Data").getJSONObject("RetrievedData").getString("ExpiresUtc");
        String issue = jsonObject.getJSONObject("Data").getJSONObject("RetrievedData").getString("IssuedUtc");
        SessionManager.getInstance().setAccessToken(accessToken);
        SessionManager.getInstance().setRefreshToken(refreshToken);
        SessionManager.getInstance().setExpiry(convertDateToMilliSeconds(expires));
        SessionManager.getInstance().setCreationDate(convertDateToMilliSeconds(issue));
    }

    /**
     * Turns a timestamp such as "2020-01-02T03:04:05.678Z" into "2020-01-02 03:04:05.678" and
     * parses it in UTC. If parsing fails, the result is 0.
     */
    private static long convertDateToMilliSeconds(String dateString) {
        // The pattern requires a '.' fraction part. For example, '2020-01-02T03:04:05Z' becomes
        // '2020-01-02 03:04:05', which fails to parse and yields 0.
        String dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        // The stripped 'Z' no longer marks the time as UTC. Without this zone, the result would
        // shift by the device's offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(dateString.replace("T", " ").replace("Z", "")).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * GETs {profileUrl}/{profileID} with a Bearer header built from the given token. The declared
     * Exception is not caught here, so callers handle errors thrown while setting up the request.
     */
    public synchronized static void getProfileByID(HttpController httpController, final UrlProvider urlProvider,
                                                  final String profileID, final String accessToken, final OnGetProfileListener onGetProfileListener) throws Exception {
        // url
        final String url = urlProvider.getProfileUrl() + "/" + profileID;
        // headers
        HashMap<String, String> headers = new HashMap<>();
        // createProfile passes the token it has just stored in SessionManager.
        headers.put("Authorization", "Bearer " + accessToken);
        // set-up type for generic
        Type type = new TypeToken<ResponseTemplate<Profile>>() {
        }.getType();
        final HashMap<String, Object> parameters = null;
        // send http request to get profile by profileID
        httpController.sendHttpGetAsync("", url, ApiUser.addHeaders(headers), parameters, new OnServerResponse<ResponseTemplate<Profile>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Profile> receivedObject) {
                showSuccessMessage(receivedObject);
                // Any positive status counts as success here, unlike the password calls, which
                // accept only 1. A zero or negative status reports ErrorMessage.DeveloperMessage.
                if (receivedObject.getStatus() > 0) {
                    try {
                        // A data payload that is not a Profile raises ClassCastException, which
                        // the catch below reports as a failure.
                        Profile profile = (Profile) receivedObject.getData().getRetrieveData();
                        onGetProfileListener.onGetProfileSuccessfully(profile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onGetProfileListener.onGetProfileFailed(e);
                    }
                } else {
                    onGetProfileListener.onGetProfileFailed(new Exception(receivedObject.getErrorMessage().getDeveloperMessage()));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception error) {
                onGetProfileListener.onGetProfileFailed(error);
                handleTokenExpired(error);
            }
        }, type);
    }

    /**
     * PUTs the profile ID and the full Profile. On success the same Profile object is saved
     * locally and handed back with its GUID, its ID as text and the response status.
     */
    public synchronized static void updateProfile(HttpController httpController, final Application context, final UrlProvider urlProvider,
                                                  String profileID, final Profile profile, final OnUpdateProfileListener onUpdateProfileListener) {
        // url
        final String url = urlProvider.getProfileUrl();
        // headers
        final HashMap<String, String> headers = null;
        // parameters
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(FIELD_PROFILE_ID, profileID);
        parameters.put(FIELD_PROFILE, profile);
        // send http request to update the profile
        httpController.sendHttpPutWithRawResponseAsync("", url, ApiUser.addHeaders(headers), parameters, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String data) {
                try {
                    // The toast decision uses Status alone and is made before the ERROR check, so
                    // it treats error and success responses alike.
                    showSuccessMessage(data);
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.getInt(FIELD_STATUS);
                    // Error responses carry their text in Data.Message here, not in ErrorMessage
                    // as in createProfile.
                    if (status == RESPONSE.ERROR.getValue()) {
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        String errorMessage = dataObject.getString("Message");
                        onUpdateProfileListener.onUpdateProfileFailed(new Exception(errorMessage));
                        return;
                    }
                    // store the updated profile locally
                    ProfileProvider.getInstance().updateProfile(context, profile);
                    // Notification follows the local save, so a save that throws reports failure
                    // instead of success.
                    onUpdateProfileListener.onUpdateProfileSuccessfully(profile.getProfileGUID(), profile.getProfileID() + "", jsonObject.getInt(FIELD_STATUS));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The underlying exception is printed but replaced with the localized
                    // Cannot_update_prof text, so parse errors and save errors reach the caller
                    // with one fixed message.
                    onUpdateProfileListener.onUpdateProfileFailed(new Exception(BaseApplication.getInstance().getString(R.string.Cannot_update_prof)));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                onUpdateProfileListener.onUpdateProfileFailed(e);
                handleTokenExpired(e);
            }
        });
    }

    /**
     * PUTs UserID plus a nested UpdatePasswordDetails object that holds the old and new password.
     */
    public synchronized static void changePassword(HttpController httpController, final UrlProvider urlProvider,
                                                  String userID, String oldPassword, String newPassword, final OnChangePasswordListener onChangePasswordListener) {
        // url
        final String url = urlProvider.GetChangePasswordUrl();
        // update  password details
        Map<String, Object> updatePasswordDetailsMap = new HashMap<>();
        updatePasswordDetailsMap.put(FIELD_OLD_PASSWORD, oldPassword);
        updatePasswordDetailsMap.put(FIELD_NEW_PASSWORD, newPassword);
        // put data into new hashmap
        HashMap<String, Object> params = new HashMap<>();
        params.put(FIELD_USER_ID, userID);
        params.put(FIELD_PASSWORD_DETAILS, updatePasswordDetailsMap);
        // headers
        final HashMap<String, String> headers = null;
        httpController.sendHttpPutWithRawResponseAsync("", url, ApiUser.addHeaders(headers), params, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                showSuccessMessage(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.getInt(FIELD_STATUS);
                    // Only Status 1 is success. For example, Status 2 first shows the server
                    // message as a toast and then reports failure, and the listener gets no reason
                    // either way.
                    if (state == 1) {
                        onChangePasswordListener.onChangePasswordSuccess();
                    } else {
                        onChangePasswordListener.onChangePasswordFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onChangePasswordListener.onChangePasswordFailure();
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                onChangePasswordListener.onChangePasswordFailure();
                // checks for token expiry
                handleTokenExpired(e);
            }
        });
    }

    /**
     * Headers go in as null directly, not through ApiUser.addHeaders as in most other calls here.
     * The body is the same Identifier/Code/Password set as in activatePassword.
     */
    public synchronized static void changePasswordByCode(HttpController httpController, final UrlProvider urlProvider,
                                                         String identifier, String activationCode, String newPassword,
                                                         final OnChangePasswordConfirmationListener onChangePasswordConfirmationListener) {
        // url
        final String url = urlProvider.GetChangePasswordByCodeUrl();
        // parameters
        HashMap<String, Object> params = new HashMap<>();
        params.put(FIELD_IDENTIFIER, identifier);
        params.put(FIELD_ACTIVATE_CODE, activationCode);
        params.put(FIELD_PASSWORD, newPassword);
        // send http request
        httpController.sendHttpPutWithRawResponseAsync("", url, null, params, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                showSuccessMessage(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.getInt(FIELD_STATUS);
                    // Same rule as changePassword: Status 1 alone means success.
                    if (state == 1) {
                        onChangePasswordConfirmationListener.onChangePasswordConfSuccess();
                    } else {
                        onChangePasswordConfirmationListener.onChangePasswordConfFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onChangePasswordConfirmationListener.onChangePasswordConfFailure();
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                onChangePasswordConfirmationListener.onChangePasswordConfFailure();
                // checks for token expiry
                handleTokenExpired(e);

            }
        });
    }

    /**
     * Sends the stored refresh token, the push token and the locally stored profile's GUID. The
     * getProfile result is dereferenced directly, so a stored profile must exist before this is
     * called.
     */
    public static void refreshToken(HttpController httpController, final UrlProvider urlProvider,
                                    final OnRefreshToken onRefreshToken) {
        String tokenExpiredUrl = urlProvider.getRefreshTokenUrl();
        // parameters
        HashMap<String, Object> params = new HashMap<>();

        ProfileProvider profileProvider = ProfileProvider.getInstance();
        params.put("RefreshToken", SessionManager.getInstance().getRefreshToken());
        params.put("PushToken", SessionManager.getInstance().getPushToken());
        params.put("UniqueIdentifier", profileProvider.getProfile(BaseApplication.getInstance()).getProfileGUID());
        // send http request
        httpController.sendHttpPutWithRawResponseAsync("", tokenExpiredUrl, null, params, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String data) {
                try {
                    showSuccessMessage(data);
                    JSONObject jsonObject = new JSONObject(data);
                    int status = jsonObject.getInt(FIELD_STATUS);
                    // Any status other than the ERROR value counts as success. The new tokens are
                    // read with the same Data.RetrievedData layout as after profile creation.
                    if (status == RESPONSE.ERROR.getValue()) {
                        onRefreshToken.onRefreshTokenFailed(new Exception("Server Error / Response mismatch"));
                    } else {
                        updateSessionAfterCreateProfile(jsonObject);
                        onRefreshToken.onRefreshTokenSuccessfully();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and missing-key errors get the same text as an error status, so
                    // the message cannot tell them apart.
                    onRefreshToken.onRefreshTokenFailed(new Exception("Server Error / Response mismatch"));
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception error) {
                onRefreshToken.onRefreshTokenFailed(error);
                // A ServerException here also logs the user out, so a refresh rejected that way
                // ends the session.
                handleTokenExpired(error);

            }
        });
    }

    /**
     * Same Identifier/Code/Password body as changePasswordByCode, but sent to the activation URL
     * with headers from ApiUser.addHeaders. Only Status 1 is success.
     */
    public static void activatePassword(HttpController httpController, final UrlProvider urlProvider, String identifier,
                                        String activationCode, String newPassword, final OnActivatePassword onActivatePassword) {
        // url
        final String url = urlProvider.GetActivatePasswordPasswordUrl();
        // headers
        final HashMap<String, String> headers = null;
        // parameters
        HashMap<String, Object> params = new HashMap<>();
        params.put(FIELD_IDENTIFIER, identifier);
        params.put(FIELD_ACTIVATE_CODE, activationCode);
        params.put(FIELD_PASSWORD, newPassword);
        // send http request
        httpController.sendHttpPutWithRawResponseAsync("", url, ApiUser.addHeaders(headers), params, new OnServerRawResponse() {
            @Override
            public void onSuccess(HttpController httpController, String response) {
                showSuccessMessage(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.getInt(FIELD_STATUS);
                    if (state == 1) {
                        onActivatePassword.onActivatePasswordSuccess();
                    } else {
                        onActivatePassword.onActivatePasswordFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onActivatePassword.onActivatePasswordFailure();
                }
            }

            @Override
            public void onFailed(HttpController httpController, Exception e) {
                onActivatePassword.onActivatePasswordFailure();
                // checks for token expiry
                handleTokenExpired(e);
            }
        });
    }

    /**
     * Shows the Data message as a toast only for status 2 or above; statuses 0 and 1 stay silent.
     * Exceptions are printed and swallowed, so they never disturb the caller's callback path.
     */
    private synchronized static void showSuccessMessage(ResponseTemplate data) {
        try {
            if (data.getStatus() < 2)
                return;
            Toast.makeText(BaseApplication.getInstance(), data.getData().getMessage() + "", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raw-JSON counterpart of the method above. Both Status and Data.Message are read before the
     * status check, so a response without Data.Message shows nothing even when Status is 2 or
     * above.
     */
    private synchronized static void showSuccessMessage(String data) {
        try {
            int status = new JSONObject(data).getInt("Status");
            String message = new JSONObject(data).getJSONObject("Data").getString("Message");
            if (status < 2)
                return;
            Toast.makeText(BaseApplication.getInstance(), message + "", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a ServerException triggers logout, whatever its content, and any other exception type
     * is ignored. Errors during logout are printed and swallowed, so the caller's failure path
     * continues.
     */
    private static void handleTokenExpired(Exception error) {
        if (!(error instanceof ServerException)) {
            return;
        }
        try {
            UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
