package com.selnenia.shababtv;

import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void firstStartCreatesProfileOnBackendAndSecondStartReusesIt() throws Exception {
        MainActivity main = startApp();
        assertNotNull(main.findViewById(R.id.container));
        Profile profile = ProfileProvider.getInstance().getProfile(main);
        assertNotNull(profile);
        assertNotNull(backend.profile(profile.getProfileID()));
        long creations = backend.requests().stream().filter(r -> r.startsWith("POST") && r.endsWith("/Profile")).count();
        assertEquals(1, creations);

        startApp();
        assertEquals(profile.getProfileID(), ProfileProvider.getInstance().getProfile(main).getProfileID());
        assertEquals(creations, backend.requests().stream().filter(r -> r.startsWith("POST") && r.endsWith("/Profile")).count());
    }
}
