// Stand-in for com.kyo.keyboard.KeyboardHelper (with the toggleKeyboard(boolean) the app calls): switches a chat
// input between the soft keyboard and the app's own keyboard panel.
package com.kyo.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

/**
 * The panel starts hidden. The toggle view switches between panel and soft keyboard, touching
 * the text field brings the soft keyboard back, and back closes an open panel.
 */
public class KeyboardHelper {

    private final Activity activity;
    private final EditText editText;
    private final View panel;
    private final ListView listView;

    private KeyboardHelper(Activity activity, EditText editText, View panel, View toggleView, ListView listView) {
        this.activity = activity;
        this.editText = editText;
        this.panel = panel;
        this.listView = listView;

        panel.setVisibility(View.GONE);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleKeyboard(!isPanelShown());
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isPanelShown()) {
                    toggleKeyboard(false);
                }
                return false;
            }
        });
    }

    /**
     * listView, when given, is scrolled to its last row as the panel opens.
     */
    public static KeyboardHelper setup(Activity activity, EditText editText, View panel, View toggleView, ListView listView) {
        return new KeyboardHelper(activity, editText, panel, toggleView, listView);
    }

    private boolean isPanelShown() {
        return panel.getVisibility() == View.VISIBLE;
    }

    /**
     * true: hide the soft keyboard and show the panel; false: hide the panel and bring up the
     * soft keyboard on the text field.
     */
    public void toggleKeyboard(boolean showPanel) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showPanel) {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            panel.setVisibility(View.VISIBLE);
            if (listView != null && listView.getCount() > 0) {
                listView.setSelection(listView.getCount() - 1);
            }
        } else {
            panel.setVisibility(View.GONE);
            editText.requestFocus();
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Closes an open panel and returns true; false when there was none.
     */
    public boolean onBackPressed() {
        if (!isPanelShown()) {
            return false;
        }
        panel.setVisibility(View.GONE);
        return true;
    }
}
