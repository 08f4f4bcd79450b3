/*
 * Hosts an emoji keyboard inside a fragment. When its view is created it reuses the child
 * EmojiconsFragment restored under the "emoji" tag, or adds a new one built from the keyboard
 * pages given to newInstance. It then hands that child the tab layout and tab-drawing callback
 * stored earlier by attachTabLayout. Backspace and send events coming back from the child are
 * applied to the input EditText, and a sent emojicon list is inserted one item at a time in list
 * order. getCurrentFragment forwards to the child and yields null until a view has been created.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.selnenia.shababtv.R;
import com.google.android.material.tabs.TabLayout;
import com.rockerhieu.emojicon.Emojicon;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;
import com.rockerhieu.emojicon.fragment.KeyboardListener;

import java.util.ArrayList;

public class EmojiconsKeyboardFragment extends Fragment implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, KeyboardListener {

    public static final String FRAGMENT_TAG_EMOJI = "emoji";
    public static final String FRAGMENT_TAG_KEYBOARD = "custom_keyboard";
    /**
     * Keyboard pages handed to the child emoji fragment; newInstance replaces this list with the
     * caller's list object itself rather than a copy.
     */
    private ArrayList<KeyboardFragment> lstFragments = new ArrayList<>();
    EmojiconsFragment emojiFragment;
    private EditText input;
    private EmojiconsFragment.OnDrawTabs onDrawTabs;
    private TabLayout tabLayout;

    public static EmojiconsKeyboardFragment newInstance(ArrayList<KeyboardFragment> fragments){
        EmojiconsKeyboardFragment fragment = new EmojiconsKeyboardFragment();
        fragment.lstFragments = fragments;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.keyboard_fragment_container, container, false);
        // Looking the child up by tag first lets a recreated fragment reuse the child the fragment
        // manager restored, instead of adding a second one to the same container.
        emojiFragment = (EmojiconsFragment)getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_EMOJI);
        if(emojiFragment == null){
            emojiFragment = EmojiconsFragment.newInstance(false, lstFragments);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container,emojiFragment,FRAGMENT_TAG_EMOJI).commit();
        }
        // Tab layout and callback must be set through attachTabLayout before this view is
        // created, or null is passed here; a restored child gets them too.
        emojiFragment.attachTabLayout(tabLayout,onDrawTabs);
        return view;
    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(input);
    }

    @Override
    public boolean onSendData(KeyboardFragment currentKeyboardFragment, Object data) {
        // The payload is cast without a check, so anything other than a list of emojicons fails
        // with ClassCastException at the cast or in the loop.
        ArrayList<Emojicon> lst = (ArrayList<Emojicon>) data;
        for (Emojicon emojicon: lst) {
            EmojiconsFragment.input(input,emojicon);
        }
        return true;
    }

    @Override
    public void onPreSend(KeyboardFragment currentKeyboardFragment) {

    }

    public KeyboardFragment getCurrentFragment(){
        if(emojiFragment== null)
            return null;
        return emojiFragment.getCurrentFragment();
    }

    public void attachTabLayout(TabLayout tabLayout, EmojiconsFragment.OnDrawTabs onDrawTabs){
        this.tabLayout  = tabLayout;
        this.onDrawTabs = onDrawTabs;
    }
}
