/*
 * Drives the profile screen and the register screen under Robolectric against the test backend,
 * reusing the register, login, navigation and typing helpers of ProfileJobsTest. Most tests sign
 * in by registering PHONE and put the profile activity through onResume. They then act through its
 * views and check two things: the fields on screen, and the backend's stored JSON profile, looked
 * up by the profile ID held in ProfileProvider. Verification flows pass to VerificationActivity,
 * read the code the backend last issued and type it back. Every asynchronous outcome is polled
 * with the inherited waitFor rather than assumed to be immediate.
 */
package com.selnenia.shababtv.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.gson.JsonObject;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileController;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.profile.ProfileActivity;
import com.selnenia.shababtv.modules.profile.ProfileLoginActivity;
import com.selnenia.shababtv.modules.profile.ProfileRegisterActivity;
import com.selnenia.shababtv.registration.VerificationActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.selnenia.shababtv.profile.ProfileJobsTest.PHONE;
import static com.selnenia.shababtv.profile.ProfileJobsTest.login;
import static com.selnenia.shababtv.profile.ProfileJobsTest.next;
import static com.selnenia.shababtv.profile.ProfileJobsTest.openLogin;
import static com.selnenia.shababtv.profile.ProfileJobsTest.pressOk;
import static com.selnenia.shababtv.profile.ProfileJobsTest.register;
import static com.selnenia.shababtv.profile.ProfileJobsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screen (show, edit and save, verification, picture, authentication dates) and the
 * register screen's social sign-in buttons, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest extends AppTestBase {

    /**
     * The address saved on the profile, verified through its badge and then used as a login name.
     */
    static final String EMAIL = "sami@example.com";
    /**
     * The number that replaces PHONE; the wrong-code step builds its bad code by changing the
     * first digit of the code sent to this number.
     */
    static final String NEW_PHONE = "797654321";

    /**
     * Each section is its own view tree with an etValue child, so the lookup is scoped to the
     * section; casting to TextView covers both editable and read-only value views.
     */
    static String field(ProfileActivity a, int section) {
        return ((TextView) a.findViewById(section).findViewById(R.id.etValue)).getText().toString();
    }

    /**
     * Only changes the text on screen; nothing reaches the backend until btnSave is clicked.
     */
    static void edit(ProfileActivity a, int section, String text) {
        ((EditText) a.findViewById(section).findViewById(R.id.etValue)).setText(text);
    }

    /** Registers PHONE and comes back to the profile screen, as the user does after registration. */
    ProfileActivity signedIn() throws Exception {
        // The password given here is the one later login steps reuse.
        ProfileActivity profile = register(backend, "secret1");
        // Puts the activity through onResume as when it is shown again; the field checks that
        // follow rely on this pass.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        return profile;
    }

    /**
     * The backend keys stored profiles by this ID, so every backend.profile lookup in these tests
     * goes through it.
     */
    int profileID() {
        return ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getProfileID();
    }

    @Test
    public void showsStoredProfileThenSavesEditsReadBackFromServer() throws Exception {
        ProfileActivity profile = signedIn();
        assertEquals("Sami", field(profile, R.id.sectionNickName));
        // a new profile carries a gender (the third button's), so the verified mobile's badge is filled in green
        assertEquals(R.id.rb_other, ((RadioGroup) profile.findViewById(R.id.rg_gender)).getCheckedRadioButtonId());
        // getCreatedFromResId tells which drawable resource the badge image was set from.
        assertEquals(R.drawable.activated_green, shadowOf(((ImageView) profile.findViewById(R.id.ivVerifyMobile)).getDrawable()).getCreatedFromResId());
        assertEquals(PHONE, ((TextView) profile.findViewById(R.id.sectionMobile).findViewById(R.id.etPhone)).getText().toString());

        edit(profile, R.id.sectionFirstName, "Samir");
        edit(profile, R.id.sectionLastName, "Haddad");
        edit(profile, R.id.sectionState, "Mount Lebanon");
        edit(profile, R.id.sectionCity, "Jounieh");
        edit(profile, R.id.sectionAddress, "Main Street 5");
        // Cleared so the latest toast can only be the one the save raises.
        ShadowToast.reset();
        profile.findViewById(R.id.btnSave).performClick();
        // A successful save finishes the screen, which makes isFinishing the signal that the
        // request came back.
        waitFor(() -> profile.isFinishing());
        assertEquals(profile.getString(R.string.profile_updated_successfullty), ShadowToast.getTextOfLatestToast());
        // Reads the server's copy, proving the edits were sent and not only kept locally.
        JsonObject stored = backend.profile(profileID());
        assertEquals("Samir", stored.get("FirstName").getAsString());
        assertEquals("Haddad", stored.get("LastName").getAsString());

        // A fresh screen fills its fields from a server load, so the test waits for the first name
        // before reading the others.
        ProfileActivity again = ProfileJobsTest.openProfile();
        waitFor(() -> "Samir".equals(field(again, R.id.sectionFirstName)));
        assertEquals("Haddad", field(again, R.id.sectionLastName));
        assertEquals("Mount Lebanon", field(again, R.id.sectionState));
        assertEquals("Jounieh", field(again, R.id.sectionCity));
        assertEquals("Main Street 5", field(again, R.id.sectionAddress));
    }

    @Test
    public void savedEmailWaitsForItsCodeAndTheRedBadgeSendsAnother() throws Exception {
        ProfileActivity profile = signedIn();
        edit(profile, R.id.sectionEmail, EMAIL);
        profile.findViewById(R.id.btnSave).performClick();
        // Saving a changed e-mail starts VerificationActivity instead of finishing the screen.
        VerificationActivity asked = next(profile, VerificationActivity.class);
        assertEquals(EMAIL, asked.getIntent().getStringExtra("EmailOrMobile"));
        // The address is stored but stays unverified until its code is entered.
        assertFalse(backend.profile(profileID()).get("IsEmailVerified").getAsBoolean());
        asked.finish(); // left without the code

        // The resume makes the screen show the e-mail badge state after the abandoned
        // verification.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        // Clears earlier dialogs so pressOk acts on the confirmation the badge click opens.
        ShadowDialog.reset();
        profile.findViewById(R.id.sectionEmail).findViewById(R.id.ivVerifyEmail).performClick();
        pressOk();
        VerificationActivity verify = next(profile, VerificationActivity.class);
        // The badge sent a second code, and lastVerificationCode returns the newest one for this
        // address.
        type(verify, R.id.et_code, backend.lastVerificationCode(EMAIL));
        waitFor(() -> verify.isFinishing());
        assertTrue(backend.profile(profileID()).get("IsEmailVerified").getAsBoolean());
        // The local cached profile is updated as well as the server's.
        assertTrue(ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getIsEmailVerified());

        // Logging out and back in with the e-mail shows that verification enables it as a login
        // name.
        UserProvider.getInstance().logout(profile);
        assertTrue(login(openLogin(profile), EMAIL, "secret1").isFinishing()); // the verified e-mail signs in
    }

    @Test
    public void savedNewMobileIsVerifiedFromItsRedBadgeAfterAWrongCode() throws Exception {
        ProfileActivity profile = signedIn();
        ((EditText) profile.findViewById(R.id.sectionMobile).findViewById(R.id.etPhone)).setText(NEW_PHONE);
        profile.findViewById(R.id.btnSave).performClick();
        // Saving a changed mobile also opens verification; finishing it at once leaves the number
        // unverified.
        next(profile, VerificationActivity.class).finish(); // left without the code
        assertFalse(backend.profile(profileID()).get("IsMobileVerified").getAsBoolean());

        // the screen opened again reads the server's copy: the new number is not verified yet
        ProfileActivity again = ProfileJobsTest.openProfile();
        // Polls until the new screen's cached profile reports the mobile as unverified, meaning
        // the server copy has been loaded.
        waitFor(() -> !ProfileProvider.getInstance().getProfile(again).getIsMobileVerified());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(again);
        ShadowDialog.reset();
        again.findViewById(R.id.sectionMobile).findViewById(R.id.ivVerifyMobile).performClick();
        pressOk();
        VerificationActivity verify = next(again, VerificationActivity.class);
        String code = backend.lastVerificationCode(NEW_PHONE);
        ShadowToast.reset();
        // Builds a code that is always wrong by changing only the first character: a code starting
        // with 1 gets a 2 in its place, any other gets a 1, so 123456 becomes 223456 and 987654
        // becomes 187654.
        type(verify, R.id.et_code, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        // The toast list was cleared just before, so any toast now comes from the wrong code.
        waitFor(() -> ShadowToast.getLatestToast());
        assertEquals(verify.getString(R.string.incorrect_verification_code), ShadowToast.getTextOfLatestToast());

        // The same verification screen stays open after a wrong code, so the correct one can be
        // typed into it.
        type(verify, R.id.et_code, code);
        waitFor(() -> verify.isFinishing());
        JsonObject stored = backend.profile(profileID());
        assertEquals(NEW_PHONE, stored.get("Mobile").getAsString());
        assertTrue(stored.get("IsMobileVerified").getAsBoolean());

        UserProvider.getInstance().logout(again);
        assertTrue(login(openLogin(again), NEW_PHONE, "secret1").isFinishing()); // the number verified later signs in
    }

    @Test
    public void pictureTakenByTheCameraIsUploadedAndItsHashKept() throws Exception {
        ProfileActivity profile = signedIn();
        Application app = RuntimeEnvironment.getApplication();
        // The picture flow needs storage permissions and mounted external storage before it offers
        // the camera.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers an activity that answers ACTION_IMAGE_CAPTURE in the default category, so the
        // app finds a camera when it resolves the capture intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);

        // Clicking the picture starts a chooser for a result, not the camera directly.
        profile.findViewById(R.id.imageView3).performClick();
        Intent chooser = waitFor(() -> shadowOf(profile).getNextStartedActivityForResult()).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The camera intent is the first initial intent of the chooser; its EXTRA_OUTPUT uri tells
        // where the picture should be written.
        Intent photo = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // the camera writes its picture where the app asked
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 4 by 4 JPEG is enough for the upload; its bytes are kept to compare with what the
        // server returns.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is named after the last segment of the output uri, inside the app's external
        // Pictures directory.
        Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), jpeg.toByteArray());
        // The result carries no data intent, as after a capture to EXTRA_OUTPUT, so the app has to
        // take the picture from the file.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, null);

        // waitFor keeps polling on null, so an empty hash (no upload done yet) is turned into
        // null.
        String hash = waitFor(() -> {
            String h = ProfileController.getInstance().getProfileHashImgNew();
            return h.isEmpty() ? null : h;
        });
        JsonObject stored = backend.profile(profileID());
        assertEquals(hash, stored.get("ProfileImageHash").getAsString());
        // Downloads the image from the URL built from the profile GUID and expects exactly the
        // bytes written above.
        try (InputStream in = new URL(com.selnenia.shababtv.modules.profile.adapter.Profile.getProfileImageByID(stored.get("ProfileGUID").getAsString())).openStream()) {
            assertArrayEquals(jpeg.toByteArray(), in.readAllBytes());
        }
    }

    /**
     * Footer sections show read-only values in tvValue, unlike the editable etValue of the other
     * sections.
     */
    static String footer(ProfileActivity a, int section) {
        return ((TextView) a.findViewById(section).findViewById(R.id.tvValue)).getText().toString();
    }

    @Test
    public void footerShowsTheLastAndTheFailedAuthenticationDates() throws Exception {
        ProfileActivity profile = register(backend, "secret1");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        // Day/month/year with English digits; footer dates are checked only by their ending with
        // this string.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        assertEquals(UserProvider.getInstance().getUser(profile).getUserID(), footer(profile, R.id.sectionUserID));
        assertTrue(footer(profile, R.id.sectionLastAuthentication).endsWith(today));
        // Right after registration no failed login exists, so the failed-authentication footer
        // must not end with today's date.
        assertFalse(footer(profile, R.id.sectionLastFailedAuthentication).endsWith(today)); // none failed yet

        UserProvider.getInstance().logout(profile);
        // A wrong password first, then the right one, leaves both a failed and a successful
        // authentication today.
        ProfileLoginActivity login = login(openLogin(profile), PHONE, "wrong");
        login(login, PHONE, "secret1");
        ProfileActivity again = ProfileJobsTest.openProfile();
        assertTrue(footer(again, R.id.sectionLastFailedAuthentication).endsWith(today));
        assertTrue(footer(again, R.id.sectionLastAuthentication).endsWith(today));
    }

    @Test
    public void facebookAndGoogleSignInEndInTheirSdkFailureAndTheScreenStays() throws Exception {
        // Play services' own sign-in screen is not on this device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Opened without signing in, so the register link is offered.
        ProfileActivity profile = ProfileJobsTest.openProfile();
        profile.findViewById(R.id.tvRegisterProfile).performClick();
        ProfileRegisterActivity reg = next(profile, ProfileRegisterActivity.class);
        View progress = reg.findViewById(R.id.relForProgress);

        reg.findViewById(R.id.ivFacebook).performClick();
        // The spinner appears as soon as the button is clicked, before any SDK answer.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent facebook = waitFor(() -> shadowOf(reg).getNextStartedActivityForResult()).intent;
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // A cancelled result from the Facebook activity must hide the spinner again.
        shadowOf(reg).receiveResult(facebook, Activity.RESULT_CANCELED, null); // Facebook is left unanswered
        waitFor(() -> progress.getVisibility() == View.GONE);

        ShadowToast.reset();
        reg.findViewById(R.id.ivGooglePlus).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        Intent google = waitFor(() -> shadowOf(reg).getNextStartedActivityForResult()).intent;
        // The Google intent is not run by Robolectric, so the hub activity is built from it here;
        // it finishes itself with a result that is then handed back to the register screen.
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, google).setup().get();
        waitFor(() -> hub.isFinishing());
        shadowOf(reg).receiveResult(google, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        waitFor(() -> progress.getVisibility() == View.GONE);
        // The failure is reported with this literal text, not a string resource.
        assertEquals("Login to Gmail Failed", ShadowToast.getTextOfLatestToast());
        // A failed social sign-in leaves the register screen open.
        assertFalse(reg.isFinishing());
    }
}
