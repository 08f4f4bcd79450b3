/*
 * Shows a list of option buttons in a titleless dialog and reports taps to one listener.
 * newInstance stores the listener and the list in fields. initViews then inflates one row per
 * button into the container view. Each row's click goes through onOptionDialogButtonClicked, which
 * passes the button's list index and dismisses the dialog when the listener returns true.
 */
package com.selnenia.shababtv.ui_components.optionDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;

import java.util.ArrayList;

public class OptionDialogFragment extends BaseFragment {
    private ViewGroup container;
    private OptionDialogButtonListener optionDialogButtonListener;
    private ArrayList<? extends OptionDialogButton> lstButtons = new ArrayList<>();

    public OptionDialogFragment() {
    }

    public static OptionDialogFragment newInstance(OptionDialogButtonListener optionDialogButtonListener, ArrayList<? extends OptionDialogButton> lstButtons) {
        OptionDialogFragment fragment = new OptionDialogFragment();
        fragment.optionDialogButtonListener = optionDialogButtonListener;
        // The listener and list are kept only in fields, not in a Bundle, and loadDataFromBundle
        // reads nothing.
        fragment.lstButtons = lstButtons;
        return fragment;
    }

    @Override
    protected void initViews() throws Exception {
        container = (ViewGroup) findViewById(R.id.container);
        // A null list leaves the container empty.
        if (lstButtons==null)return;
        for (OptionDialogButton d : lstButtons) {
            addButton(d);
        }
    }

    private void addButton(OptionDialogButton button) {
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_fragment_option, null);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvLabel);
        ivIcon.setImageResource(button.getIconResourceId());
        tvLabel.setText(button.getLabel());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionDialogButtonClicked(OptionDialogFragment.this, button);
            }
        });

        // Inserting at index 0 puts each new row above the earlier ones, so rows appear in reverse
        // list order: for buttons A, B, C the top row is C.
        container.addView(view, 0);
    }

    private void onOptionDialogButtonClicked(OptionDialogFragment optionDialogFragment, OptionDialogButton button) {
        if (optionDialogButtonListener == null) return;
        // indexOf matches by equals, so with equal entries the first index is reported; a true
        // return closes the dialog even after state has been saved.
        if (optionDialogButtonListener.onOptionDialogButtonListenerClicked(optionDialogFragment, button, lstButtons.indexOf(button))) {
            dismissAllowingStateLoss();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog gets its content, so it is done
        // right after the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_option_dialog;
    }

    @Override
    public void loadDataFromBundle(Bundle bundle) {

    }

}
