/*
 * Robolectric tests of registration, login, forgotten password and password change, each reached
 * from the main screen's menu. Robolectric launches no started activity, so next takes each
 * started intent, checks its target and builds that activity by hand. Results travel back through
 * receiveResult. register is the shared setup, and openLogin, login, pickCountry and pressOk are
 * the steps tests chain after it. The backend supplies verification codes and profile records to
 * check against.
 */
package com.selnenia.shababtv.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.selnenia.backend.BackendStub;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.profile.ProfileActivity;
import com.selnenia.shababtv.modules.profile.ProfileActivatePasswordActivity;
import com.selnenia.shababtv.modules.profile.ProfileChangePasswordActivity;
import com.selnenia.shababtv.modules.profile.ProfileForgotPasswordActivity;
import com.selnenia.shababtv.modules.profile.ProfileLoginActivity;
import com.selnenia.shababtv.modules.profile.ProfileRegisterActivity;
import com.selnenia.shababtv.registration.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile jobs, from the main screen's menu, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestBase {

    /**
     * Typed without a country code. register looks up the verification code under this number
     * alone, while forgot password looks it up with the picked code in front.
     */
    static final String PHONE = "791234567";

    /** The activity the given one started last, created and resumed. */
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Consumes the started intent. setup creates, starts and resumes the activity so its views
        // can be used at once.
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static ProfileActivity openProfile() throws Exception {
        MainActivity main = startApp();
        // The profile screen opens from the navigation menu item.
        shadowOf(main).clickMenuItem(R.id.nav_profile);
        return next(main, ProfileActivity.class);
    }

    /** Picks the first country of the screen's country dialog (once the countries have arrived); its code. */
    static String pickCountry(Activity a) throws Exception {
        a.findViewById(R.id.countryCodeTxt).performClick();
        // Countries arrive asynchronously, so an empty list means the dialog was built too early.
        // It is then dismissed and the picker tapped again, and polling goes on until a dialog
        // shows at least one country. With no dialog yet the supplier just returns null.
        ViewGroup countries = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ViewGroup lin = d == null ? null : d.findViewById(R.id.countriesLin);
            if (lin == null || lin.getChildCount() > 0) return lin;
            d.dismiss();
            a.findViewById(R.id.countryCodeTxt).performClick();
            return null;
        });
        countries.getChildAt(0).performClick();
        // After the pick the field shows the chosen country's code, which the forgot-password test
        // puts in front of PHONE.
        return ((TextView) a.findViewById(R.id.countryCodeTxt)).getText().toString();
    }

    /** Presses the OK (neutral) button of the latest message dialog, once it shows. */
    static void pressOk() throws Exception {
        // Takes the latest dialog as the message, so callers reset ShadowDialog before it opens;
        // its neutral button serves as OK.
        Dialog d = waitFor(() -> ShadowDialog.getLatestDialog());
        ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    }

    /** Registers PHONE with the password through the profile screen's register link and the code the stand-in sent. */
    static ProfileActivity register(BackendStub backend, String password) throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.tvRegisterProfile).performClick();
        ProfileRegisterActivity reg = next(profile, ProfileRegisterActivity.class);
        type(reg, R.id.etPhoneNumber, PHONE);
        type(reg, R.id.etNickName, "Sami");
        type(reg, R.id.etPassword, password);
        type(reg, R.id.etConfirmPassword, password);
        pickCountry(reg);
        reg.findViewById(R.id.btnRegister).performClick();

        // Peeked, not consumed, so next can still take it, while the intent stays at hand for
        // routing the verification result back.
        Intent asked = waitFor(() -> shadowOf(reg).peekNextStartedActivity());
        VerificationActivity verify = next(reg, VerificationActivity.class);
        // Entering the code the backend issued for PHONE lets the verification screen finish.
        type(verify, R.id.et_code, backend.lastVerificationCode(PHONE));
        waitFor(() -> verify.isFinishing());
        // Robolectric does not deliver results between activities, so the verification's result
        // code is handed to the register screen by hand, after which that screen must finish.
        shadowOf(reg).receiveResult(asked, shadowOf(verify).getResultCode(), null);
        waitFor(() -> reg.isFinishing());
        return profile;
    }

    @Test
    public void registerWithPhoneThenVerifyStoresAccountAndSession() throws Exception {
        // The token before registration, used to prove that a new session was stored.
        String before = SessionManager.getInstance().getAccessToken();
        register(backend, "secret1");
        User user = UserProvider.getInstance().getUser(RuntimeEnvironment.getApplication());
        assertEquals(PHONE, user.getMobile());
        int profileID = ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getProfileID();
        // The backend's profile must now be mobile-verified, secured and linked to the stored
        // user's ID.
        assertTrue(backend.profile(profileID).get("IsMobileVerified").getAsBoolean());
        assertTrue(backend.profile(profileID).get("IsSecured").getAsBoolean());
        assertEquals(user.getUserID(), backend.profile(profileID).get("UserID").getAsString());
        assertNotEquals(before, SessionManager.getInstance().getAccessToken());
    }

    /** The login screen, through the register screen's "please login" link. */
    static ProfileLoginActivity openLogin(ProfileActivity profile) throws Exception {
        // Login is reached through the register screen's footer link.
        profile.findViewById(R.id.tvRegisterProfile).performClick();
        ProfileRegisterActivity reg = next(profile, ProfileRegisterActivity.class);
        reg.findViewById(R.id.tvFooterTitle2).performClick();
        return next(reg, ProfileLoginActivity.class);
    }

    static ProfileLoginActivity login(ProfileLoginActivity login, String user, String password) throws Exception {
        // Cleared so a toast from an earlier attempt cannot end the wait. The wait then ends on
        // success, when the screen finishes, or on refusal, when a toast shows.
        ShadowToast.reset();
        type(login, R.id.etEmailOrPhone, user);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    @Test
    public void loginWithPhoneRefusesWrongPasswordThenLogsIn() throws Exception {
        ProfileActivity profile = register(backend, "secret1");
        UserProvider.getInstance().logout(profile);
        ProfileLoginActivity login = login(openLogin(profile), PHONE, "wrong");
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the screen open, so the same activity is reused for the retry.
        assertFalse(login.isFinishing());

        login(login, PHONE, "secret1");
        assertTrue(login.isFinishing());
        User user = UserProvider.getInstance().getUser(RuntimeEnvironment.getApplication());
        assertEquals(PHONE, user.getMobile());
        assertNotNull(user.getUserID());
    }

    @Test
    public void forgotPasswordThenNewPasswordWithCodeLogsIn() throws Exception {
        ProfileActivity profile = register(backend, "secret1");
        UserProvider.getInstance().logout(profile);
        ProfileLoginActivity login = openLogin(profile);
        login.findViewById(R.id.tvForgotPassword).performClick();
        ProfileForgotPasswordActivity forgot = next(login, ProfileForgotPasswordActivity.class);
        String code = pickCountry(forgot);
        // the picker's flag is loaded from the address its country names
        View row = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.countriesLin)).getChildAt(0);
        waitFor(() -> ((ImageView) row.findViewById(R.id.countryFlag)).getDrawable());
        type(forgot, R.id.etPhoneNumber, PHONE);
        // Forgets the country dialog so pressOk acts on the message dialog that the
        // forgot-password request shows.
        ShadowDialog.reset();
        forgot.findViewById(R.id.btnForgetPassword).performClick();
        pressOk();
        ProfileActivatePasswordActivity activate = next(forgot, ProfileActivatePasswordActivity.class);
        // Here the code is keyed by the picked country code plus PHONE, and it is typed into the
        // old-password field.
        type(activate, R.id.etOldPassword, backend.lastVerificationCode(code + PHONE));
        type(activate, R.id.etPassword, "newpass");
        type(activate, R.id.etConfirmPassword, "newpass");
        activate.findViewById(R.id.btnChangePassword).performClick();
        waitFor(() -> activate.isFinishing());

        // Only the new password is tried; the login counts as accepted when the screen finishes.
        assertTrue(login(login, PHONE, "newpass").isFinishing());
    }

    @Test
    public void changePasswordThenOldOneIsRefused() throws Exception {
        ProfileActivity profile = register(backend, "secret1");
        // The profile screen is resumed by hand after registration, and its change-password link
        // must then be visible.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile); // back on the profile screen
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvChangePassword).getVisibility());
        profile.findViewById(R.id.tvChangePassword).performClick();
        ProfileChangePasswordActivity change = next(profile, ProfileChangePasswordActivity.class);
        type(change, R.id.etOldPassword, "secret1");
        type(change, R.id.etPassword, "newpass");
        type(change, R.id.etConfirmPassword, "newpass");
        change.findViewById(R.id.btnChangePassword).performClick();
        waitFor(() -> change.isFinishing());

        UserProvider.getInstance().logout(profile);
        // After the change the old password must be refused with the usual toast, and the new one
        // accepted.
        ProfileLoginActivity login = login(openLogin(profile), PHONE, "secret1");
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertTrue(login(login, PHONE, "newpass").isFinishing());
    }
}
