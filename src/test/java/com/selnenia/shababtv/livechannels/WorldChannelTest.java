/*
 * Robolectric test of the world channel. After signing in and opening the channel, it taps the
 * first keyboard item's content and waits for the backend to store an answer under channel key
 * 130. It checks that the last row of the channel's list shows that answer. It also checks that
 * the row's share button sends the same text through a chooser.
 */
package com.selnenia.shababtv.livechannels;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.MyWorldChannel.WorldChannelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorldChannelTest extends ChannelTestBase {

    @Test
    public void tappingAnItemSendsItShowsTheAnswerAndARowShares() throws Exception {
        MainActivity main = startApp();
        signIn(main);
        openChannel(main, "عالمي", WorldChannelFragment.class);

        TabLayout tabs = waitFor(() -> {
            TabLayout t = main.findViewById(R.id.tabLayout);
            return t != null && t.getTabCount() > 0 ? t : null;
        });
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();   // opens the first item's keyboard
        // childRoot exists only once the keyboard has drawn; tapping it sends the item.
        View child = waitFor(() -> main.findViewById(R.id.childRoot));
        child.performClick();

        JsonArray stored = waitFor(() -> backend.messages(130).size() > 0 ? backend.messages(130) : null);
        // The last stored message is the newest, and its Title.Value is the answer.
        String answer = ((JsonObject) stored.get(stored.size() - 1)).getAsJsonObject("Title").get("Value").getAsString();
        RecyclerView rv = main.findViewById(R.id.rvWorld);
        View row = waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            // Unlike the future channel's lists, the newest row here is the last laid-out child.
            return rv.getChildCount() > 0 ? rv.getChildAt(rv.getChildCount() - 1) : null;
        });
        assertEquals(answer, ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());

        row.findViewById(R.id.ivShare).performClick();
        // The share click must start a chooser that wraps an ACTION_SEND intent carrying the
        // answer as its text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(answer, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
