/*
 * Test base that drives the app's UI from Home to an open channel screen. signIn stores a user for
 * the device's current profile, and openChannel relies on it having run. openChannel then uses
 * rowOf, which in turn uses shows, to find the channel's row by its title. It taps through the
 * details and the subscribe button and returns the requested screen fragment.
 */
package com.selnenia.shababtv.livechannels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelFragment;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1;

import org.robolectric.shadows.ShadowToast;

/**
 * Opens a channel the way a signed-in user does: its row on Home, then Subscribe, then Open.
 */
public abstract class ChannelTestBase extends AppTestBase {

    /** The user the login screen would have stored for the app's profile. */
    static void signIn(MainActivity main) {
        // The profile ID comes from the profile already on the device, so the stored user belongs
        // to that profile. Only the password, e-mail and display name are filled; every other
        // field stays null.
        User user = new User(ProfileProvider.getInstance().getProfile(main).getProfileID(), "secret",
                null, null, null, "listener@example.com", null, "Listener", null);
        UserProvider.getInstance().store(main, user);
    }

    <T extends BaseFragment> T openChannel(MainActivity main, String title, Class<T> screen) throws Exception {
        // rowOf returns null until Home has drawn the row, so waitFor keeps polling until it
        // appears.
        View row = waitFor(() -> rowOf(main.getWindow().getDecorView(), title));
        row.performClick();
        // the details drawn, then the subscription check answered (the button shows its label again)
        waitFor(() -> main.getLastFragment() instanceof ChannelFragment
                && ((TextView) main.findViewById(R.id.tvChannelTitle)).getText().length() > 0
                && ((TextView) main.findViewById(R.id.btnSubscribe)).getText().length() > 0);
        // The same button is pressed twice: the first press subscribes, and only after the success
        // toast does the second press open the channel screen.
        View subscribe = main.findViewById(R.id.btnSubscribe);
        subscribe.performClick();
        waitFor(() -> main.getString(R.string.subscribed_successfully).equals(ShadowToast.getTextOfLatestToast()));
        subscribe.performClick();
        // Yields null until the top fragment is of the requested type, so the cast only ever sees
        // a matching fragment.
        return screen.cast(waitFor(() -> screen.isInstance(main.getLastFragment()) ? main.getLastFragment() : null));
    }

    /** The Home row item (a child of a horizontal grid) showing that title. */
    static View rowOf(View v, String title) {
        // Depth-first search. Inside a HorizontalGrid1 only its direct children are candidates,
        // and a child matches if the title appears anywhere below it. Any other ViewGroup is
        // searched recursively, and the result is null when no grid holds the title.
        if (v instanceof HorizontalGrid1) {
            ViewGroup grid = (ViewGroup) v;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (shows(grid.getChildAt(i), title)) return grid.getChildAt(i);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) v).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        // contentEquals compares characters, so styled text with the same content also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
