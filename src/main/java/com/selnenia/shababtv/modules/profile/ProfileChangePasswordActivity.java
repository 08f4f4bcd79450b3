/*
 * Lets a signed-in user change their password by entering the old one and the new one twice.
 * Clicks go through onClick, validateInput and changePassword, which reads the stored user's ID
 * from UserProvider and calls ApiAuthentication.changePassword. On success the new password is
 * also passed to UserProvider.changePassword before a toast and finish. Any exception from the
 * user lookup or request setup is caught and printed, leaving the screen unchanged with no
 * message.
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

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnChangePasswordListener;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

public class ProfileChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etOldPassword;
    private EditText etPassword;
    private EditText etConfirmPassword;
    private Button btnChangePassword;
    private ApiAuthentication apiAuthentication;

    /**
     * Takes no extras; the user's identity is looked up from UserProvider only when the form is
     * submitted.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ProfileChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_change_password);
        initViews();
    }

    private void initViews() {
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        btnChangePassword.setOnClickListener(this);
    }

    private void onBtnChangePasswordClicked() {
        validateInput();
    }

    private void validateInput() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();

        // Blank fields report the mandatory message even when they also differ, because emptiness
        // is tested before equality.
        if (!checkRequiredFields(oldPassword, newPassword, confirmPassword)) {
            Toast.makeText(this, getString(R.string.all_fields_mendatory), Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, getString(R.string.passwords_does_not_match), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // confirmPassword stands in for the new password; once the mismatch check passes
                // it is equal to newPassword.
                changePassword(oldPassword, confirmPassword);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void changePassword(String oldPassword, final String newPassword) {
        try {
            // Uses the application context rather than the activity; if getUser returns null,
            // getUserID throws, the catch below prints it and no request is sent.
            String userID = UserProvider.getInstance().getUser(ApplicationContext.getAppContext()).getUserID();
            apiAuthentication = new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider());
            apiAuthentication.changePassword(userID, oldPassword, newPassword, new OnChangePasswordListener() {
                @Override
                public void onChangePasswordSuccess() {
                    // UserProvider.changePassword runs only in the success callback, so after a
                    // failed request it is never called.
                    UserProvider.getInstance().changePassword(ProfileChangePasswordActivity.this, newPassword);
                    Toast.makeText(ProfileChangePasswordActivity.this, R.string.password_changed_successfully, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onChangePasswordFailure() {
                    // Failure keeps the screen open for another attempt.
                    Toast.makeText(ProfileChangePasswordActivity.this, R.string.failed_to_change_password, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts any number of values and returns true for none; only a null or zero-length value
     * fails, so a value of spaces passes.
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
        if (v.getId() == R.id.btnChangePassword) {
            onBtnChangePasswordClicked();
        }
    }
}
