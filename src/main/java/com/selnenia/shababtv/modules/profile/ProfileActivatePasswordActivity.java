/*
 * Sends the value typed in the old-password field, plus a new password entered twice, for the
 * identifier this screen was opened with. open() packs the identifier and an isEmail flag into the
 * Intent, and initViews reads them back and retitles the screen for phone delivery. A click runs
 * onClick, validateInput, then activatePassword, which calls ApiAuthentication.activatePassword
 * and either finishes with a success toast or stays with a failure toast.
 */
package com.selnenia.shababtv.modules.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.ui_components.textViews.TextViewRegularFont;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnActivatePassword;

public class ProfileActivatePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etConfirmPassword;
    TextViewRegularFont titleTxt;
    private Button btnChangePassword;
    private ApiAuthentication apiAuthentication;
    /**
     * Replaced from the Intent in initViews, where getStringExtra yields null if the extra is
     * absent, so the empty default does not survive.
     */
    String inputValueTxt = "";
    boolean isEmail;

    /**
     * The keys written here must match those read in initViews; ProfileForgotPasswordActivity
     * calls this from its success dialog.
     */
    public static void open(Activity activity, String inputValueTxt, boolean isEmail) {
        Intent intent = new Intent(activity, ProfileActivatePasswordActivity.class);
        intent.putExtra("inputValueTxt", inputValueTxt);
        intent.putExtra("isEmail", isEmail);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_activate_password);
        initViews();
    }

    private void initViews() {
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        titleTxt = (TextViewRegularFont) findViewById(R.id.titleTxt);
        btnChangePassword.setOnClickListener(this);
        this.inputValueTxt = getIntent().getStringExtra("inputValueTxt");
        this.isEmail = getIntent().getBooleanExtra("isEmail",false);
        // Only the phone case changes the title; for email the layout's own title text stays.
        if (!isEmail){
            titleTxt.setText(getString(R.string.Check_your_mobile_activation_code_sent));
        }
    }

    private void onBtnChangePasswordClicked() {
        validateInput();
    }

    private void validateInput() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();

        // Emptiness is checked first, so a form that is both incomplete and mismatched shows only
        // the mandatory-fields toast.
        if (!checkRequiredFields(oldPassword, newPassword, confirmPassword)) {
            Toast.makeText(this, getString(R.string.all_fields_mendatory), Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, getString(R.string.passwords_does_not_match), Toast.LENGTH_SHORT).show();
        } else {
            // confirmPassword is sent as the new password; it equals newPassword here because the
            // mismatch branch was already ruled out.
            activatePassword(oldPassword, confirmPassword);
        }
    }

    private void activatePassword(String oldPassword, String newPassword) {
        // A new ApiAuthentication is built on every valid submit, so repeated taps each start
        // their own request.
        apiAuthentication = new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider());
        apiAuthentication.activatePassword(inputValueTxt, oldPassword, newPassword, new OnActivatePassword() {
            @Override
            public void onActivatePasswordSuccess() {
                finish();
                Toast.makeText(ProfileActivatePasswordActivity.this, R.string.password_changed_successfully, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onActivatePasswordFailure() {
                // The activity stays open with the fields intact, so the user can correct them and
                // submit again.
                Toast.makeText(ProfileActivatePasswordActivity.this, R.string.failed_to_change_password, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns false at the first null or zero-length value; whitespace counts as filled, since
     * TextUtils.isEmpty does not trim. Example: ("a", "", "b") stops at the second value and
     * returns false.
     */
    private boolean checkRequiredFields(String... strings) {
        for (String currentString : strings) {
            if (TextUtils.isEmpty(currentString))
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the change-password button's id triggers validation; clicks from any other view are
        // ignored.
        if (v.getId() == R.id.btnChangePassword) {
            onBtnChangePasswordClicked();
        }
    }
}
