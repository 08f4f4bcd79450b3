/*
 * Groups RadioButtons that share no RadioGroup. It keeps its own list and becomes each button's
 * checked listener. A user check runs setSelection to clear the other buttons, then calls back.
 * The isSelecting flag stops the setChecked calls made inside setSelection from looping back into
 * onCheckedChanged.
 */
package com.selnenia.shababtv.views;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.util.ArrayList;

/**
 * Makes RadioButtons that share no RadioGroup behave as one: checking one unchecks the others and
 * reports the choice. setSelection checks a button without reporting it.
 */
public class RadioButtonGroup implements CompoundButton.OnCheckedChangeListener {

    public interface OnRadioButtonChecked {
        void onRadioButtonChecked(RadioButtonGroup thisGroup, ArrayList<RadioButton> arrayList, RadioButton radioButton);
    }

    private final ArrayList<RadioButton> lstRadioButtons = new ArrayList<>();
    private final OnRadioButtonChecked onRadioButtonChecked;
    private boolean isSelecting;

    public RadioButtonGroup(OnRadioButtonChecked onRadioButtonChecked) {
        this.onRadioButtonChecked = onRadioButtonChecked;
    }

    public void attachRadioButton(RadioButton radioButton) {
        lstRadioButtons.add(radioButton);
        // This replaces any listener already set on the button. Attaching the same button twice
        // lists it twice.
        radioButton.setOnCheckedChangeListener(this);
    }

    /**
     * Checks the given button and unchecks the others, without notifying the listener.
     */
    public void setSelection(RadioButton radioButton) {
        isSelecting = true;
        for (RadioButton button : lstRadioButtons) {
            // Passing a button that is not in the group unchecks all of them.
            button.setChecked(button == radioButton);
        }
        isSelecting = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignoring unchecks, and the checks setSelection makes itself, gives exactly one callback
        // per user tap.
        if (!isChecked || isSelecting) {
            return;
        }
        setSelection((RadioButton) buttonView);
        if (onRadioButtonChecked != null) {
            onRadioButtonChecked.onRadioButtonChecked(this, lstRadioButtons, (RadioButton) buttonView);
        }
    }
}
