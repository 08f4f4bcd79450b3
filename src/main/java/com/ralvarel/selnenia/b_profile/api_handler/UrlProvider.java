/*
 * Supplies the endpoint URL strings for profile creation and retrieval, login, registration, token
 * refresh, logout, code verification, password changes, image upload, and phone-number and email
 * management. ApiAuthentication hands one instance unchanged to ApiProfile and ApiUser with every
 * call, and ProfileController exposes it through getUrlProvider.
 */
package com.ralvarel.selnenia.b_profile.api_handler;

public interface UrlProvider {

    String GetChangePasswordUrl();
    String GetChangePasswordByCodeUrl() ;
    String GetActivatePasswordPasswordUrl() ;
    String getProfileCreationUrl();

    String getProfileUrl();

    String getRegistrationUrl();

    String getLoginUrl();

    String getLoginByEmailUrl();

    String getRefreshTokenUrl();

    String getLogoutUrl();

    String getUrl_verifyCode();

    String getUrl_sendEmailVerification();

    String getUrl_sendMobileVerification();

    String getUrl_requestForgetPassword();

    String getUrl_uploadProfileImage();

    String getAddPhoneNumbersUrl();

    String getAlLPhoneNumbersUrl();

    String getAddEmailsUrl();

    String getAlLEmailsUrl();

    String getSetPhoneNumberUrl();

    String getAddAuthenticationUrl();

    String getSetEmailToPrimaryUrl();

    String getDeletePhoneNumber();

    String getDeleteEmail();
}
