/*
 * A dialog fragment that asks for a playlist name and hands it to an OnDialogPlaylistNameSelected
 * listener. newInstance stores the listener, openDialog shows the fragment under TAG, and
 * initViews wires up the confirm, cancel and clear controls. The confirm button dismisses the
 * dialog first and then passes the typed text to the listener.
 */
package com.selnenia.shababtv.modules.my_music;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class PlaylistNameDialogFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used by openDialog both to find an instance already showing and to tag the new one.
     */
    private static final String TAG = "NewContactDialogFragment";

    public interface OnDialogPlaylistNameSelected {
        void onDialogPlaylistNameSelected(String name);
    }

    private Button btnCreatePlaylist;
    private EditText etPlaylistName;
    private OnDialogPlaylistNameSelected onDialogPlaylistNameSelected;

    @Override
    public void loadDataFromBundle(Bundle args) {

    }

    /**
     * Builds its own Dialog around an empty RelativeLayout: no title, transparent background,
     * centered, full width and content height. The value of super.onCreateDialog is not kept; only
     * the Dialog built here is returned.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RelativeLayout rlRoot = new RelativeLayout(getActivity());
        rlRoot.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rlRoot);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /**
     * The listener is kept in a field, not in the arguments, and loadDataFromBundle is empty. A
     * fragment recreated through its no-argument constructor therefore has a null listener, and
     * confirming then drops the name.
     */
    public static PlaylistNameDialogFragment newInstance(OnDialogPlaylistNameSelected onDialogPlaylistNameSelected) {

        PlaylistNameDialogFragment fragment = new PlaylistNameDialogFragment();
        fragment.onDialogPlaylistNameSelected = onDialogPlaylistNameSelected;
        return fragment;
    }

    public void openDialog(AppCompatActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = BaseActivity.getCurrentActivity().getSupportFragmentManager().findFragmentByTag(TAG);

        // Removing an instance already tagged TAG in the same transaction keeps only one name
        // dialog in the fragment manager.
        if (prev != null) {
            ft.remove(prev);
        }
        // The back-stack entry lets Back pop the dialog; show commits the transaction.
        ft.addToBackStack(null);
        show(ft, TAG);
    }

    @Override
    protected void initViews() throws Exception {
        etPlaylistName = findViewById(R.id.etInput);
        btnCreatePlaylist = findViewById(R.id.btnDone);
        btnCreatePlaylist.setOnClickListener(this);
        ((Button) findViewById(R.id.btnCancel)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.delete)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDone:
                onBtnCreatePlaylistClicked(view);
                break;

            case R.id.delete:
                etPlaylistName.setText("");
                break;

            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * The text is passed on without checks, so an untouched field sends "" to the listener, which
     * then still requests a playlist with that name.
     */
    private void onBtnCreatePlaylistClicked(View view) {
        dismissAllowingStateLoss();

        if (onDialogPlaylistNameSelected == null) {
            return;
        }

        // Adding "" turns the Editable into a String.
        onDialogPlaylistNameSelected.onDialogPlaylistNameSelected(etPlaylistName.getText() + "");
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_playlist_name_dialog;
    }
}
