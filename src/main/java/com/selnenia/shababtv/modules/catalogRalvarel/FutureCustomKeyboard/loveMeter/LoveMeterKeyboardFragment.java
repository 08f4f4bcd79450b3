package com.selnenia.shababtv.modules.catalogRalvarel.FutureCustomKeyboard.loveMeter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selnenia.shababtv.R;
import com.rockerhieu.emojicon.fragment.KeyboardFragment;

/**
 * LoveMeter keyboard fragment, extends the KeyboardFragment abstract class with type <LoveMeterViewModel>
 * and has three views (etFirstName, etSecondName, btnCalculate)
 */
public class LoveMeterKeyboardFragment extends KeyboardFragment<LoveMeterViewModel> {
    private EditText etFirstName, etSecondName;
    private Button btnCalculate;

    /**
     * Inflates the love meter keyboard layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_love_meter_keyboard, container, false);
    }

    /**
     * Binds the views and sends the data when both names are filled in.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFirstName = (EditText) getView().findViewById(R.id.etFirstName);
        etSecondName = (EditText) getView().findViewById(R.id.etSecondNumber);
        btnCalculate = (Button) getView().findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only names count as empty, so nothing is sent until both fields hold
                // visible text.
                if (!isEmpty(etFirstName) && !isEmpty(etSecondName))
                    sendData();
            }
        });

        // Both name fields get the keyboard focus handling from KeyboardFragment.
        fixKeyboardFocus(etFirstName);
        fixKeyboardFocus(etSecondName);

    }

    boolean isEmpty(EditText etText) {
        // The null check guards getText before trim; after trimming, "" is compared ignoring case,
        // which for an empty string is the same as equals.
        return (etText.getText() == null || etText.getText().toString().trim().equalsIgnoreCase(""));
    }

    /**
     * @return LoveMeterViewModel model built from both names
     */
    @Override
    protected LoveMeterViewModel getData() {
        // The names are passed untrimmed, so surrounding spaces reach the model.
        return new LoveMeterViewModel(etFirstName.getText().toString(), etSecondName.getText().toString());
    }

    /**
     * Empties both name fields
     */
    @Override
    public void clearData(LoveMeterViewModel Data) {
        etFirstName.setText("");
        etSecondName.setText("");
    }

    /**
     * @return getIcon
     */
    @Override
    public int getIcon() {
        return R.drawable.ic_keyboard_love;
    }


    /**
     * @return getIconUrl
     */
    @Override
    public String getIconUrl() {
        return null;
    }

    /**
     * @return false, this keyboard has a UI
     */
    @Override
    public boolean isNoUI() {
        return false;
    }

}
