/*
 * Base activity that passes each lifecycle callback (create, destroy, save and restore state,
 * resume, pause, activity result, new intent, permission result) to the BaseApplication singleton,
 * which relays it to its registered listeners. It keeps a static reference to the last created or
 * resumed activity and tracks whether it is in the foreground. It also wraps alert and progress
 * dialogs. On resume it adds a back-stack listener once, which tells the fragment lifecycle
 * publisher and the top BaseFragment when the back stack changes. Subclasses supply a language
 * key, which listeners receive on create, and say whether they are the launcher.
 */
package com.selnenia.core.common_resources;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selnenia.core.common_resources.fragment_life_cycle.BaseFragment;
import com.selnenia.core.common_resources.fragment_life_cycle.FragmentLifeCyclePublisher;
import com.selnenia.core.common_resources.permission.OnPermissionReceived;
import com.selnenia.core.common_resources.permission.PermissionGrantingProvider;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    //region Instance Variables

    private static BaseActivity instance;
    /**
     * Set to true in onResume and to false in onPause, and read through isForeground().
     */
    private boolean isForeground = false;
    /**
     * The dialog from the last showLoading call, kept so that dismissLoading can close it.
     */
    private ProgressDialog progress;
    /**
     * Guards attachFragmentToLifeCycle so that the back-stack listener is added at most once per
     * activity instance, although onResume runs many times.
     */
    private boolean backStackListenerAttached = false;

    //endregion

    //region Constructors

    public BaseActivity() {
        super();
    }

    //endregion

    //region Activity Life Cycle Callbacks

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that getCurrentActivity already returns this activity while
        // the framework and the listeners run their creation steps.
        instance = this;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Gives every application lifecycle listener the launch intent and the language key from
        // the subclass.
        BaseApplication.getInstance().onCreate(this, savedInstanceState, intent, getLanguage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().onDestroy(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only this two-argument overload is passed on; Android calls it for activities that
        // persist across reboots.
        super.onSaveInstanceState(outState, outPersistentState);
        BaseApplication.getInstance().onSaveInstanceState(this, outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BaseApplication.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        Log.d("BaseActivity", this.getClass().getName() + " OnResume");
        // The flag and the static instance are updated before the listeners run, so a listener
        // that calls getCurrentActivity or isForeground sees this resumed activity.
        isForeground = true;
        instance = this;
        BaseApplication.getInstance().onResume(this);
        // Adds the back-stack listener on the first resume; on later resumes the guard flag makes
        // it return at once.
        attachFragmentToLifeCycle();
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d("BaseActivity", this.getClass().getName() + " OnPause");
        isForeground = false;
        BaseApplication.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("BaseActivity", this.getClass().getName() + " onActivityResult");
        BaseApplication.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("BaseActivity", this.getClass().getName() + " onNewIntent");
        BaseApplication.getInstance().onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    public boolean isForeground() {
        return isForeground;
    }

    //endregion

    //region Activity Life Cycle Methods

    protected void showMessage(Context context, String title, String message) {
        // Shows a dialog whose single OK button only dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Same as the plain dialog, but the caller's listener runs when OK is pressed.
     */
    protected void showMessage(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", onClickListener);
        alertDialog.show();
    }

    /**
     * Back and outside touches cannot close this dialog, so the OK button is the only way out.
     */
    protected void showMessageNonDismissable(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", onClickListener);
        alertDialog.show();
    }

    /**
     * Request permission. Upon finishing the request, the result will return by {@link OnPermissionReceived} callback
     *
     * @param androidManifestPermission {@link android.Manifest.permission} string. Ex: {@link Manifest.permission.CAMERA}
     * @param onPermissionReceived      {@link OnPermissionReceived} callback
     * @see {@link PermissionGrantingProvider}
     */
    public void requestPermission(String androidManifestPermission, OnPermissionReceived onPermissionReceived) {
        // The result comes back through onRequestPermissionsResult below, which hands it to the
        // same provider.
        PermissionGrantingProvider.getInstance().askForPermission(this, androidManifestPermission, onPermissionReceived);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The application listeners get the result first; then the permission provider gets it, so
        // that requests made through requestPermission can complete.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseApplication.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        PermissionGrantingProvider.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * The language key that every application listener receives in onCreate.
     */
    public abstract String getLanguage();

    public void showLoading(String title, String message) {
        // Closes any earlier dialog first so that repeated calls do not stack dialogs; the new
        // dialog is indeterminate.
        dismissLoading();
        progress = ProgressDialog.show(this, title, message,
                true);
    }

    //endregion

    //region UI State Methods

    private void attachFragmentToLifeCycle() {
        if (!backStackListenerAttached && getSupportFragmentManager() != null) {
            backStackListenerAttached = true;
            getSupportFragmentManager().addOnBackStackChangedListener(
                    new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                            // On each back-stack change it finds the top fragment. Only if that
                            // fragment is a BaseFragment does it tell the application's fragment
                            // lifecycle publisher and then the fragment itself.
                            if (getSupportFragmentManager() != null) {
                                Fragment fragment = getCurrentTopFragment(BaseActivity.this.getSupportFragmentManager());
                                if (fragment != null && (fragment instanceof BaseFragment)) {
                                    FragmentLifeCyclePublisher fragmentLifeCyclePublisher = BaseApplication.getInstance().getFragmentLifeCyclePublisher();
                                    fragmentLifeCyclePublisher.notifyOnFragmentBackToStack((BaseFragment) fragment);
                                    ((BaseFragment) fragment).onFragmentBackToTop();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * When the back stack is not empty, it looks the fragment up by the name of the last entry.
     * For entries A and B it uses B's name, so it finds a fragment only if B was added with that
     * same string as its tag. When the back stack is empty, it returns the first non-null fragment
     * that is not hidden, or null if there is none.
     */
    public static Fragment getCurrentTopFragment(FragmentManager fragmentManager) {
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {

            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1);
            String backStackTag = backStackEntry.getName();
            return fragmentManager.findFragmentByTag(backStackTag);

        } else {
            List<Fragment> lstFragment = fragmentManager.getFragments();
            if (lstFragment != null && lstFragment.size() > 0) {
                for (Fragment fragment : lstFragment) {
                    if (fragment != null) {
                        if (!fragment.isHidden()) {
                            return fragment;
                        }
                    }
                }
            }
            return null;
        }

    }
    //endregion

    //region Properties

    public static BaseActivity getCurrentActivity() {
        // The field is set in onCreate and onResume and is not reset in onPause or onDestroy, so
        // it holds the last activity that was created or resumed.
        return instance;
    }

    public abstract boolean isLauncherActivity();

    public void dismissLoading() {
        // It can be called before any showLoading, so a null dialog is skipped.
        if (progress != null) {
            progress.dismiss();
        }
    }
    //endregion
}
