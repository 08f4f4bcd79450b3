/*
 * Starts the app twice against BackendStub. The first start must create exactly one profile on the
 * server and send one version check; the second must reuse the stored profile and send neither
 * request again. The test also requires the toolbar's title, balance texts and overflow icon tint
 * to be light, with luminance above 0.5 each.
 */
package com.selnenia.shababtv;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartCreatesProfileOnBackendAndSecondStartReusesIt() throws Exception {
        MainActivity main = startApp();
        assertNotNull(main.findViewById(R.id.container));
        // the toolbar's title, balance and overflow icon (tinted colorControlNormal) are light on its dark bar
        Toolbar bar = main.findViewById(R.id.toolbar);
        TextView title = null;
        // The toolbar's title TextView is found by type because it has no id in this code; if
        // there are several, the last TextView child wins, and if there are none, title stays null
        // and the test fails with a NullPointerException.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof TextView) title = (TextView) bar.getChildAt(i);
        TypedValue icon = new TypedValue();
        // Resolving with references followed yields the color resource behind colorControlNormal,
        // and its default color stands for the icon tint.
        bar.getContext().getTheme().resolveAttribute(R.attr.colorControlNormal, icon, true);
        int[] colors = {title.getCurrentTextColor(), ((TextView) main.findViewById(R.id.balanceTxtHeader)).getCurrentTextColor(),
                ((TextView) main.findViewById(R.id.tvWalletBalance)).getCurrentTextColor(), AppCompatResources.getColorStateList(bar.getContext(), icon.resourceId).getDefaultColor()};
        // Color.luminance runs from 0 for black to 1 for white, so above 0.5 means a light color.
        for (int color : colors) assertTrue(Color.luminance(color) > 0.5f);
        Profile profile = ProfileProvider.getInstance().getProfile(main);
        assertNotNull(profile);
        assertNotNull(backend.profile(profile.getProfileID()));
        // Profile creations are counted as request lines starting with POST and ending in
        // /Profile.
        long creations = backend.requests().stream().filter(r -> r.startsWith("POST") && r.endsWith("/Profile")).count();
        assertEquals(1, creations);
        // the splash sends the app's version (1.2.3); the push library keeps the "up to date" answer
        assertTrue(waitFor(AppStartTest::versionAnswer).toString().contains("Version 1.2.3 is up to date"));
        assertEquals(1, requestsTo("/Push/CheckVersion"));

        // The second launch runs in the same test, so the application and its stored profile are
        // still there.
        startApp();
        assertEquals(profile.getProfileID(), ProfileProvider.getInstance().getProfile(main).getProfileID());
        assertEquals(creations, backend.requests().stream().filter(r -> r.startsWith("POST") && r.endsWith("/Profile")).count());
        assertEquals(1, requestsTo("/Push/CheckVersion")); // not asked again
    }

    /** The version answer the push library accepted, or null. */
    private static Object versionAnswer() throws Exception {
        // The field is static, so it is read with a null instance.
        return versionCheckField("lastVersionControlStatus").get(null);
    }
}
