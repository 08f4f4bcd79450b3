/*
 * Tests the channel the app shows as "مستقبلك" (id FUTURE). In each test a user fills in one of
 * five keyboard tabs and sends it. The test then reads the answer the backend stored as a child of
 * the newest message for that item, and compares it with the row the result list shows. open()
 * must run first, since tab(), newestRow() and the badge checks all read the main activity and
 * fragment it sets. By how they are used, item IDs 23, 24, 25 and 26 go with the love, palm, name
 * and poetry tabs.
 */
package com.selnenia.shababtv.livechannels;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.channels.ChannelSendingTest;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.EmojiconsKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.FutureDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.stream.StreamSupport;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FutureChannelTest extends ChannelTestBase {
    /**
     * The channel id that backend.messages is read with, also sent as text when messages are sent
     * straight through CatalogAPI.
     */
    static final int FUTURE = 120;

    MainActivity main;
    FutureDetailFragment fragment;

    void open() throws Exception {
        main = startApp();
        signIn(main);
        fragment = openChannel(main, "مستقبلك", FutureDetailFragment.class);
    }

    /** Selects the keyboard tab (love 0, palm 1, poetry 2, horoscope 3, name 4) and gives its panel. */
    View tab(int pos) throws Exception {
        // Waits until all five tabs exist with their custom views, because getTabAt(pos) and the
        // badge lookups need the custom views built.
        TabLayout tabs = waitFor(() -> {
            TabLayout t = main.findViewById(R.id.tabLayout);
            return t != null && t.getTabCount() == 5 && t.getTabAt(pos).getCustomView() != null ? t : null;
        });
        tabs.getTabAt(pos).select();
        // The keyboard fragment is found by its tag, and its current page changes with the tab, so
        // the next line waits for the newly selected panel's view.
        EmojiconsKeyboardFragment keyboard = (EmojiconsKeyboardFragment)
                main.getSupportFragmentManager().findFragmentByTag(EmojiconsKeyboardFragment.FRAGMENT_TAG_KEYBOARD);
        return waitFor(() -> keyboard.getCurrentFragment().getView());
    }

    /** The newest row the given result list shows. */
    View newestRow(int listId) throws Exception {
        return newestRow((RecyclerView) main.findViewById(listId));
    }

    /**
     * RecyclerView adds child views only during layout, so each poll measures it and lays it out
     * at 1080×1920 before looking. Child 0 is taken as the newest, so this relies on the list
     * putting its newest entry first.
     */
    View newestRow(RecyclerView rv) throws Exception {
        return waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
        });
    }

    /** The newest message of that item the stand-in stored, once it holds its answer. */
    JsonObject sent(int itemID) throws Exception {
        // Scans from the end so the newest message of the item wins. Messages with no children are
        // skipped, so the wait lasts until the answer has been attached.
        return waitFor(() -> {
            JsonArray all = backend.messages(FUTURE);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (m.get("ItemID").getAsInt() == itemID && m.getAsJsonArray("Children").size() > 0) return m;
            }
            return null;
        });
    }

    /** The answer the stand-in stored as the child of the newest message of that item. */
    String storedAnswer(int itemID) throws Exception {
        // Only the first child is read; its Title.Value holds the answer text.
        JsonObject child = sent(itemID).getAsJsonArray("Children").get(0).getAsJsonObject();
        return child.getAsJsonObject("Title").get("Value").getAsString();
    }

    @Test
    public void loveMeterNameMeaningAndPoetryAnswersShowInTheirLists() throws Exception {
        open();
        View love = tab(0);
        ((TextView) love.findViewById(R.id.etFirstName)).setText("Rami");
        ((TextView) love.findViewById(R.id.etSecondNumber)).setText("Lina");
        love.findViewById(R.id.btnCalculate).performClick();
        // The score comes from the backend so the WebView URL below can be checked against it; for
        // example, a stored "87" must appear as "/LoveMeter/87-".
        String score = storedAnswer(23);
        View row = newestRow(R.id.rvLoveMeter);
        assertEquals("Rami+Lina", ((TextView) row.findViewById(R.id.tvProfileID)).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) row.findViewById(R.id.ivImage)).getLastLoadedUrl()
                .contains("/LoveMeter/" + score + "-"));

        View name = tab(4);
        ((TextView) name.findViewById(R.id.etName)).setText("Sami");
        name.findViewById(R.id.btnCalculate).performClick();
        String meaning = storedAnswer(25);
        // The stored meaning begins with the name that was entered.
        assertTrue(meaning.startsWith("Sami: number"));
        assertEquals(meaning, ((TextView) newestRow(R.id.rvNameMeaning).findViewById(R.id.tvResult)).getText().toString());

        View poetry = tab(2);
        ((TextView) poetry.findViewById(R.id.etName)).setText("Sami");
        poetry.findViewById(R.id.btnCalculate).performClick();
        String poem = storedAnswer(26);
        assertEquals(4, poem.split("\n").length);   // a line per letter
        assertEquals(poem, ((TextView) newestRow(R.id.rvPoetry).findViewById(R.id.tvResult)).getText().toString());
    }

    @Test
    public void horoscopeShowsTheChosenSignWithItsNameIconAndReading() throws Exception {
        open();
        RecyclerView signs = tab(3).findViewById(R.id.rvHoroscope);
        // The twelve signs are laid out in a short 1080×400 strip. Child 0 is expected to be
        // Capricorn, which the title check below confirms.
        View capricorn = waitFor(() -> {
            signs.measure(0, 0);
            signs.layout(0, 0, 1080, 400);
            return signs.getChildCount() == 12 ? signs.getChildAt(0) : null;
        });
        capricorn.performClick();

        // The result list shares its id with the keyboard's sign grid, so it is looked up inside
        // the fragment's view rather than in the whole activity.
        RecyclerView results = fragment.getView().findViewById(R.id.rvHoroscope);
        View row = newestRow(results);
        String name = main.getString(R.string.horscope_capricorn);
        assertEquals(name, ((TextView) capricorn.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.tvHoroscopeName)).getText().toString());
        // Robolectric's drawable shadow records the resource id that the row's image was created
        // from.
        assertEquals(R.drawable.horscope_capricorn,
                shadowOf(((ImageView) row.findViewById(R.id.ivHoroscopeImage)).getDrawable()).getCreatedFromResId());
        String reading = ((TextView) row.findViewById(R.id.tvResult)).getText().toString();
        assertTrue(reading, reading.startsWith("Capricorn, "));   // the stand-in's reading for item 37
    }

    @Test
    public void answersNotYetSeenShowAsBadgesOnTheirItemsUntilOpened() throws Exception {
        main = startApp();
        signIn(main);
        // the user's other phone asked two things while this one was away
        String profileID = ProfileProvider.getInstance().getProfile(main).getProfileID() + "";
        // Sent straight through CatalogAPI with no listener, as another device of the same profile
        // would, so no keyboard on this screen took part.
        CatalogAPI.getInstance().requestSendFutureMessage("", profileID, FUTURE + "", "Rami+Lina", "23", null);
        CatalogAPI.getInstance().requestSendFutureMessage("", profileID, FUTURE + "", "Sami", "25", null);
        // Both messages must be stored before the channel opens, so its badges count them.
        waitFor(() -> backend.messages(FUTURE).size() == 2);
        fragment = openChannel(main, "مستقبلك", FutureDetailFragment.class);

        tab(0);   // the first item is open: its badge is cleared
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        TextView nameBadge = tabs.getTabAt(4).getCustomView().findViewById(R.id.tvBadge);
        waitFor(() -> nameBadge.getVisibility() == View.VISIBLE);
        // Only the name item (25) was asked about besides love, so its badge shows 1, while the
        // palm tab, never asked about, shows none.
        assertEquals("1", nameBadge.getText().toString());
        assertEquals(View.GONE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tvBadge).getVisibility());
        tab(4);
        // Opening the name tab clears its badge.
        assertEquals(View.GONE, nameBadge.getVisibility());
    }

    @Test
    public void palmPictureIsSentAndItsReadingShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers an activity that resolves the image-capture intent, so the app finds a camera
        // to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        open();
        ImageView capture = tab(1).findViewById(R.id.ivCaptureImage);
        // The capture button is usable only once its click listener has been attached.
        waitFor(capture::hasOnClickListeners);
        capture.performClick();

        // the camera writes the picture where the app asked, then answers OK
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // The app created the output file before starting the camera, and the first file of the
        // pictures directory is taken to be it; an empty directory would throw here.
        File shot = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        BufferedImage palm = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) palm.setRGB(x, x, 0xC08060);
        ImageIO.write(palm, "jpg", shot);
        // The bytes are read after the JPEG is written, so the comparison below is against exactly
        // what lies on disk.
        byte[] picture = Files.readAllBytes(shot.toPath());
        // The result carries no data intent, so the app has to take the picture from the file it
        // named.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, null);

        String reading = storedAnswer(24);
        // The bytes the backend serves for the newest item-24 message must equal the picture file.
        assertArrayEquals(picture, ChannelSendingTest.served(sent(24)));
        // the list shows the picture sent and the reading
        RecyclerView rv = main.findViewById(R.id.rvPalm);
        // The list holds two entries, the sent picture and the reading, in an order not fixed
        // here; the answer row is told apart by its tvResult view.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        newestRow(rv);
        View answer = rv.getChildAt(0).findViewById(R.id.tvResult) != null ? rv.getChildAt(0) : rv.getChildAt(1);
        View request = answer == rv.getChildAt(0) ? rv.getChildAt(1) : rv.getChildAt(0);
        assertEquals("Palm reading: " + reading, ((TextView) answer.findViewById(R.id.tvResult)).getText().toString());
        assertTrue(request.findViewById(R.id.ivProfile) != null);
    }

    @Test
    public void aPalmPicturePickedWithoutAFilePathIsSentOnceInAReopenedChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        tab(1);
        // left for the channel's info screen and opened again: a new palm keyboard
        main.onBackPressed();
        FutureDetailFragment first = fragment;
        waitFor(() -> main.<View>findViewById(R.id.btnSubscribe)).performClick();
        fragment = waitFor(() -> main.getLastFragment() instanceof FutureDetailFragment && main.getLastFragment() != first
                ? (FutureDetailFragment) main.getLastFragment() : null);
        ImageView capture = tab(1).findViewById(R.id.ivCaptureImage);
        waitFor(capture::hasOnClickListeners);
        capture.performClick();

        // the gallery hands over the picture's content but no file path for it
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://com.example.gallery/images/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The cursor always has a first row and gives null for any column, so the gallery answer
        // has no file path and the app must read the picture through the content URI.
        shadowOf(app.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return null;
            }

            @Override
            public void close() {
            }
        });
        // The content resolver serves the JPEG bytes for the picked URI.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        // The backend must serve exactly the picked JPEG bytes.
        assertArrayEquals(jpeg.toByteArray(), ChannelSendingTest.served(sent(24)));
        // Two more seconds of main-looper time let any second, delayed send happen before the
        // count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one item-24 message may exist, so the reopened channel sent the picture only
        // once.
        assertEquals(1, StreamSupport.stream(backend.messages(FUTURE).spliterator(), false)
                .filter(m -> m.getAsJsonObject().get("ItemID").getAsInt() == 24).count());
    }
}
