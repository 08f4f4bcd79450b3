/*
 * Gives its subclasses a DialogFragment base: each subclass supplies a layout, an argument loader
 * and view setup. A subclass can also ask that its view wait until a background DNS lookup of the
 * backend host succeeds. onCreate restores the arguments and may start that lookup. onCreateView
 * makes root either the inflated layout or an empty frame, and the lookup's result then fills the
 * frame through refreshView or shows a retry screen. The creation arguments are written into every
 * saved state, so loadDataFromBundle sees them again after recreation. It also offers loading
 * dialogs, action bar titles on attach and back-navigation through MainActivity.
 */
package com.selnenia.shababtv.baseFragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.EmptyObject;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * the point of using BaseFragment is that it contains default setup in "onCreate" and "onCreateView"
 */
public abstract class BaseFragment extends DialogFragment {
    /**
     * Holds the arguments seen at creation; onSaveInstanceState copies them into each saved state
     * so a recreated fragment gets them back.
     */
    Bundle bundleToRestore;

    /**
     * Back and outside taps cannot close this alert, so only its OK button, which also runs
     * listener, dismisses it.
     */
    public void showMessageNonDismissable(Context activity, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                "OK", listener);
        alertDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the chosen language to the resources before onCreateView inflates anything.
        LanguageHelper.changeLanguage(getResources(), LanguageHelper.getInstance().getCurrentLanguage());

        // Saved state is preferred because after recreation it holds the arguments plus what the
        // subclass saved; on first creation only the arguments exist, and they may be null.
        if (savedInstanceState != null) {
            loadDataFromBundle(savedInstanceState);
        } else {
            loadDataFromBundle(getArguments());
        }
        bundleToRestore = getArguments();
        // Only subclasses whose isInternetRequired returns true start the lookup; their root stays
        // an empty frame until the result arrives.
        if (isInternetRequired()) {
            new CheckInternetTask().execute();
        }
    }

    private void initEmptyFragment() {
        // Inflated against root for its layout params but not attached; it is swapped in below
        // only when root exists.
        emptyFragment = getLayoutInflater().inflate(R.layout.fragment_empty, root, false);
        ((ImageView) emptyFragment.findViewById(R.id.refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the icon prevents further taps from starting more lookups while this one
                // runs.
                v.setVisibility(View.GONE);
                new CheckInternetTask().execute();
            }
        });
        if (root != null) {
            root.removeAllViews();
            root.addView(emptyFragment);
        }
    }

    /**
     * Clears root, inflates the subclass layout attached to it, then runs initViews; a failure is
     * only printed, leaving root as far as it got.
     */
    public void refreshView() {
        if (root != null) {
            root.removeAllViews();
        }
        try {
            getLayoutInflater().inflate(getLayout(), root);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected abstract int getLayout();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Merges the creation arguments in after the framework's own state.
        if (bundleToRestore != null) outState.putAll(bundleToRestore);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Binds the views found in root; called once the layout is in root, from onViewCreated or
     * refreshView.
     */
    protected abstract void initViews() throws Exception;

    protected ViewGroup root;

    protected void setRoot(ViewGroup root) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the XML root are not applied. A fragment
        // that checks the connection first gets a plain frame, filled by refreshView.
        root = isInternetRequired() ? new FrameLayout(inflater.getContext()) : (ViewGroup) inflater.inflate(getLayout(), null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            Log.e("BaseFragment", "Fragment Name>>" + getClass().toString());
            // fragments needing internet are built after the connection check
            if (!isInternetRequired()) {
                initViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Receives the saved state or the arguments from onCreate; it is null when neither exists.
     */
    public abstract void loadDataFromBundle(Bundle arguments);

    private ProgressDialog progress;

    public void dismissLoading() {
        if (progress != null)
            progress.dismiss();
    }

    /**
     * Replaces any open loading dialog with a new indeterminate one. With no attached activity
     * nothing new is made and progress still refers to the dismissed one. Back cancels and
     * dismisses it; touching outside does not.
     */
    public void showLoading(String message, String content) {
        dismissLoading();
        if (getActivity() != null) {
            progress = ProgressDialog.show(getActivity(), message, content, true);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progress != null) {
                progress.setCanceledOnTouchOutside(false);
                progress.setCancelable(true);
                progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissLoading();
                    }
                });
                progress.show();
            }
        }
    }

    public boolean isInternetRequired() {
        return false;
    }

    private View emptyFragment;

    /**
     * Searches inside root, so it only works after onCreateView has set root.
     */
    protected <T extends View> T findViewById(int id) {
        return root.findViewById(id);
    }


    /**
     * Removes the current fragment from MainActivity, then shows the one now last without adding
     * it again, or closes the activity when none remains; the current activity must be a
     * MainActivity.
     */
    public void finish() {
        ((MainActivity) BaseActivity.getCurrentActivity()).removeFragment();
        BaseFragment lastFragment = ((MainActivity) BaseActivity.getCurrentActivity()).getLastFragment();
        if (lastFragment == null) {
            BaseActivity.getCurrentActivity().finish();
        } else {
            ((MainActivity) BaseActivity.getCurrentActivity()).openFragment(lastFragment, false);
        }

    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales relative to 160 dpi: 10 dp at 480 dpi gives 10 × 3 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.d("CurrentFragment", this.getClass().getName());
    }

    /**
     * Resolves the backend host off the main thread; onPostExecute then runs on the main thread
     * and shows the layout or the retry screen.
     */
    private class CheckInternetTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            return checkInternectConnection();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // A fragment left while the check ran has no inflater to build either view with.
            if (!isAdded()) {
                return;
            }
            if (!aBoolean) {
                initEmptyFragment();
            } else {
                refreshView();
            }
        }
    }

    /**
     * Fills the list with number references to one shared EmptyObject; zero or a negative number
     * gives an empty list.
     */
    public ArrayList<EmptyObject> getEmptyObjects(int number) {
        ArrayList<EmptyObject> list = new ArrayList<>();
        EmptyObject object = new EmptyObject();
        for (int i = 0; i < number; i++) {
            list.add(object);
        }
        return list;
    }

    /**
     * A successful DNS lookup of the backend's host counts as connected; any exception, including no
     * network, counts as offline.
     */
    private boolean checkInternectConnection() {
        try {
            InetAddress ipAddr = InetAddress.getByName(Uri.parse(ApplicationContext.BASE_URL).getHost());
            return !ipAddr.equals("");
        } catch (Exception e) {
            return false;
        }
    }

    public void onResumeFragment() {

    }

    public void onPauseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            if (getFragmentTile() != null && BaseActivity.getCurrentActivity() instanceof MainActivity) {
                if (BaseActivity.getCurrentActivity().getSupportActionBar() != null) {
                    BaseActivity.getCurrentActivity().getSupportActionBar().setTitle("" + getFragmentTile());
                }
            } else {
                if (BaseActivity.getCurrentActivity().getSupportActionBar() != null) {
                    BaseActivity.getCurrentActivity().getSupportActionBar().setTitle(BaseActivity.getCurrentActivity().getString(R.string.app_name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null by default, so onAttach falls back to the app name.
     */
    public String getFragmentTile() {
        return null;
    }
}
