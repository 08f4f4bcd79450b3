/*
 * Gives callers one entry point for account and profile calls: each method forwards its arguments,
 * plus the HttpController and UrlProvider held since construction, to a static helper in
 * ApiProfile or ApiUser. Every method is void, so outcomes reach callers only through the listener
 * they pass in. The login methods differ only in the LoginMethod they put into an ApiLoginRequest
 * before handing it to ApiUser.login. ProfileController creates a fresh instance for each call it
 * makes, so the object carries no state beyond its two dependencies.
 */
package com.ralvarel.selnenia.b_profile.api_handler;

import com.app.repository.network.HttpController;
import com.selnenia.core.common_resources.BaseApplication;
import com.ralvarel.selnenia.b_profile.api_handler.login.ApiLoginRequest;
import com.ralvarel.selnenia.b_profile.api_handler.login.ApiUser;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnLoginListner;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnLogoutListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnRegisterProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnRequestForgetPasswordListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnSendEmailVerificationListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnSendMobileVerificationListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnUploadProfileImageListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnVerifyCodeListener;
import com.ralvarel.selnenia.b_profile.api_handler.model.Device;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiCreateProfileRequest;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiProfile;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiRegisterProfileRequest;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnActivatePassword;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnChangePasswordConfirmationListener;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnChangePasswordListener;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnCreateProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnGetProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnUpdateProfileListener;

import java.io.File;

public class ApiAuthentication {


    /**
     * Passed unchanged to every ApiProfile and ApiUser helper; set once by the constructor and not
     * reassigned afterwards.
     */
    private HttpController httpController;
    /**
     * Supplies the endpoint addresses the helpers call; like httpController it is fixed for the
     * object's lifetime.
     */
    private UrlProvider urlProvider;


    /**
     * Stores both dependencies as given; no argument is validated here.
     */
    public ApiAuthentication(HttpController httpController, UrlProvider urlProvider) {
        this.httpController = httpController;
        this.urlProvider = urlProvider;

    }


    /**
     * The Device travels alongside the request; ProfileController passes a dummy device from
     * DeviceProvider here.
     */
    public void createProfile(String appVersion, ApiCreateProfileRequest request, Device device, OnCreateProfileListener listener) {
        ApiProfile.createProfile(httpController, urlProvider, appVersion, request, device, listener);
    }


    /**
     * Declares throws Exception, so callers must handle or rethrow it; the profile itself arrives
     * through the listener.
     */
    public void getProfile(String appVersion, String profileId, OnGetProfileListener listener) throws Exception {
        ApiProfile.getProfileByID(httpController, urlProvider, appVersion, profileId, listener);
    }


    public void updateProfile(String appVersion, Profile profile, OnUpdateProfileListener listener) {
        // Unlike the other forwards, this one also passes BaseApplication.getInstance() to the
        // helper.
        ApiProfile.updateProfile(httpController, BaseApplication.getInstance(), urlProvider, appVersion, profile, listener);
    }


    public void changePassword(String appVersion, String oldPassword, String newPassword, OnChangePasswordListener listener) {
        ApiProfile.changePassword(httpController, urlProvider, appVersion, oldPassword, newPassword, listener);
    }
    /**
     * Variant of changePassword that sends a confirmation code in place of the old password.
     */
    public void changePasswordByCode(String appVersion,String confirmationCode,  String newPassword, OnChangePasswordConfirmationListener listener){
        ApiProfile.changePasswordByCode(httpController, urlProvider , appVersion , confirmationCode , newPassword,listener);
    }




    public void activatePassword(String appVersion,String userId,String passwordCode ,OnActivatePassword listener){
        ApiProfile.activatePassword(httpController, urlProvider , appVersion ,userId , passwordCode , listener);
    }

    /**
     * The four login methods build the same ApiLoginRequest and differ only in LoginMethod:
     * Facebook here, Gmail next, Basic for both email and phone number.
     */
    public void loginByFacebook(String appVersion, String username, String accessKey, String firebaseToken, OnLoginListner listner) {
        ApiLoginRequest request = new ApiLoginRequest(username, accessKey, firebaseToken, ApiLoginRequest.LoginMethod.Facebook);
        ApiUser.login(httpController, urlProvider, appVersion, request, listner);
    }

    public void loginByGmail(String appVersion, String username, String accessKey, String firebaseToken, OnLoginListner listner) {
        ApiLoginRequest request = new ApiLoginRequest(username, accessKey, firebaseToken, ApiLoginRequest.LoginMethod.Gmail);
        ApiUser.login(httpController, urlProvider, appVersion, request, listner);
    }


    public void loginByEmail(String appVersion, String username, String accessKey, String firebaseToken, final OnLoginListner listner) {
        ApiLoginRequest request = new ApiLoginRequest(username, accessKey, firebaseToken, ApiLoginRequest.LoginMethod.Basic);
        ApiUser.login(httpController, urlProvider, appVersion, request, listner);
    }


    /**
     * Uses LoginMethod.Basic just like loginByEmail, so at this level the two calls send identical
     * requests.
     */
    public void loginByPhoneNumber(String appVersion, String username, String accessKey, String firebaseToken, OnLoginListner listner) {
        ApiLoginRequest request = new ApiLoginRequest(username, accessKey, firebaseToken, ApiLoginRequest.LoginMethod.Basic);
        ApiUser.login(httpController, urlProvider, appVersion, request, listner);
    }

    public void registerEmail(ApiRegisterProfileRequest request, OnRegisterProfileListener listener) {
        // Fixed boolean flags true and false are passed to ApiUser.registerEmail; unlike most
        // calls, no appVersion is sent.
        ApiUser.registerEmail(httpController, urlProvider, true, false, request, listener);
    }


    /**
     * No appVersion here either; only the email and listener go to ApiUser.forgetPassword.
     */
    public void requestForgetPassword(String email, OnRequestForgetPasswordListener listener) throws Exception {
        ApiUser.forgetPassword(httpController, urlProvider, email, listener);
    }


    public void sendMobileVerification(String appVersion, String mobileNumber, OnSendMobileVerificationListener listener) throws Exception {
        ApiUser.sendMobileVerification(httpController, urlProvider, appVersion, mobileNumber, listener);
    }


    /**
     * No address parameter is taken; only appVersion and the listener reach
     * ApiUser.sendEmailVerification.
     */
    public void sendEmailVerification(String appVersion, OnSendEmailVerificationListener listener) throws Exception {
        ApiUser.sendEmailVerification(httpController, urlProvider, appVersion, listener);
    }


    /**
     * verificationType is an int passed through unchanged, with no range check at this level.
     */
    public void verifyCode(String appVersion, String verifyOTPServiveCode, int verificationType, String accessKey, OnVerifyCodeListener listener) throws Exception {
        ApiUser.verifyCode(httpController, urlProvider, appVersion, verifyOTPServiveCode, verificationType, accessKey, listener);
    }


    public void uploadProfileImage(String appVersion, File image, OnUploadProfileImageListener listener) {
        ApiUser.uploadProfileImage(httpController, urlProvider, appVersion, image, listener);
    }



    /**
     * Needs no appVersion; only the shared dependencies and the listener are forwarded.
     */
    public void logout(OnLogoutListener listener) {
        ApiUser.logout(httpController, urlProvider, listener);
    }




}
