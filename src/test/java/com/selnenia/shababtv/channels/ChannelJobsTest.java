package com.selnenia.shababtv.channels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelDetailsFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelFragment;
import com.selnenia.shababtv.modules.profile.ProfileLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel jobs from the home screen's channel rows and the main menu, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest extends AppTestBase {

    //region helpers
    static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MainActivity main, Class<T> type) throws Exception {
        return waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
            return type.isInstance(f) && f.getView() != null ? (T) f : null;
        });
    }

    /** Taps the home row item (a channel) whose label is the text. */
    static ChannelFragment openChannel(MainActivity main, String title) throws Exception {
        View label = waitFor(() -> findText(main.getWindow().getDecorView(), title));
        View item = label;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        return shown(main, ChannelFragment.class);
    }

    static void signIn() {
        int profileID = ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getProfileID();
        UserProvider.getInstance().store(RuntimeEnvironment.getApplication(),
                new User(profileID, "secret1", null, null, null, null, "791234567", "Sami", "962"));
    }

    int profileID() {
        return ProfileProvider.getInstance().getProfile(RuntimeEnvironment.getApplication()).getProfileID();
    }
    //endregion

    @Test
    public void channelInfoShowsDetailsAndSubscribingSpendsCoinsThenOpensChannel() throws Exception {
        MainActivity main = startApp();
        ChannelFragment channel = openChannel(main, "شباب مباشر");
        View v = channel.getView();
        waitFor(() -> ((TextView) v.findViewById(R.id.tvChannelTitle)).getText().length() > 0);
        assertEquals("١٠", ((TextView) v.findViewById(R.id.tvChannelPrice)).getText().toString());
        assertEquals(6, ((RecyclerView) v.findViewById(R.id.rvItems)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) v.findViewById(R.id.samplesRecyclerView)).getAdapter().getItemCount());

        signIn();
        v.findViewById(R.id.btnSubscribe).performClick();
        waitFor(() -> backend.walletBalance(profileID()) == 10.0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.subscribed_successfully), ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.btnSubscribe).performClick();
        shown(main, ChannelDetailsFragment.class);
    }
}
