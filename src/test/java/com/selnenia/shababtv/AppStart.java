/*
 * Robolectric test that launches the app from its launcher and waits until the main screen's
 * container has a child. It then prints the activity name, its action bar title and a tree of the
 * visible views that have an id or text. It asserts nothing and fails only if startup throws or
 * the wait times out.
 */
package com.selnenia.shababtv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app under Robolectric against the backend stand-in, from the launcher
 * activity the manifest names to the main screen, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void run() throws Exception {
        MainActivity main = startApp();
        // waitFor treats null and false as not yet, so the ternary maps false to null and the wait
        // continues.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.container)).getChildCount() > 0 ? true : null);
        System.out.println("=== " + main.getClass().getSimpleName() + ": " + main.getSupportActionBar().getTitle());
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only positive ids are looked up, because 0 and View.NO_ID (-1) have no entry name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        if (!text.isEmpty() || !id.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
