package com.selnenia.shababtv.channels;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.selnenia.shababtv.channels.ChannelJobsTest.signIn;
import static com.selnenia.shababtv.channels.ChannelJobsTest.subscribeAndOpen;
import static org.junit.Assert.assertEquals;

/**
 * Sending from an opened channel's keyboard (VIP, photo, gallery image, video, gifts) and the
 * low-balance path, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSendingTest extends AppTestBase {

    //region helpers
    int profileID() {
        return ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getProfileID();
    }

    /** Opens the channel's chat and selects the keyboard tab at that position once the tabs are drawn. */
    static View openTab(ChannelDetailsFragment chat, int position) throws Exception {
        View keyboard = chat.getView().findViewById(R.id.emojiKeyboardLayout);
        TabLayout tabs = waitFor(() -> {
            TabLayout t = keyboard.findViewById(R.id.tabLayout);
            return t != null && t.getTabCount() > position && t.getTabAt(position).getCustomView() != null ? t : null;
        });
        tabs.getTabAt(position).select();
        waitFor(() -> true);
        return keyboard;
    }

    /** The newest message the stand-in holds for the channel. */
    JsonObject newest(int listID) {
        return backend.messages(listID).get(backend.messages(listID).size() - 1).getAsJsonObject();
    }
    //endregion

    @Test
    public void vipMessageSpendsItsCoinsAndRunsInTheMarquee() throws Exception {
        MainActivity main = startApp();
        signIn();
        ChannelDetailsFragment chat = subscribeAndOpen(main, "حديث الرياضة");
        waitFor(() -> "20".equals(main.tvWalletBalance.getText().toString()));
        View keyboard = openTab(chat, 1);
        ((TextView) keyboard.findViewById(R.id.text_input)).setText("Big match tonight");
        keyboard.findViewById(R.id.send_btn).performClick();
        waitFor(() -> backend.walletBalance(profileID()) == 15.0);
        assertEquals(2, newest(101).get("ItemID").getAsInt());
        RecyclerView marquee = chat.getView().findViewById(R.id.tvMarqueeRV);
        waitFor(() -> marquee.getChildCount() > 0
                && ((TextView) marquee.getChildAt(0).findViewById(R.id.vipMsg)).getText().toString().endsWith("Big match tonight"));
    }
}
