package com.selnenia.shababtv.livechannels;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.EmojiconsKeyboardFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.FutureDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FutureChannelTest extends ChannelTestBase {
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
        TabLayout tabs = waitFor(() -> {
            TabLayout t = main.findViewById(R.id.tabLayout);
            return t != null && t.getTabCount() == 5 && t.getTabAt(pos).getCustomView() != null ? t : null;
        });
        tabs.getTabAt(pos).select();
        EmojiconsKeyboardFragment keyboard = (EmojiconsKeyboardFragment)
                main.getSupportFragmentManager().findFragmentByTag(EmojiconsKeyboardFragment.FRAGMENT_TAG_KEYBOARD);
        return waitFor(() -> keyboard.getCurrentFragment().getView());
    }

    /** The newest row the given result list shows. */
    View newestRow(int listId) throws Exception {
        return newestRow((RecyclerView) main.findViewById(listId));
    }

    View newestRow(RecyclerView rv) throws Exception {
        return waitFor(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
        });
    }

    /** The answer the stand-in stored as the child of the newest message of that item. */
    String storedAnswer(int itemID) throws Exception {
        return waitFor(() -> {
            JsonArray all = backend.messages(FUTURE);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (m.get("ItemID").getAsInt() == itemID && m.getAsJsonArray("Children").size() > 0)
                    return m.getAsJsonArray("Children").get(0).getAsJsonObject().getAsJsonObject("Title").get("Value").getAsString();
            }
            return null;
        });
    }

    @Test
    public void loveMeterNameMeaningAndPoetryAnswersShowInTheirLists() throws Exception {
        open();
        View love = tab(0);
        ((TextView) love.findViewById(R.id.etFirstName)).setText("Rami");
        ((TextView) love.findViewById(R.id.etSecondNumber)).setText("Lina");
        love.findViewById(R.id.btnCalculate).performClick();
        String score = storedAnswer(23);
        View row = newestRow(R.id.rvLoveMeter);
        assertEquals("Rami+Lina", ((TextView) row.findViewById(R.id.tvProfileID)).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) row.findViewById(R.id.ivImage)).getLastLoadedUrl()
                .contains("/LoveMeter/" + score + "-"));

        View name = tab(4);
        ((TextView) name.findViewById(R.id.etName)).setText("Sami");
        name.findViewById(R.id.btnCalculate).performClick();
        String meaning = storedAnswer(25);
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
        View capricorn = waitFor(() -> {
            signs.measure(0, 0);
            signs.layout(0, 0, 1080, 400);
            return signs.getChildCount() == 12 ? signs.getChildAt(0) : null;
        });
        capricorn.performClick();

        RecyclerView results = fragment.getView().findViewById(R.id.rvHoroscope);
        View row = newestRow(results);
        String name = main.getString(R.string.horscope_capricorn);
        assertEquals(name, ((TextView) capricorn.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(name, ((TextView) row.findViewById(R.id.tvHoroscopeName)).getText().toString());
        assertEquals(R.drawable.horscope_capricorn,
                shadowOf(((ImageView) row.findViewById(R.id.ivHoroscopeImage)).getDrawable()).getCreatedFromResId());
        String reading = ((TextView) row.findViewById(R.id.tvResult)).getText().toString();
        assertTrue(reading, reading.startsWith("Capricorn, "));   // the stand-in's reading for item 37
    }
}
