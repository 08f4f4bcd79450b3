/*
 * Robolectric tests drive the home screen of MainActivity through helpers from CatalogueTestBase:
 * one checks the catalogue tabs, the rows and the tag bar, and the other opens the show-all grid
 * and then a banner. Every check on loaded content goes through waitFor, since rows, tiles and
 * banners appear only after the screen has started.
 */
package com.selnenia.shababtv.catalogue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.CollectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: one tab per catalogue, rows per category, the tag bar, "show all", banners. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends CatalogueTestBase {

    @Test
    public void homeShowsCataloguesRowsAndTagBar() throws Exception {
        MainActivity main = home();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Music has its own menu entry: in Arabic too, Home's tabs are TV, Channels and Live
        assertEquals(3, tabs.getTabCount());
        // The three tab texts are joined with single spaces, so one assertEquals checks both their
        // labels and their order.
        assertEquals("تلفزيون قنوات مباشر", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        waitFor(() -> find(main, "برنامج المساء"));
        View channels = channelsPage(main);
        waitFor(() -> find(main, "شباب مباشر"));

        // Tapping a tag in the channels page's tag bar is expected to mark the row with the same
        // label, which the next two lines look for.
        tap(channels.findViewById(R.id.tagView), "مجموعات");
        View row = rowOf(channels.findViewById(R.id.root), "مجموعات");
        // The ternary yields null instead of false so that waitFor keeps polling until the row's
        // background has become a ColorDrawable.
        waitFor(() -> row.getBackground() instanceof ColorDrawable ? true : null);
    }

    /** The row of the rows' container that shows the label. */
    private static View rowOf(ViewGroup rows, String label) {
        // Only direct children of the container are scanned, and the first child whose subtree
        // shows the label is returned.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (find(rows.getChildAt(i), label) != null) return rows.getChildAt(i);
        }
        // Throwing AssertionError fails the test with the missing label named, instead of
        // returning null to the caller.
        throw new AssertionError("no row " + label);
    }

    @Test
    public void showAllOpensTheGridAndBannerTapOpensItsTarget() throws Exception {
        MainActivity main = home();
        tap(main, "Show all");
        CollectionFragment grid = top(main, CollectionFragment.class);
        // a long press on a tile is not also a tap: the grid stays
        RecyclerView tiles = grid.getView().findViewById(R.id.recyclerView);
        // Waits until the RecyclerView has laid out at least one tile, so getChildAt(0) has a view
        // to touch.
        View tile = waitFor(() -> tiles.getChildCount() > 0 ? tiles.getChildAt(0) : null);
        long t = SystemClock.uptimeMillis();
        // The down and up events are sent at the same point 1000 ms apart, with the main looper
        // idled a second after each, which makes a long press and not a tap.
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(grid, top(main, BaseFragment.class));
        // Going back returns to home, where the banner strip is shown.
        main.onBackPressed();

        ViewPager banners = waitFor(() -> {
            ViewPager p = main.findViewById(R.id.viewpagerTop);
            // The pager counts as ready only once it exists, has an adapter and has at least one
            // page laid out.
            return p != null && p.getAdapter() != null && p.getChildCount() > 0 ? p : null;
        });
        banners.getChildAt(0).performClick();
        // getNextStartedActivity gives null until an activity is started, so waitFor polls for the
        // Intent the banner click fires.
        Intent view = waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data string is passed as the failure message, so a wrong address is printed when the
        // check fails.
        assertTrue(view.getDataString(), view.getDataString().startsWith(backend.baseUrl() + "/Resources/Banner/BN00000"));
        try (java.io.InputStream in = new java.net.URL(view.getDataString()).openStream()) {
            assertNotNull(javax.imageio.ImageIO.read(in)); // the image the strip loads from the same address
        }
    }
}
