/*
 * Robolectric tests call profile library APIs directly against the backend, for e-mails, mobile
 * numbers, token refresh, logout, password reset and authentication attempts. Each call gets a
 * listener made by Calls.into that reports into the shared slot answer, and await is given the
 * name of the callback the step expects and returns a value used as that callback's result. Steps
 * therefore run strictly one after another, each awaited before the next call. Calls that need a
 * session set a default Authorization header on the shared HTTPController and clear it in a
 * finally block.
 */
package com.selnenia.shababtv.libcalls;

import com.ralvarel.selnenia.api_handler.HTTPController;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileController;
import com.ralvarel.selnenia.b_profile.api_handler.UrlProvider;
import com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication.ApiAddAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication.OnAddAuthenticationListener;
import com.ralvarel.selnenia.b_profile.api_handler.api_update_authentication.ApiUpdateAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.ralvarel.selnenia.b_profile.api_handler.email.*;
import com.ralvarel.selnenia.b_profile.api_handler.login.ApiUser;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnLoginListner;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnLogoutListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnRegisterProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnRequestForgetPasswordListener;
import com.ralvarel.selnenia.b_profile.api_handler.model.LoginResponse;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.mobile_number.*;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiProfile;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiRegisterProfileRequest;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnChangePasswordConfirmationListener;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnRefreshToken;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Profile library calls no screen makes: e-mail and mobile lists (add, list, set primary, delete),
 * token refresh, log out on the server, password reset by code, authentication attempts reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCallsTest extends AppTestBase {

    /**
     * One slot serves every listener in a test, which is why no second call is made before the
     * previous one has been awaited.
     */
    private final AtomicReference<Object[]> answer = new AtomicReference<>();
    /**
     * Set only by register, and later used for the user id and access token of that account.
     */
    private LoginResponse user;

    private Object await(String expected) throws Exception {
        return Calls.await(answer, expected);
    }

    @Test
    public void emailsAndMobilesAreAddedListedMadePrimaryAndDeleted() throws Exception {
        // The app is started and its profile id turned into the string form the e-mail and mobile
        // calls take.
        String profileID = "" + ProfileProvider.getInstance().getProfile(startApp()).getProfileID();
        HTTPController http = HTTPController.getInstance();
        UrlProvider urls = ProfileController.getInstance().getUrlProvider();

        ApiEmail.addEmail(http, urls, profileID, "sam@example.org", Calls.into(OnAddEmailListener.class, answer));
        // The Email from the success callback is kept, because its id is needed to list, set as
        // primary and delete it.
        Email email = (Email) await("onAddEmailSuccessfully");
        ApiEmail.getEmailsByProfileID(http, urls, profileID, Calls.into(OnGetAllEmailsListener.class, answer));
        // Only one e-mail was added, so the first listed entry must be it.
        assertEquals(email.getEmailID(), ((List<Email>) await("onGetAllEmailsSuccessfully")).get(0).getEmailID());
        ApiEmail.setEmailToPrimary(http, urls, email, Calls.into(OnSetEmailToPrimaryListener.class, answer));
        await("onSetEmailToPrimarySuccessfully");
        ApiEmail.deleteEmail(http, urls, email, Calls.into(OnDeleteEmailListener.class, answer));
        await("onDeleteEmailSuccessfully");
        // Setting a deleted e-mail as primary must report failure.
        ApiEmail.setEmailToPrimary(http, urls, email, Calls.into(OnSetEmailToPrimaryListener.class, answer));
        await("onSetEmailToPrimaryFailed");

        ApiPhoneNumber.addMobileNumber(http, urls, profileID, "LB", "70123456", Calls.into(OnAddMobileNumberListener.class, answer));
        MobileNumber mobile = (MobileNumber) await("onAddMobileNumberSuccessfully");
        ApiPhoneNumber.getMobileNumbersByProfileID(http, urls, profileID, Calls.into(OnGetAllMobileNumbersListener.class, answer));
        assertEquals(mobile.getMobileID(), ((List<MobileNumber>) await("onGetAllMobileNumbersSuccessfully")).get(0).getMobileID());
        ApiPhoneNumber.setMobileNumberToPrimary(http, urls, profileID, mobile, Calls.into(OnSetMobileNumberToPrimaryListener.class, answer));
        // The set-primary success callback gives back the mobile number's id.
        assertEquals(mobile.getMobileID(), await("onSetMobileNumberToPrimarySuccessfully"));
        ApiPhoneNumber.getMobileNumbersByProfileID(http, urls, profileID, Calls.into(OnGetAllMobileNumbersListener.class, answer));
        // The list is fetched again to check that the primary flag is stored on the server.
        assertTrue(((List<MobileNumber>) await("onGetAllMobileNumbersSuccessfully")).get(0).isPrimary());
        ApiPhoneNumber.deleteMobileNumber(http, urls, mobile, Calls.into(OnDeleteMobileNumberListener.class, answer));
        await("onDeleteMobileNumberSuccessfully");
        ApiPhoneNumber.getMobileNumbersByProfileID(http, urls, profileID, Calls.into(OnGetAllMobileNumbersListener.class, answer));
        assertTrue(((List<?>) await("onGetAllMobileNumbersSuccessfully")).isEmpty());
    }

    @Test
    public void refreshStoresTheNewTokenWhichThenLogsOutOnTheServer() throws Exception {
        startApp();
        HTTPController http = HTTPController.getInstance();
        UrlProvider urls = ProfileController.getInstance().getUrlProvider();
        // Kept so the refresh can be shown to have replaced the access token.
        String before = SessionManager.getInstance().getAccessToken();

        ApiProfile.refreshToken(http, urls, Calls.into(OnRefreshToken.class, answer));
        await("onRefreshTokenSuccessfully");
        assertNotEquals(before, SessionManager.getInstance().getAccessToken());

        // The header carries the refreshed token, so a successful logout also shows that the new
        // token is accepted.
        http.addDefaultHeader("Authorization", "Bearer " + SessionManager.getInstance().getAccessToken());
        try {
            ApiUser.logout(http, urls, Calls.into(OnLogoutListener.class, answer));
            assertEquals(true, await("onLogoutSuccessful"));
            // The same token after logout must be refused, so the second logout reports failure.
            ApiUser.logout(http, urls, Calls.into(OnLogoutListener.class, answer));
            await("onLogoutFailed");
        } finally {
            // Clearing the default header keeps later calls on the shared controller from carrying
            // this token.
            http.clearDefaultHeader();
        }
    }

    @Test
    public void passwordResetByCodeRefusesAWrongCodeThenTheNewPasswordLogsIn() throws Exception {
        int profileID = register("sam@example.org");
        ApiAuthentication auth = new ApiAuthentication(HTTPController.getInstance(), ProfileController.getInstance().getUrlProvider());
        auth.requestForgetPassword("sam@example.org", Calls.into(OnRequestForgetPasswordListener.class, answer));
        await("onRequestForgetPasswordSuccessfully");

        // A wrong code must be refused before the real one is tried.
        auth.changePasswordByCode("sam@example.org", "0000", "newpass", Calls.into(OnChangePasswordConfirmationListener.class, answer));
        await("onChangePasswordConfFailure");
        // The backend returns the last verification code it issued for that e-mail, which is the
        // one that must succeed.
        auth.changePasswordByCode("sam@example.org", backend.lastVerificationCode("sam@example.org"), "newpass", Calls.into(OnChangePasswordConfirmationListener.class, answer));
        await("onChangePasswordConfSuccess");
        // Logging in with the new password must give back the same profile id that was registered.
        auth.loginByEmail("" + profileID, "sam@example.org", "newpass", null, Calls.into(OnLoginListner.class, answer));
        assertEquals(profileID, (int) ((LoginResponse) await("onLoginSuccessfully")).getProfileID());
    }

    @Test
    public void authenticationAttemptsAreRecordedOnTheProfileOfTheUserOrSession() throws Exception {
        register("sam@example.org");
        HTTPController http = HTTPController.getInstance();
        UrlProvider urls = ProfileController.getInstance().getUrlProvider();
        // With no Authorization header and no user id, there is no profile to record the attempt
        // on, so it fails.
        ApiAddAuthentication.addAuthentication(http, urls, "10.0.0.7", true, Calls.into(OnAddAuthenticationListener.class, answer));
        await("onAddAuthenticationFailed"); // no session, no user named

        // The update call names the user explicitly and records an unsuccessful attempt.
        ApiUpdateAuthentication.addAuthentication(http, urls, "" + user.getUserID(), "10.0.0.7", false, Calls.into(OnAddAuthenticationListener.class, answer));
        await("onAddAuthenticationSuccessfully");
        // With the user's token as the default header, the session-based call can record a
        // successful attempt.
        http.addDefaultHeader("Authorization", "Bearer " + user.getAccessToken());
        try {
            ApiAddAuthentication.addAuthentication(http, urls, "10.0.0.8", true, Calls.into(OnAddAuthenticationListener.class, answer));
            await("onAddAuthenticationSuccessfully");
        } finally {
            http.clearDefaultHeader();
        }
        // The backend keeps attempts in order, so the first is the failed one from the update call
        // and the second the successful one.
        JsonObject profile = backend.profile(user.getProfileID());
        JsonArray attempts = profile.getAsJsonArray("Authentications");
        assertEquals("10.0.0.7", attempts.get(0).getAsJsonObject().get("IpAddress").getAsString());
        assertFalse(attempts.get(0).getAsJsonObject().get("IsSuccessful").getAsBoolean());
        assertTrue(attempts.get(1).getAsJsonObject().get("IsSuccessful").getAsBoolean());
        assertTrue(profile.has("LastAuthentication") && profile.has("LastFailedAuthentication"));
    }

    /** Starts the app and registers an account with that e-mail on its profile, through the library. */
    private int register(String email) throws Exception {
        // The account is registered on the app's current profile, so the profile and the account
        // share one id.
        int profileID = ProfileProvider.getInstance().getProfile(startApp()).getProfileID();
        ApiRegisterProfileRequest request = new ApiRegisterProfileRequest();
        request.setProfileID(profileID);
        request.setUser(new User(profileID, "secret1", null, null, null, email, null, "Sam", null));
        ApiUser.registerEmail(HTTPController.getInstance(), ProfileController.getInstance().getUrlProvider(), false, true, request,
                Calls.into(OnRegisterProfileListener.class, answer));
        // The LoginResponse is kept in user, so later steps can use its user id and access token.
        user = (LoginResponse) await("onRegisterSuccessfully");
        return profileID;
    }
}
