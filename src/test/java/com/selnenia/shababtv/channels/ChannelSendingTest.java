/*
 * Drives a signed-in user through a channel chat's input keyboard and checks each kind of send
 * from both sides: what the test backend records for channel 101 or 114 and what the app then
 * shows. Each test starts the app, signs in, subscribes and opens a channel through the
 * ChannelJobsTest helpers, selects a keyboard tab by position, triggers the send, and then polls
 * with waitFor until the backend or the UI settles. Camera, recorder, picker and SMS apps are
 * never run; the test reads the intent the app started and answers it with receiveResult. Prices
 * show only as wallet differences, and the last test covers a send the balance cannot pay for.
 */
package com.selnenia.shababtv.channels;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.KeyValue;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.Message;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelDetailsFragment;
import com.selnenia.shababtv.modules.wallet.WalletFragment;
import com.selnenia.shababtv.utils.DateTimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static com.selnenia.shababtv.channels.ChannelJobsTest.findText;
import static com.selnenia.shababtv.channels.ChannelJobsTest.shown;
import static com.selnenia.shababtv.channels.ChannelJobsTest.signIn;
import static com.selnenia.shababtv.channels.ChannelJobsTest.subscribeAndOpen;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending from an opened channel's keyboard (VIP, photo, gallery image, video, gifts) and the
 * low-balance path, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSendingTest extends AppTestBase {

    //region helpers
    /** FileProvider keeps its roots in a static cache, which would still point at an earlier test's folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is static, so it is read with a null receiver; emptying the map makes
        // FileProvider rebuild its roots from the current test's directories on next use.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    int profileID() {
        // This is only meaningful after signIn has stored a profile for the application context.
        return ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getProfileID();
    }

    /** Opens the channel's chat and selects the keyboard tab at that position once the tabs are drawn. */
    static View openTab(ChannelDetailsFragment chat, int position) throws Exception {
        View keyboard = chat.getView().findViewById(R.id.emojiKeyboardLayout);
        TabLayout tabs = waitFor(() -> {
            TabLayout t = keyboard.findViewById(R.id.tabLayout);
            // The && order matters: the tab is fetched only once the count exceeds the position,
            // so getTabAt never returns null here. The tab also needs its custom view, so the
            // keyboard has finished drawing it.
            return t != null && t.getTabCount() > position && t.getTabAt(position).getCustomView() != null ? t : null;
        });
        tabs.getTabAt(position).select();
        // The condition already holds, so this only lets whatever waitFor runs between polls
        // happen once after the selection, before the keyboard is handed back.
        waitFor(() -> true);
        return keyboard;
    }

    /** A small real JPEG, as a camera or the gallery would give. */
    static byte[] jpeg() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // A blank 40 by 30 RGB image encoded with desktop ImageIO, since the tests run on a plain
        // JVM. Its bytes only need to be non-empty and readable as JPEG.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** The file served for a message at the address the chat loads it from. */
    public static byte[] served(JsonObject message) throws Exception {
        // The backend JSON goes through the library model and the app's own Message adapter, so
        // the URL tested is the one the chat would load, not one rebuilt here.
        String url = Message.fromModel(new Gson().fromJson(message, com.lib.selnenia.b_catalogue_amuzica.model.Message.class)).getItemImage();
        // This does a real stream read; if the address cannot be served, the exception fails the
        // test.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The cell of the gift keyboard showing that gift's name. */
    static View gift(View keyboard, String name) throws Exception {
        return waitFor(() -> {
            View label = findText(keyboard.findViewById(R.id.Emoji_GridView), name);
            // The label alone is not clickable; its parent is the grid cell that takes the tap.
            return label == null ? null : (View) label.getParent();
        });
    }

    /** The shown dialog with that message. */
    static AlertDialog offer(String message) throws Exception {
        return waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                // String.valueOf turns a missing message into the text "null", so a dialog without
                // a message never matches. Only dialogs that are still showing count.
                if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))
                    return (AlertDialog) d;
            }
            return null;
        });
    }

    /** The newest message the stand-in holds for the channel. */
    JsonObject newest(int listID) {
        // This throws if the channel has no messages, because size() - 1 is then -1.
        return backend.messages(listID).get(backend.messages(listID).size() - 1).getAsJsonObject();
    }
    //endregion

    @Test
    public void vipMessageSpendsItsCoinsAndRunsInTheMarquee() throws Exception {
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "حديث الرياضة");
        // The wallet must be loaded before sending; otherwise the later balance would not show
        // what was spent.
        waitFor(() -> "20".equals(main.tvWalletBalance.getText().toString()));
        View keyboard = openTab(chat, 1);
        ((TextView) keyboard.findViewById(R.id.text_input)).setText("Big match tonight");
        keyboard.findViewById(R.id.send_btn).performClick();
        // 20 drops to 15, so a VIP message costs 5 coins.
        waitFor(() -> backend.walletBalance(profileID()) == 15.0);
        // Item 2 is the VIP message type in the backend's catalogue.
        assertEquals(2, newest(101).get("ItemID").getAsInt());
        RecyclerView marquee = chat.getView().findViewById(R.id.tvMarqueeRV);
        // endsWith allows the marquee row to put something such as the sender before the text.
        waitFor(() -> marquee.getChildCount() > 0
                && ((TextView) marquee.getChildAt(0).findViewById(R.id.vipMsg)).getText().toString().endsWith("Big match tonight"));
    }

    @Test
    public void capturedPhotoAndGalleryImageAreUploadedWithTheirMessagesAndCharged() throws Exception {
        // Both storage permissions are granted up front, so the tapped capture button does not
        // stop to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "شباب مباشر");
        waitFor(() -> backend.walletBalance(profileID()) == 10.0);
        // This count is the baseline for the two sends below, each expected to add exactly one
        // message.
        int before = backend.messages(114).size();

        // the camera writes its picture where the keyboard asked, then answers
        View keyboard = openTab(chat, 2);
        // The listener is attached after the tab loads, so clicking earlier would do nothing.
        waitFor(() -> keyboard.findViewById(R.id.ivCaptureImage).hasOnClickListeners());
        keyboard.findViewById(R.id.ivCaptureImage).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // (the provider's "external_storage" root, file_paths.xml)
        String shared = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replaceFirst("^/external_storage/", "");
        Files.write(new File(Environment.getExternalStorageDirectory(), shared).toPath(), jpeg());
        // The result carries no data, so the app has to read the picture from the path it
        // requested itself.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> backend.messages(114).size() == before + 1);
        // Item 3 is the photo message type.
        assertEquals(3, newest(114).get("ItemID").getAsInt());
        assertTrue(served(newest(114)).length > 0);
        // 10 to 8: a photo costs 2 coins.
        waitFor(() -> DateTimeUtils.toArabicDigits("8").equals(main.tvWalletBalance.getText().toString()));

        // the gallery tab opens the picker at once; the picked file is sent
        openTab(chat, 4);
        // Other started intents are skipped, and the first chooser counts as the picker.
        Intent picker = waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
        });
        File picked = new File(main.getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), jpeg());
        // The picked image comes back as a file URI in the result data, unlike the camera path.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> backend.messages(114).size() == before + 2);
        assertTrue(served(newest(114)).length > 0);
        // 8 to 6: a gallery image costs the same 2 coins as a captured photo.
        waitFor(() -> DateTimeUtils.toArabicDigits("6").equals(main.tvWalletBalance.getText().toString()));
    }

    @Test
    public void recordedVideoIsUploadedAsRecordedAndCharged() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo recorder = new ResolveInfo();
        recorder.activityInfo = new ActivityInfo();
        recorder.activityInfo.packageName = "camera.app";
        recorder.activityInfo.name = "Recorder";
        // This registration lets the package manager resolve ACTION_VIDEO_CAPTURE to an activity
        // in this environment.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), recorder);
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "شباب مباشر");
        waitFor(() -> backend.walletBalance(profileID()) == 10.0);
        int before = backend.messages(114).size();

        // selecting the video tab starts the recorder, which writes the clip where it was asked
        openTab(chat, 3);
        Intent camera = waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && MediaStore.ACTION_VIDEO_CAPTURE.equals(next.getAction()) ? next : null;
        });
        byte[] clip = "....ftypmp42 recorded clip".getBytes("UTF-8");
        // This intent uses the "external_files" root, which maps to getExternalFilesDir(null), not
        // the shared storage the photo used.
        String own = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().replaceFirst("^/external_files/", "");
        Files.write(new File(main.getExternalFilesDir(null), own).toPath(), clip);
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> backend.messages(114).size() == before + 1);
        // Item 5 is the video message type; 10 falling to 7 below means a clip costs 3 coins.
        assertEquals(5, newest(114).get("ItemID").getAsInt());
        assertArrayEquals(clip, served(newest(114)));
        waitFor(() -> DateTimeUtils.toArabicDigits("7").equals(main.tvWalletBalance.getText().toString()));
    }

    @Test
    public void giftsAddUpTheirCoinsAndAreSentWithTheirCounts() throws Exception {
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "حديث الرياضة");
        View keyboard = openTab(chat, 2);
        TextView total = keyboard.findViewById(R.id.sumGiftsTxt);
        gift(keyboard, "وردة").performClick();
        gift(keyboard, "وردة").performClick();
        gift(keyboard, "قلب").performClick();
        gift(keyboard, "تاج").performClick();
        // Two roses, a heart and a crown total 70. Removing the crown leaves 20, so a crown is 50.
        // A single rose later gives 5, so the two roses make 10 and the heart another 10.
        assertEquals(DateTimeUtils.toArabicDigits("70"), total.getText().toString());
        ((View) gift(keyboard, "تاج").getParent()).findViewById(R.id.unMark).performClick();
        assertEquals(DateTimeUtils.toArabicDigits("20"), total.getText().toString());

        int before = backend.messages(101).size();
        keyboard.findViewById(R.id.send_btn).performClick();
        // Two messages, not four: picks of the same gift are merged, with their count carried in
        // MessageNumber.
        waitFor(() -> backend.messages(101).size() == before + 2);
        JsonObject rose = backend.messages(101).get(before).getAsJsonObject();
        JsonObject heart = backend.messages(101).get(before + 1).getAsJsonObject();
        // Roses are item 9 with count 2 and hearts item 10 with count 1, in the order they were
        // first picked.
        assertEquals(9, rose.get("ItemID").getAsInt());
        assertEquals(2, rose.get("MessageNumber").getAsInt());
        assertEquals(10, heart.get("ItemID").getAsInt());
        assertEquals(1, heart.get("MessageNumber").getAsInt());
        // The channel's wallet of 20 is spent exactly by the 20-coin total.
        waitFor(() -> DateTimeUtils.toArabicDigits("0").equals(main.tvWalletBalance.getText().toString()));
        // Sending clears the running total and hides it.
        assertEquals(View.GONE, total.getVisibility());
        // the next choice starts a new total
        gift(keyboard, "وردة").performClick();
        assertEquals(DateTimeUtils.toArabicDigits("5"), total.getText().toString());
    }

    @Test
    public void aShortWalletOffersTheOperatorsSmsOrTheWalletAndChargesNothing() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The operator code is checked against the chat's operator list to choose the SMS offer
        // over the wallet.
        shadowOf(phone).setNetworkOperator("41501");
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto: 1090"));
        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "sms.app";
        messages.activityInfo.name = "Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(sms, messages);
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "حديث الرياضة");
        // two hearts spend the whole wallet
        CatalogAPI.getInstance().requestSendGiftMessage("", "" + profileID(), "101",
                new KeyValue[]{new KeyValue<>("10", 2)}, null);
        waitFor(() -> backend.walletBalance(profileID()) == 0.0);
        // Baseline: neither of the refused sends below may add a message.
        int before = backend.messages(101).size();
        // the chat has the operators' SMS numbers
        java.lang.reflect.Field operators = ChannelDetailsFragment.class.getDeclaredField("mnc_mccRsps");
        operators.setAccessible(true);
        // This waits on a private field until it is non-null, meaning the chat has loaded the
        // operators' numbers.
        waitFor(() -> operators.get(chat));

        // a text on a known operator's network: the operator's SMS number, with the text
        View keyboard = openTab(chat, 0);
        ((TextView) keyboard.findViewById(R.id.text_input)).setText("Goal!");
        keyboard.findViewById(R.id.send_btn).performClick();
        // The short-code dialog only shows when the balance is too low, and its positive button
        // leads to the SMS composer.
        offer(main.getString(R.string.short_code_alert)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent composer = waitFor(() -> shadowOf(main).getNextStartedActivity());
        // filterEquals compares action, data, type, class and categories but not extras, so the
        // body is checked separately.
        assertTrue(sms.filterEquals(composer));
        assertEquals("Goal!", composer.getStringExtra("sms_body"));

        // a VIP message off any known network: the wallet
        shadowOf(phone).setNetworkOperator("");
        keyboard = openTab(chat, 1);
        ((TextView) keyboard.findViewById(R.id.text_input)).setText("Big match tonight");
        keyboard.findViewById(R.id.send_btn).performClick();
        offer(main.getString(R.string.insufficent_coins_)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting that dialog moves the app to the wallet screen.
        shown(main, WalletFragment.class);

        assertEquals(before, backend.messages(101).size());
        // Both refusals leave the balance at exactly 0.
        assertEquals(0.0, backend.walletBalance(profileID()), 0);
    }
}
