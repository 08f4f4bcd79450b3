/*
 * Keyboard page that takes a single name and hands it on when the button is pressed. It reuses the
 * poetry keyboard layout, so that layout must contain the etName and btnCalculate views. getData
 * returns the field's text to the base class, and clearData empties the field.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.nameMeaning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selnenia.shababtv.R;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

public class NameMeaningKeyboardFragment extends KeyboardFragment<String> {

    private EditText etName;

    /**
     * Inflates the keyboard layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If this layout lacks etName or btnCalculate, the lookups in onViewCreated return null.
        return inflater.inflate(R.layout.fragment_poetry_keyboard, container, false);
    }

    /**
     * Binds the name field and sends the data when the button is clicked.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() here is the view that onCreateView just returned.
        etName = (EditText) getView().findViewById(R.id.etName);

        getView().findViewById(R.id.btnCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the love meter keyboard, there is no emptiness check, so an empty name is
                // sent as well.
                sendData();
            }
        });
    }

    /**
     * Returns the text of the name field
     */
    @Override
    protected String getData() {
        // Raw, untrimmed text; it may be "".
        return etName.getText().toString();
    }

    /**
     * Clears the text of the name field
     */
    @Override
    public void clearData(String Data) {
        etName.setText("");
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_keyboard_name_meaning;
    }

    @Override
    public String getIconUrl() {
        // No remote icon; the icon comes only from getIcon.
        return null;
    }

    @Override
    public boolean isNoUI() {
        return false;
    }
}
