package com.selnenia.shababtv.libcalls;

import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileController;
import com.ralvarel.selnenia.b_profile.api_handler.UrlProvider;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.ralvarel.selnenia.b_profile.api_handler.email.*;
import com.ralvarel.selnenia.b_profile.api_handler.login.ApiUser;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnLogoutListener;
import com.ralvarel.selnenia.b_profile.api_handler.mobile_number.*;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiProfile;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Profile library calls no screen makes: e-mail and mobile lists (add, list, set primary, delete),
 * token refresh, log out on the server, password reset by code.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCallsTest extends AppTestBase {

    private final AtomicReference<Object[]> answer = new AtomicReference<>();

    private Object await(String expected) throws Exception {
        Object[] a = waitFor(answer::get);
        answer.set(null);
        assertEquals(expected, a[0]);
        return a[1];
    }

    @Test
    public void emailsAndMobilesAreAddedListedMadePrimaryAndDeleted() throws Exception {
        String profileID = "" + ProfileProvider.getInstance().getProfile(startApp()).getProfileID();
        HTTPController http = HTTPController.getInstance();
        UrlProvider urls = ProfileController.getInstance().getUrlProvider();

        ApiEmail.addEmail(http, urls, profileID, "sam@example.org", Calls.into(OnAddEmailListener.class, answer));
        Email email = (Email) await("onAddEmailSuccessfully");
        ApiEmail.getEmailsByProfileID(http, urls, profileID, Calls.into(OnGetAllEmailsListener.class, answer));
        assertEquals(email.getEmailID(), ((List<Email>) await("onGetAllEmailsSuccessfully")).get(0).getEmailID());
        ApiEmail.setEmailToPrimary(http, urls, email, Calls.into(OnSetEmailToPrimaryListener.class, answer));
        await("onSetEmailToPrimarySuccessfully");
        ApiEmail.deleteEmail(http, urls, email, Calls.into(OnDeleteEmailListener.class, answer));
        await("onDeleteEmailSuccessfully");
        ApiEmail.setEmailToPrimary(http, urls, email, Calls.into(OnSetEmailToPrimaryListener.class, answer));
        await("onSetEmailToPrimaryFailed");

        ApiPhoneNumber.addMobileNumber(http, urls, profileID, "LB", "70123456", Calls.into(OnAddMobileNumberListener.class, answer));
        MobileNumber mobile = (MobileNumber) await("onAddMobileNumberSuccessfully");
        ApiPhoneNumber.getMobileNumbersByProfileID(http, urls, profileID, Calls.into(OnGetAllMobileNumbersListener.class, answer));
        assertEquals(mobile.getMobileID(), ((List<MobileNumber>) await("onGetAllMobileNumbersSuccessfully")).get(0).getMobileID());
        ApiPhoneNumber.setMobileNumberToPrimary(http, urls, profileID, mobile, Calls.into(OnSetMobileNumberToPrimaryListener.class, answer));
        assertEquals(mobile.getMobileID(), await("onSetMobileNumberToPrimarySuccessfully"));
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
        String before = SessionManager.getInstance().getAccessToken();

        ApiProfile.refreshToken(http, urls, Calls.into(OnRefreshToken.class, answer));
        await("onRefreshTokenSuccessfully");
        assertNotEquals(before, SessionManager.getInstance().getAccessToken());

        http.addDefaultHeader("Authorization", "Bearer " + SessionManager.getInstance().getAccessToken());
        try {
            ApiUser.logout(http, urls, Calls.into(OnLogoutListener.class, answer));
            assertEquals(true, await("onLogoutSuccessful"));
            ApiUser.logout(http, urls, Calls.into(OnLogoutListener.class, answer));
            await("onLogoutFailed");
        } finally {
            http.clearDefaultHeader();
        }

        ApiProfile.changePasswordByCode(http, urls, "nobody@example.org", "0000", "secret1", Calls.into(OnChangePasswordConfirmationListener.class, answer));
        await("onChangePasswordConfFailure");
    }
}
