/*
 * Shows a bottom-sheet dialog with one tappable row per option button and reports taps to a
 * listener. newInstance stores the list and listener on the fragment, onCreateView inflates the
 * layout and caches its row container, and onViewCreated then fills that container, so rows can
 * only be added once the view exists. A tap passes the button and its index in the list to the
 * listener, and the sheet closes when the listener returns true.
 */
package com.selnenia.shababtv.modules.optionBottomSheetFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.shababtv.R;
import com.selnenia.shababtv.ui_components.optionDialog.OptionBottomSheetListener;
import com.selnenia.shababtv.ui_components.optionDialog.OptionDialogButton;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class BottomSheet extends BottomSheetDialogFragment {

    private OptionBottomSheetListener listener;
    /**
     * Starts empty so a sheet built without newInstance shows no rows; newInstance may replace it
     * with null, which initButtons tolerates by adding nothing.
     */
    private ArrayList<? extends OptionDialogButton> list = new ArrayList<>();
    private View root;
    private LinearLayout linearLayout;

    public static BottomSheet newInstance(ArrayList<? extends OptionDialogButton> pList, OptionBottomSheetListener pListener) {
        BottomSheet dialogFragment = new BottomSheet();
        dialogFragment.listener = pListener;
        dialogFragment.list = pList;

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.bottom_sheet, container, false);

        // Cached here because addButton needs the row container and only runs later, from
        // onViewCreated.
        linearLayout = root.findViewById(R.id.bottomSheet);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initButtons();
    }

    private void initButtons() {
        if (list == null) return;

        for (final OptionDialogButton button : list) {
            addButton(button);
        }
    }

    private void addButton(final OptionDialogButton button) {
        // Inflated without a parent, so the row is attached only by the addView call at the end of
        // this method.
        ViewGroup buttonView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_fragment_option, null);

        ImageView ivIcon = buttonView.findViewById(R.id.ivIcon);
        TextView tvLabel = buttonView.findViewById(R.id.tvLabel);

        ivIcon.setImageResource(button.getIconResourceId());
        tvLabel.setText(button.getLabel());

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionDialogButtonClicked(button);
            }
        });

        // Index 0 puts each new row first, so rows appear in reverse list order: for the list
        // [Like, Download, Share] the container ends up holding Share, Download, Like.
        linearLayout.addView(buttonView, 0);
    }

    private void onOptionDialogButtonClicked(OptionDialogButton button) {
        if (listener == null) return;

        // The index comes from the list, not from the row's place in the layout, so the reversed
        // display does not change which index the listener receives. dismissAllowingStateLoss
        // closes the sheet even if the host's state has already been saved.
        if (listener.onOptionButtonSheetClicked(button, list.indexOf(button))) {
            dismissAllowingStateLoss();
        }
    }

    
}
