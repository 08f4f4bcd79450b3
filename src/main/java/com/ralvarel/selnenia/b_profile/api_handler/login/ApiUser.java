/*
 * Wraps the account endpoints (login, logout, registration, password reset request, sending and
 * checking verification codes, profile image upload) as static calls on an HttpController. Each
 * method takes its URL from the UrlProvider, builds a body as a map or a request object, adds the
 * fixed platform headers from addHeaders, and hands the controller a callback plus a Gson
 * TypeToken so the generic reply type survives erasure. The callback maps the ResponseTemplate
 * status to methods of a listener interface that serves that one operation. Every operation except
 * logout also passes transport failures to handleTokenExpired after notifying its listener, which
 * logs the current user out on a ServerException.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

import com.app.repository.network.FileToUpload;
import com.app.repository.network.HttpController;
import com.app.repository.network.OnServerResponse;
import com.app.repository.network.ServerException;
import com.selnenia.core.common_resources.API;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.R;
import com.ralvarel.selnenia.b_profile.api_handler.UrlProvider;
import com.ralvarel.selnenia.b_profile.api_handler.model.LoginResponse;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiRegisterProfileRequest;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.io.File;
import java.util.HashMap;

public class ApiUser extends API {


    /**
     * Body key shared by login and verifyCode; verifyCode sends the profile id as a string rather
     * than as the caller's value.
     */
    private static final String FIELD_PROFILE_ID = "profileID";
    /**
     * Key under which login nests the whole ApiLoginRequest object.
     */
    private static final String FIELD_REQUEST = "request";

    /**
     * Keys for the password reset, verification and code check bodies; TAG_MOBILE_COUNTRY_CODE
     * appears in both sendMobileVerification and verifyCode.
     */
    private static final String TAG_EMAIL_ADDRESS = "EmailAddress";
    private static final String TAG_EMAIL_OR_MOBILE_NUMBER = "EmailAddressOrMobileNumber";
    private static final String TAG_VERIFICATION_CODE = "VerificationCode";
    private static final String TAG_MOBILE_COUNTRY_CODE = "MobileCountryCode";
    private static final String TAG_MOBILE_NUMBER = "MobileNumber";



    /**
     * Posts the profile id and login request together and reports through onLoginListner, passing
     * the request's login method back on every callback. Being static synchronized, it locks
     * ApiUser.class only while the request is built and handed to sendHttpPostAsync; callbacks
     * that run after the method returns are outside the lock.
     */
    public static synchronized void login(
            HttpController httpController,
            UrlProvider urlProvider,
            String profileID,
            ApiLoginRequest apiLoginRequest,
            final OnLoginListner onLoginListner){
        String url = urlProvider.getLoginUrl();

        HashMap<String, Object> data = new HashMap<>();

        // The body has exactly two entries: the id under profileID and the request object itself
        // under request.
        data.put(ApiUser.FIELD_PROFILE_ID, profileID);
        data.put(ApiUser.FIELD_REQUEST, apiLoginRequest);


        httpController.sendHttpPostAsync("",
                url,
                addHeaders(null),
                 data,
                new OnServerResponse<ResponseTemplate<LoginResponse>>() {
                    @Override
                    public void onSuccess(HttpController httpController,
                                          ResponseTemplate<LoginResponse> responseTemplate) {

                        // A status of zero or below means failure, so 0 or -1 fails while 1 or 2
                        // both count as success. A null server message falls back to the localized
                        // login_failed string.
                        if(responseTemplate.getStatus() <= 0){

                            String error = responseTemplate.getData().getMessage() == null? BaseApplication.getInstance().getString(R.string.login_failed): responseTemplate.getData().getMessage();
                            onLoginListner.onLoginFailed(new Exception(error), apiLoginRequest.getLoginMethod());
                        }
                        else{
                            // If reading the retrieved data or the listener itself throws, the
                            // error is reported through onLoginFailed, so a listener that throws
                            // partway through onLoginSuccessfully then also receives onLoginFailed
                            // for the same response.
                            try {
                                onLoginListner.onLoginSuccessfully(responseTemplate.getData().getRetrieveData(), apiLoginRequest.getLoginMethod(), apiLoginRequest);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onLoginListner.onLoginFailed(e,apiLoginRequest.getLoginMethod());
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // The listener hears of the failure before any forced logout done by
                        // handleTokenExpired.
                        onLoginListner.onLoginFailed(e,apiLoginRequest.getLoginMethod());
                        handleTokenExpired(e);
                    }
                },
                new TypeToken<ResponseTemplate<LoginResponse>>(){}.getType());
    }


    /**
     * Adds the platformtag and channeltag headers and returns the same map it was given, now
     * changed, or a new map when headers is null; values already under those two keys are
     * overwritten.
     */
    public static HashMap<String, String> addHeaders(HashMap<String, String> headers){
        HashMap<String, String> map;

        if(headers == null)
            map = new HashMap<>();
        else
            map = headers;

        map.put("platformtag", "Android");
        map.put("channeltag", "MOB");

        return map;
    }


    /**
     * Posts with no body and succeeds only on status exactly 1, so a status of 2 that login would
     * accept is a failure here, reported with a message-less Exception. Transport failures go to
     * the listener without calling handleTokenExpired.
     */
    public static void logout(HttpController httpController,
                                           UrlProvider urlProvider,
                                           final OnLogoutListener onLogoutListener){
        httpController.sendHttpPostAsync("",
                urlProvider.getLogoutUrl(),
                addHeaders(null),
                null,
                new OnServerResponse<ResponseTemplate>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate responseTemplate) {
                        if(responseTemplate.getStatus() == 1){
                            onLogoutListener.onLogoutSuccessful(true);
                        }
                        else{
                            onLogoutListener.onLogoutFailed(new Exception());
                        }
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        onLogoutListener.onLogoutFailed(e);
                    }
                },
                new TypeToken<ResponseTemplate>(){}.getType());
    }



    /**
     * Changes the caller's request before sending: the user's status id is set to 2 and the mobile
     * and email flags replace whatever the request held. The request object itself is the body,
     * not wrapped in a map as in login.
     */
    public static synchronized void registerEmail(
            HttpController httpController,
            UrlProvider urlProvider,
            boolean isMobile,
            boolean isEmail,
            ApiRegisterProfileRequest registerProfileRequest,
            final OnRegisterProfileListener onRegisterProfileListener) {
        String url = urlProvider.getRegistrationUrl();

        registerProfileRequest.getUser().setStatusId(2);
        registerProfileRequest.setHasMobile(isMobile);
        registerProfileRequest.setHasEmail(isEmail);


        httpController.sendHttpPostAsync("",
                url,
                addHeaders(null),
                registerProfileRequest,
                new OnServerResponse<ResponseTemplate<LoginResponse>>() {
                    @Override
                    public void onSuccess(HttpController httpController,
                                          ResponseTemplate<LoginResponse> responseTemplate) {

                        // Same status rule as login but with no fallback text: the server message,
                        // possibly null, becomes both the exception message and the separate
                        // message argument.
                        if(responseTemplate.getStatus() <= 0){
                            onRegisterProfileListener.onRegisterFailed(new Exception(responseTemplate.getData().getMessage()), responseTemplate.getData().getMessage());
                        }
                        else{
                            try {
                                onRegisterProfileListener.onRegisterSuccessfully(responseTemplate.getData().getRetrieveData());
                            } catch (Exception e) {
                                // The failure reported here may carry a null message, and
                                // onRegisterSuccessfully may already have run in part.
                                e.printStackTrace();
                                onRegisterProfileListener.onRegisterFailed(e, e.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        onRegisterProfileListener.onRegisterFailed(e, e.getMessage());
                        handleTokenExpired(e);
                    }
                },
                new TypeToken<ResponseTemplate<LoginResponse>>(){}.getType());
    }




    /**
     * Sends a PUT with the single key EmailAddressOrMobileNumber. The listener may be null: the
     * request is still sent and both callbacks then return at once, and in that case onFailed also
     * skips handleTokenExpired.
     */
    public static void forgetPassword(HttpController httpController, UrlProvider urlProvider,
                                      String emailOrMobileNumber, final OnRequestForgetPasswordListener onRequestForgetPasswordListener) throws Exception {
        String url = urlProvider.getUrl_requestForgetPassword();

        final HashMap<String, String> params = new HashMap<String, String>();
        params.put(TAG_EMAIL_OR_MOBILE_NUMBER, emailOrMobileNumber);

        httpController.sendHttpPutAsync("",
                                        url,
                                        addHeaders(null),
                                        params,
                                        new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if(onRequestForgetPasswordListener == null)
                    return;

                // Only status 1 succeeds; any other status yields the localized
                // forget_password_failed text and drops whatever the server said.
                if(responseTemplate.getStatus() != 1){
                    onRequestForgetPasswordListener.onRequestForgetPasswordFailed(new Exception(BaseApplication.getInstance().getString(R.string.forget_password_failed)));
                }
                else{
                    onRequestForgetPasswordListener.onRequestForgetPasswordSuccessfully();
                }
            }


            @Override
            public void onFailed(HttpController httpController, Exception e) {
                if(onRequestForgetPasswordListener == null)
                    return;

                onRequestForgetPasswordListener.onRequestForgetPasswordFailed(e);
                handleTokenExpired(e);
            }
        }, new TypeToken<ResponseTemplate<Object>>(){}.getType());
    }

    /**
     * Posts the number and the country code as separate keys; a null listener gets the same early
     * return as in forgetPassword.
     */
    public static void sendMobileVerification(HttpController httpController, UrlProvider urlProvider,
                                              String mobileNumber, String countryCode,
                                              final OnSendMobileVerificationListener onSendMobileVerificationListener) throws Exception {
        String url = urlProvider.getUrl_sendMobileVerification();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(TAG_MOBILE_NUMBER, mobileNumber);
        params.put(TAG_MOBILE_COUNTRY_CODE, countryCode);

        httpController.sendHttpPostAsync("",
                                        url,
                                        addHeaders(null),
                                        params,
                                        new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if(onSendMobileVerificationListener == null)
                    return;

                // Failure text is chosen in order: the developer message when an error message is
                // present, else a non-empty data message, else the literal Server Error. For
                // example, status 0 with no error message and a data message of "" yields Server
                // Error.
                if(responseTemplate.getStatus() != 1){
                    if(responseTemplate.getErrorMessage() == null) {
                        if(responseTemplate.getData().getMessage() != null && !responseTemplate.getData().getMessage().equals(""))
                            onSendMobileVerificationListener.onSendMobileVerificationFailed(new Exception(responseTemplate.getData().getMessage()));
                        else
                            onSendMobileVerificationListener.onSendMobileVerificationFailed(new Exception("Server Error"));
                    }
                    else {
                        onSendMobileVerificationListener.onSendMobileVerificationFailed(new Exception(responseTemplate.getErrorMessage().getDeveloperMessage()));
                    }
                }
                else{
                    onSendMobileVerificationListener.onSendMobileVerificationSuccessfully();
                }
            }


            @Override
            public void onFailed(HttpController httpController, Exception e) {
                if(onSendMobileVerificationListener == null)
                    return;

                onSendMobileVerificationListener.onSendMobileVerificationFailed(e);
                handleTokenExpired(e);
            }
        }, new TypeToken<ResponseTemplate<Object>>(){}.getType());
    }

    /**
     * Posts the single EmailAddress key; null listener handling matches sendMobileVerification.
     */
    public static void sendEmailVerification(HttpController httpController, UrlProvider urlProvider,
                                             String emailAddress,
                                             final OnSendEmailVerificationListener onSendEmailVerificationListener) throws Exception {
        String url = urlProvider.getUrl_sendEmailVerification();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(TAG_EMAIL_ADDRESS, emailAddress);

        httpController.sendHttpPostAsync("", url, addHeaders(null), params, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if(onSendEmailVerificationListener == null)
                    return;

                // Unlike the mobile variant, the data message is never read: without an error
                // message the failure text is Server Error.
                if(responseTemplate.getStatus() != 1){
                    if(responseTemplate.getErrorMessage() == null)
                        onSendEmailVerificationListener.onSendEmailVerificationFailed(new Exception("Server Error"));
                    else
                        onSendEmailVerificationListener.onSendEmailVerificationFailed(new Exception(responseTemplate.getErrorMessage().getDeveloperMessage()));
                }
                else{
                    onSendEmailVerificationListener.onSendEmailVerificationSuccessfully();
                }
            }


            @Override
            public void onFailed(HttpController httpController, Exception e) {
                if(onSendEmailVerificationListener == null)
                    return;

                onSendEmailVerificationListener.onSendEmailVerificationFailed(e);
                handleTokenExpired(e);
            }
        }, new TypeToken<ResponseTemplate<Object>>(){}.getType());
    }

    /**
     * Posts four keys, with the int profileID turned into a decimal string (42 becomes "42") and
     * the country code sent as given, whatever kind of address is being checked.
     */
    public static void verifyCode(HttpController httpController, UrlProvider urlProvider,
                                  String emailOrMobileNumber,
                                  String countryCode, int profileID,
                                  String verificationCode,
                                  final OnVerifyCodeListener onVerifyCodeListener) throws Exception {

        String url = urlProvider.getUrl_verifyCode();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(TAG_EMAIL_OR_MOBILE_NUMBER, emailOrMobileNumber);
        params.put(FIELD_PROFILE_ID, "" + profileID);
        params.put(ApiUser.TAG_VERIFICATION_CODE, verificationCode);
        params.put(ApiUser.TAG_MOBILE_COUNTRY_CODE, countryCode);

        httpController.sendHttpPostAsync("", url, addHeaders(null), params, new OnServerResponse<ResponseTemplate<Object>>() {
            @Override
            public void onSuccess(HttpController httpController, ResponseTemplate<Object> responseTemplate) {
                if(onVerifyCodeListener== null)
                    return;

                // Status 1 is plain success, 2 is success carrying the server's data message, and
                // any other value, such as 0 or 3, is a failure whose exception message is that
                // same data message.
                if(responseTemplate.getStatus() == 1){
                    onVerifyCodeListener.onVerifyCodeSuccessfully();
                }
                else if(responseTemplate.getStatus() == 2){
                    onVerifyCodeListener.onVerifyCodeSuccessfullyWithMessage(responseTemplate.getData().getMessage());
                }
                else{
                    onVerifyCodeListener.onVerifyCodeFailed(new Exception(responseTemplate.getData().getMessage()));
                }
            }


            @Override
            public void onFailed(HttpController httpController, Exception e) {
                if(onVerifyCodeListener == null)
                    return;

                onVerifyCodeListener.onVerifyCodeFailed(e);
                handleTokenExpired(e);
            }
        }, new TypeToken<ResponseTemplate<Object>>(){}.getType());
    }


    /**
     * Uploads imgFile as a multipart post with an empty form map; the profile id travels in the
     * query string, appended as is, so id 7 gives the upload URL followed by ?profileid=7. Unlike
     * most other methods here, the listener has no null check.
     */
    public static void uploadProfileImage(HttpController httpController, UrlProvider urlProvider,
                                          String profileID,
                                          File imgFile,
                                          final OnUploadProfileImageListener onUploadProfileImageListener) {
        String url = urlProvider.getUrl_uploadProfileImage() + "?profileid=" + profileID;



        final HashMap<String, String> params = new HashMap<String, String>();
        httpController.sendHttpPostMultipartAsync("123",
                url,
                addHeaders(null),
                params,
                new OnServerResponse<ResponseTemplate>() {
                    @Override
                    public void onSuccess(HttpController httpController, ResponseTemplate responseTemplate) {
                        // A status of zero or below is failure; otherwise the retrieved data is
                        // cast to String as the image URL.
                        if(responseTemplate.getStatus() <= 0){
                            onUploadProfileImageListener.onUploadProfileImageFailed();
                            return;
                        }
                        // A retrieved value that is not a String makes this cast throw inside
                        // onSuccess.
                        onUploadProfileImageListener.onUploadProfileImageSuccess((String) responseTemplate.getData().getRetrieveData());
                    }

                    @Override
                    public void onFailed(HttpController httpController, Exception e) {
                        // Failures give the listener no cause; only handleTokenExpired sees the
                        // exception.
                        onUploadProfileImageListener.onUploadProfileImageFailed();
                        handleTokenExpired(e);
                    }
                }, new TypeToken<ResponseTemplate<Object>>(){}.getType(), FileToUpload.File(imgFile.getPath()));
    }


    // A server-side error is treated as an expired session, so the current user is logged out.
    private static void handleTokenExpired(Exception e){
        // Any other exception type leaves the session untouched.
        if(!(e instanceof ServerException)) {
            return;
        }

        // Errors from the logout itself are printed and swallowed, so they never propagate into
        // the HTTP callback that called this method.
        try {
            UserProvider.getInstance().logout(BaseActivity.getCurrentActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
