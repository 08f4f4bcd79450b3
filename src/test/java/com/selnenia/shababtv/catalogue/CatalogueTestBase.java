/*
 * Holds the helpers the catalogue tests use to act like a user. They start the app, pick menu
 * items, find text in the view tree and tap it, and read the fragment on top. Nearly every helper
 * waits through waitFor, because content arrives asynchronously from the test backend. The helpers
 * that dig into rows (firstTile, songOption, channelsPage) depend on a particular layout shape or
 * tab order, which is noted where it is used.
 */
package com.selnenia.shababtv.catalogue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.PlaylistFragment;
import com.selnenia.shababtv.modules.home.MusicFragment;
import com.selnenia.shababtv.modules.optionBottomSheetFactory.BottomSheet;


import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the catalogue screens the way a user does: menu items, taps on what a screen shows.
 */
abstract class CatalogueTestBase extends AppTestBase {

    /** The main screen, once Home's tabs are up. */
    static MainActivity home() throws Exception {
        MainActivity main = startApp();
        // Home counts as ready once the label of its first tab can be found on screen.
        waitFor(() -> find(main, "تلفزيون"));
        return main;
    }

    static void menu(Activity activity, int itemId) {
        // clickMenuItem goes through the activity's options-item handling, just as a tap on a
        // drawer entry does.
        shadowOf(activity).clickMenuItem(itemId);
    }

    /** The first shown view whose text is the text given (outer spaces aside), or null. */
    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        // A view that is not VISIBLE cuts off its whole subtree, so text inside a hidden container
        // is never matched, even when the text view itself is visible.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only surrounding whitespace is ignored; the rest must match exactly, so "Show all" does
        // not match a longer label.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match wins, so duplicated
            // text resolves to the view that comes earliest in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the text on screen and taps it (or the row/tile holding it). */
    static void tap(Activity activity, String text) throws Exception {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) throws Exception {
        // Text views inside rows are usually not clickable themselves. The loop climbs to the
        // nearest clickable ancestor, so the row or tile receives the click.
        View v = waitFor(() -> find(root, text));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps Home's Channels tab; its page's view. */
    static View channelsPage(MainActivity main) throws Exception {
        tap(main, "قنوات");
        // Index 1 is taken as the Channels page, following the tab order TV, Channels, Live.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(1).getView();
    }

    /** Taps the first tile of the row titled so (the row's label comes after the tag bar's). */
    static void tapFirstTile(View root, String rowTitle) throws Exception {
        // The rows container is waited for as well, because the page's rows may not be inflated
        // yet when this is called.
        firstTile(waitFor(() -> root.findViewById(R.id.root)), rowTitle).performClick();
    }

    /** The first tile of the row titled so, once drawn. */
    static View firstTile(View rows, String rowTitle) throws Exception {
        View label = waitFor(() -> find(rows, rowTitle));
        // This relies on a row laid out as a header (holding the label) at child 0 and the tile
        // grid at child 1. The label's grandparent is the row.
        ViewGroup grid = (ViewGroup) ((ViewGroup) label.getParent().getParent()).getChildAt(1);
        // The grid exists before its adapter binds any tiles, so the first child is waited for
        // separately.
        return waitFor(() -> grid.getChildAt(0));
    }

    /** Opens the music catalogue and the playlist titled so. */
    static PlaylistFragment playlist(MainActivity main, String title) throws Exception {
        menu(main, R.id.nav_music);
        // The playlist title is searched only inside MusicFragment's view, not in the whole
        // window.
        tap(top(main, MusicFragment.class).getView(), title);
        return top(main, PlaylistFragment.class);
    }

    /** Taps the option button of the song row titled so, then the option labelled so in the sheet. */
    static void songOption(MainActivity main, View screen, String song, String option) throws Exception {
        View row = waitFor(() -> find(screen, song));
        while (row.findViewById(R.id.button2) == null) row = (View) row.getParent();
        row.findViewById(R.id.button2).performClick();
        // The sheet is a dialog fragment found by its tag. It is polled because showing a dialog
        // fragment is committed asynchronously.
        BottomSheet sheet = waitFor(() -> (BottomSheet) main.getSupportFragmentManager().findFragmentByTag("OptionDialogFragment"));
        // The sheet's dialog has its own window and decor view, apart from the activity's. Its
        // options can only be found by searching that window.
        tap(waitFor(() -> sheet.getDialog().getWindow().getDecorView()), option);
    }

    static int profileID(MainActivity main) {
        return ProfileProvider.getInstance().getProfile(main).getProfileID();
    }

    static <T> T top(MainActivity main, Class<T> type) throws Exception {
        // The lambda returns null until the container holds an instance of the type, which keeps
        // waitFor polling. Navigating away and back can put a new fragment instance in the
        // container.
        return waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container))
                ? type.cast(main.getSupportFragmentManager().findFragmentById(R.id.container)) : null);
    }

}
