/*
 * Dialog fragment that asks for one email or phone number and hands it to a callback.
 * onCreateDialog builds a centred, full-width dialog with a transparent background. openDialog
 * replaces any earlier instance with the same tag and shows this one on the back stack. Done
 * passes the text to the callback and dismisses only when the callback returns true; the delete
 * icon clears the input.
 */
package com.selnenia.shababtv.modules.referral;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;

public class NewContactDialogFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "NewContactDialogFragment";
    /**
     * Set only through newInstance. An instance made by the no-arg constructor, as Android does on
     * recreation, has null here, and Done then does nothing.
     */
    private OnNewContactDialogSelected onDialogPlaylistNameSelected;
    private EditText etInput;
    private Button btnDone;

    public NewContactDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout Layout = new RelativeLayout(getActivity());
        ViewGroup.LayoutParams Params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        Layout.setLayoutParams(Params);

        Dialog builder = new Dialog(getActivity());

        builder.setContentView(Layout);
        // A fully transparent window background, so only the inflated layout's own background
        // shows.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        builder.getWindow().setGravity(Gravity.CENTER);
        builder.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The superclass method is called, but the dialog it returns is discarded in favour of the
        // one built here.
        super.onCreateDialog(savedInstanceState);

        return builder;
    }

    public static NewContactDialogFragment newInstance(OnNewContactDialogSelected onDialogPlaylistNameSelected) {
        NewContactDialogFragment f = new NewContactDialogFragment();
        f.onDialogPlaylistNameSelected = onDialogPlaylistNameSelected;
        return f;
    }

    /**
     * Looks up an earlier fragment with TAG through the current activity's manager and removes it
     * in the same transaction before showing this one. The back-stack entry lets Back close the
     * dialog.
     */
    public NewContactDialogFragment openDialog(AppCompatActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = BaseActivity.getCurrentActivity().getSupportFragmentManager().findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        show(ft, TAG);
        return this;
    }

    @Override
    protected void initViews() throws Exception {
        etInput = (EditText) findViewById(R.id.etInput);
        btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this);
        ((ImageView) findViewById(R.id.delete)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDone:
                onBtnDoneClicked(v);
                break;
            case R.id.delete:
                etInput.setText("");
                break;
        }
    }

    private void onBtnDoneClicked(View v) {
        if (onDialogPlaylistNameSelected == null) return;
        // Appending "" turns the Editable into a String; an empty field passes an empty string.
        boolean result = onDialogPlaylistNameSelected.OnNewContactDialogSelected(etInput.getText() + "");
        // On a false result the dialog stays open, so the user can correct the input.
        if (result)
            dismissAllowingStateLoss();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_playlist_name_dialog;
    }

    @Override
    public void loadDataFromBundle(Bundle bundleData) {
    }

    /**
     * The callback returns whether the input was accepted; only true closes the dialog.
     */
    public interface OnNewContactDialogSelected {
        boolean OnNewContactDialogSelected(String emailOrPhone);
    }

}
