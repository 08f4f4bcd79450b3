/*
 * A keyboard page that takes one line of free text in an EditText and submits it when the
 * calculate button is tapped, by calling the inherited sendData. getData hands over the field's
 * current text, and clearData empties the field. The tab icon is a local drawable, so getIconUrl
 * returns null.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.poetry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selnenia.shababtv.R;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

public class PoetryKeyboardFragment extends KeyboardFragment<String> {

    private EditText etName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_poetry_keyboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // etName has to be looked up here, before getData or clearData can run, because both read
        // it without a null check.
        etName = getView().findViewById(R.id.etName);

        getView().findViewById(R.id.btnCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData();
            }
        });
    }

    @Override
    protected String getData() {
        return etName.getText().toString();
    }

    @Override
    public void clearData(String itemData) {
        // The itemData argument is ignored, so the field is emptied whatever was sent.
        etName.setText("");
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_keyboard_poet;
    }

    @Override
    public boolean isNoUI() {
        return false;
    }

    @Override
    public String getIconUrl() {
        return null;
    }
}
