/*
 * Hosts keyboard fragments as child fragments under a TabLayout that the caller owns, and switches
 * between them with hide and show transactions. The keyboard list comes in through newInstance and
 * the tab strip through attachTabLayout. drawTabs builds one tab per keyboard, and showFragment
 * then runs one transaction per selection and records currentIndex. drawTabs needs both the
 * TabLayout and this fragment's view, so it runs from whichever of attachTabLayout and
 * onViewCreated comes second. The static backspace and input helpers edit any EditText and share
 * no state with an instance.
 */
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;
import com.selnenia.shababtv.R;

import java.util.ArrayList;

/**
 * Keyboard host: one tab per KeyboardFragment in an attached TabLayout, and the fragment of the
 * selected tab shown below. Fragments are added on first selection and then hidden and shown, so
 * each keeps its state; the one left is told onFragmentPaused, the one shown onFragmentResumed.
 */
public class EmojiconsFragment extends Fragment {

    private static final String ARG_USE_SYSTEM_DEFAULTS = "useSystemDefaults";
    /**
     * Prefix of each keyboard's child-fragment tag, followed by its list index, as in keyboard_0
     * and keyboard_1.
     */
    private static final String TAG_KEYBOARD = "keyboard_";

    /**
     * Kept as given: the host re-creates the keyboards itself, the list is not saved.
     */
    private ArrayList<KeyboardFragment> lstFragments = new ArrayList<>();
    private TabLayout tabLayout;
    private OnDrawTabs onDrawTabs;
    /**
     * -1 means no keyboard has been shown yet, and getCurrentFragment returns null for it.
     */
    private int currentIndex = -1;

    /**
     * Kept in a field so that drawTabs can remove this same listener before adding it again;
     * otherwise a second drawTabs would register it twice, and every tab change would call
     * showFragment twice.
     */
    private final TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            showFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * @param useSystemDefault true to draw emoji with the system font (kept in the arguments; the
     *                         keyboards here insert plain text)
     */
    public static EmojiconsFragment newInstance(boolean useSystemDefault, ArrayList<KeyboardFragment> fragments) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_USE_SYSTEM_DEFAULTS, useSystemDefault);
        fragment.setArguments(bundle);
        // The list is taken by reference, not copied, so the caller's later changes to it are seen
        // here.
        fragment.lstFragments = fragments;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emojicons_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attachTabLayout may have run before the view existed; in that case the tabs are drawn
        // now.
        if (tabLayout != null) {
            drawTabs();
        }
    }

    /**
     * The tabs are drawn once this fragment has its view (at once if it has); then onDrawTabs is
     * told, with every tab in place and the first one shown.
     */
    public void attachTabLayout(TabLayout tabLayout, OnDrawTabs onDrawTabs) {
        this.tabLayout = tabLayout;
        this.onDrawTabs = onDrawTabs;
        if (tabLayout != null && getView() != null) {
            drawTabs();
        }
    }

    private void drawTabs() {
        // Detached during the rebuild so that removing and adding tabs does not trigger
        // showFragment for each intermediate selection.
        tabLayout.removeOnTabSelectedListener(onTabSelectedListener);
        tabLayout.removeAllTabs();
        for (int i = 0; i < lstFragments.size(); i++) {
            // Only the first tab is added as selected: with three keyboards, tab 0 is selected and
            // tabs 1 and 2 are not.
            tabLayout.addTab(tabLayout.newTab(), i == 0);
        }
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // Called directly because the listener was detached when tab 0 was selected. max turns the
        // -1 that getSelectedTabPosition gives with no tabs into 0, and showFragment then ignores
        // index 0 of an empty list.
        showFragment(Math.max(tabLayout.getSelectedTabPosition(), 0));

        if (onDrawTabs != null) {
            onDrawTabs.onDrawTabs();
        }
    }

    private void showFragment(int index) {
        // Out-of-range indices are ignored, and so are calls made while this fragment is not
        // added, since getChildFragmentManager needs it attached.
        if (index < 0 || index >= lstFragments.size() || !isAdded()) {
            return;
        }
        // Read before currentIndex changes, so that the paused and resumed callbacks go to the
        // right pair.
        KeyboardFragment previous = getCurrentFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < lstFragments.size(); i++) {
            KeyboardFragment fragment = lstFragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // Added only on its first selection, under its tag. After that it is only
                    // shown and hidden, so its view and state survive tab switches.
                    transaction.add(R.id.emojicons_container, fragment, TAG_KEYBOARD + i);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commit runs the transaction later, so the callbacks below can fire before the fragment
        // is actually visible.
        transaction.commit();

        currentIndex = index;
        KeyboardFragment current = lstFragments.get(index);
        // Reselecting the shown keyboard sends neither callback. The first show sends only
        // onFragmentResumed, because previous is null then.
        if (previous != null && previous != current) {
            previous.onFragmentPaused();
        }
        if (previous != current) {
            current.onFragmentResumed();
        }
    }

    /**
     * The keyboard of the selected tab; null before the tabs are drawn.
     */
    public KeyboardFragment getCurrentFragment() {
        if (currentIndex < 0 || currentIndex >= lstFragments.size()) {
            return null;
        }
        return lstFragments.get(currentIndex);
    }

    /**
     * Deletes the character before the cursor, as the soft keyboard's delete key does.
     */
    public static void backspace(EditText editText) {
        // A down event and an up event together make one key press, so the EditText's own delete
        // handling removes the character or the selection.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Puts the emojicon's name in place of the selection (at the cursor when nothing is selected).
     */
    public static void input(EditText editText, Emojicon emojicon) {
        String text = emojicon.getName();
        Editable editable = editText.getText();
        // Selection positions are -1 when the field has none; clamping them to 0 inserts the name
        // at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // min and max put the range in order, because the selection start can lie after its end
        // when text was selected backwards: start 7 and end 3 replace characters 3 to 7.
        editable.replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * Told when the tabs of the attached TabLayout are in place.
     */
    public interface OnDrawTabs {
        void onDrawTabs();
    }
}
