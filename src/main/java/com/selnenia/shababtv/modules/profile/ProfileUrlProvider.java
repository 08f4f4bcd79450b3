/*
 * Supplies the absolute endpoint URLs that ApiAuthentication is built with. Each URL is made at
 * call time by appending a fixed /api/v1 path to ApplicationContext.BASE_URL. Several operations
 * share one path: profile creation, profile fetch and token refresh; list, add, delete and set for
 * mobile numbers; list, add and delete for emails. For shared paths, anything that tells the
 * operations apart must come from how the caller sends the request.
 */
package com.selnenia.shababtv.modules.profile;

import com.selnenia.shababtv.ApplicationContext;
import com.ralvarel.selnenia.b_profile.api_handler.UrlProvider;

/**
 * Every path starts with "/", so BASE_URL is expected without a trailing slash, the same
 * convention create() follows when it appends "/" itself.
 */
public class ProfileUrlProvider implements UrlProvider {

    @Override
    public String getProfileCreationUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile";
    }

    @Override
    public String getProfileUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile";
    }

    @Override
    public String getLoginUrl() {
        // Profile-scoped login under /Profile/User, distinct from the user-level path returned by
        // getLoginByEmailUrl.
        return ApplicationContext.BASE_URL + "/api/v1/Profile/User/Login";
    }

    @Override
    public String getRegistrationUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile/Register";
    }

    @Override
    public String getLoginByEmailUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/User/Login";
    }

    @Override
    public String getRefreshTokenUrl() {
        // Same path as profile creation and fetch.
        return ApplicationContext.BASE_URL + "/api/v1/Profile";
    }

    @Override
    public String getAlLPhoneNumbersUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Mobile";
    }

    @Override
    public String getDeletePhoneNumber() {
        return ApplicationContext.BASE_URL + "/api/v1/Mobile";
    }

    @Override
    public String getAddPhoneNumbersUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Mobile";
    }

    @Override
    public String getAlLEmailsUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Email";
    }

    @Override
    public String getAddEmailsUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Email";
    }

    @Override
    public String getDeleteEmail() {
        return ApplicationContext.BASE_URL + "/api/v1/Email";
    }

    @Override
    public String getSetPhoneNumberUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Mobile";
    }

    @Override
    public String getSetEmailToPrimaryUrl() {
        // Separate Primary sub-path, unlike the other email operations, which share /api/v1/Email.
        return ApplicationContext.BASE_URL + "/api/v1/Email/Primary";
    }

    @Override
    public String GetChangePasswordUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile/User/Password/Change";
    }

    @Override
    public String GetChangePasswordByCodeUrl() {
        // Also returned by GetActivatePasswordPasswordUrl.
        return ApplicationContext.BASE_URL + "/api/v1/Profile/User/Password/Change/ByCode";
    }

    @Override
    public String getUrl_requestForgetPassword() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile/User/Password/Reset";
    }

    @Override
    public String getUrl_sendMobileVerification() {
        // Mobile and email resend live under the profile, while verification submits codes to
        // /Profile/Verification.
        return ApplicationContext.BASE_URL + "/api/v1/Profile/Mobile/Resend";
    }

    @Override
    public String getUrl_sendEmailVerification() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile/Email/Resend";
    }

    @Override
    public String getUrl_verifyCode() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile/Verification";
    }

    @Override
    public String getUrl_uploadProfileImage() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile/Picture";
    }

    @Override
    public String GetActivatePasswordPasswordUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile/User/Password/Change/ByCode";
    }

    @Override
    public String getLogoutUrl() {
        return ApplicationContext.BASE_URL + "/api/v1/Profile/User/Logout";
    }

    @Override
    public String getAddAuthenticationUrl() {
        // Under /Profile/User like login and logout.
        return ApplicationContext.BASE_URL + "/api/v1/Profile/User/Authentication";
    }
}
