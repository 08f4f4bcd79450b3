/*
 * Login screen. It validates an e-mail or phone number and a password, then logs in through
 * ApiAuthentication with this activity as the OnLoginListner. onCreate picks the profile (from the
 * Intent, else the stored one), wires the clicks and starts the countries request; the parsed list
 * feeds the country code dialog. On success the user and the session tokens are stored, the
 * account profile is requested, and the screen finishes with RESULT_OK. On failure the last
 * authentication is stored and a message is shown. The fields username, countryCode and isEmail
 * carry state from the button click into the login callbacks.
 */
package com.selnenia.shababtv.modules.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.utils.StringUtils;
import com.google.gson.Gson;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileController;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.ralvarel.selnenia.b_profile.api_handler.login.ApiLoginRequest;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnLoginListner;
import com.ralvarel.selnenia.b_profile.api_handler.model.LoginResponse;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnGetProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen: an e-mail or a phone number (with a country code) and a password, sent through
 * the profile library's basic login. On success the user and the session are stored, the
 * account's profile is fetched, and the screen finishes with RESULT_OK. Links lead to the
 * forgot-password and register screens.
 */
public class ProfileLoginActivity extends BaseActivity implements View.OnClickListener, OnLoginListner {

    /**
     * Intent extra key: open() puts the Profile under it and onCreate reads it back.
     */
    private static final String TAG_PROFILE = "TAG_PROFILE";
    /**
     * Request code compared in onActivityResult. Only a result with this code and RESULT_OK closes
     * the login screen.
     */
    private static final int TAG_REGISTER_RESULT = 1001;

    //region UI
    private EditText etEmailOrPhone, etPassword;
    private TextView countryCodeTxt, tvForgotPassword, tvRegister;
    private Button btnLogin;
    //endregion

    //region Variables
    private Profile profile;
    private ApiAuthentication apiAuthentication;
    /**
     * Null until the countries reply is parsed. It stays null if the request or the parsing fails,
     * which keeps the country dialog from opening.
     */
    private CountriesRetrievedData countries;
    private String username = "";
    /**
     * Empty until a country is picked in the dialog; it is sent as it is with phone logins.
     */
    private String countryCode = "";
    /**
     * Set on each login click and read later in onLoginSuccessfully, to decide which User slot
     * receives username.
     */
    private boolean isEmail;
    //endregion

    public static void open(Activity activity, Profile profile) {
        // The profile goes in as a Serializable extra; passing null makes onCreate fall back to
        // the stored profile.
        Intent intent = new Intent(activity, ProfileLoginActivity.class);
        intent.putExtra(TAG_PROFILE, profile);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profile = (Profile) getIntent().getSerializableExtra(TAG_PROFILE);
        // A missing extra falls back to the profile stored by ProfileProvider. profile can still
        // be null here, which onBtnLoginClicked handles.
        if (profile == null) {
            profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        }
        setContentView(R.layout.activity_profile_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.login);

        etEmailOrPhone = (EditText) findViewById(R.id.etEmailOrPhone);
        etPassword = (EditText) findViewById(R.id.etPassword);
        countryCodeTxt = (TextView) findViewById(R.id.countryCodeTxt);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        tvRegister = (TextView) findViewById(R.id.tvRegister);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        countryCodeTxt.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // Built before any click can reach onBtnLoginClicked, which uses it.
        apiAuthentication = new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider());
        requestCountries();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnLogin) {
            onBtnLoginClicked();
        } else if (view.getId() == R.id.countryCodeTxt) {
            showCountriesDialog();
        } else if (view.getId() == R.id.tvForgotPassword) {
            // Passes whether the trimmed field currently holds an e-mail address.
            ProfileForgotPasswordActivity.open(this, StringUtils.isEmail(etEmailOrPhone.getText().toString().trim()));
        } else if (view.getId() == R.id.tvRegister) {
            ProfileRegisterActivity.open(this, profile);
        }
    }

    //region Countries
    private void requestCountries() {
        // Reuses the countries call built by ProfileRegisterActivity.create(). The reply arrives
        // as a raw String and is parsed below.
        ProfileRegisterActivity.create().GetCountries().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An unsuccessful reply has a null body, and a missing key throws. Both are
                // caught, so countries keeps its old value (null on first load).
                try {
                    // The countries are under "Data.RetrievedData", as the other profile screens read them.
                    String retrievedData = new JSONObject(response.body()).getJSONObject("Data").getJSONArray("RetrievedData").toString();
                    // Gson reads the array straight into CountriesRetrievedData, a list of
                    // CountryModel.
                    countries = new Gson().fromJson(retrievedData, CountriesRetrievedData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures are only logged; the dialog stays closed because countries
                // stays null.
                t.printStackTrace();
            }
        });
    }

    /**
     * Opens nothing until the countries have arrived.
     */
    private void showCountriesDialog() {
        if (countries == null || countries.isEmpty()) {
            return;
        }
        // Each row is the native name, then " +", then the code; for example, code 44 shows as
        // "<name> +44". Rows keep list order, so which indexes countries directly.
        String[] names = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            names[i] = countries.get(i).getCountryNativeName() + " +" + countries.get(i).getCountryCode();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the code without "+"; the "" + turns it into a String, and the label
                // shows the same text.
                countryCode = "" + countries.get(which).getCountryCode();
                countryCodeTxt.setText(countryCode);
            }
        }).show();
    }
    //endregion

    //region Login
    /**
     * An e-mail logs in as it is; anything else must be a phone number, sent with the picked
     * country code ("" when none was picked).
     */
    private void onBtnLoginClicked() {
        // All spaces are removed, not just trimmed, so "050 123 4567" becomes "0501234567" before
        // it is validated and sent.
        username = etEmailOrPhone.getText().toString().replaceAll(" ", "");
        // The password is checked and sent exactly as typed.
        String password = etPassword.getText().toString();
        if (username.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.all_fields_mendatory, Toast.LENGTH_SHORT).show();
            return;
        }
        // The e-mail test comes first, and only a non-e-mail has to pass the phone check. For
        // example, "abc" fails both and shows the error toast.
        isEmail = StringUtils.isEmail(username);
        if (!isEmail && !StringUtils.isPhoneNumber(username)) {
            Toast.makeText(this, R.string.enter_valid_email_or_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }

        // Either login callback below dismisses this loading dialog.
        showLoading(getString(R.string.logging_in), getString(R.string.please_wait));
        // A missing profile sends an empty profile ID instead of failing.
        String profileID = profile == null ? "" : "" + profile.getProfileID();
        if (isEmail) {
            // The e-mail login sends an empty fourth argument where the phone login sends the
            // country code.
            apiAuthentication.loginByEmail(profileID, username, password, "", this);
        } else {
            apiAuthentication.loginByPhoneNumber(profileID, username, password, countryCode, this);
        }
    }

    /**
     * The account's profile may be another one than the profile on this device, so it is fetched
     * and stored in the background once the session is set.
     */
    @Override
    public void onLoginSuccessfully(final LoginResponse response, ApiLoginRequest.LoginMethod loginMethod, ApiLoginRequest apiLoginRequest) {
        dismissLoading();
        // username goes into one of two slots depending on isEmail from the click, and the other
        // slot gets null. The country code is set only for phone logins, and the private key comes
        // from the request just made.
        User user = new User(response.getProfileID(), apiLoginRequest.getPrivateKey(), null, null, null,
                isEmail ? username : null, isEmail ? null : username, null, isEmail ? null : countryCode);
        // IDs are turned into Strings with "" +.
        user.setUserID("" + response.getUserID());
        user.setAccessToken(response.getAccessToken());
        UserProvider.getInstance().store(ApplicationContext.getInstance(), user);
        // The user and the session are both stored before the profile request, which receives the
        // new access token directly.
        SessionManager.getInstance().update(response.getAccessToken(), response.getRefreshToken(), response.getIssuedUtc(), response.getExpiresUtc());

        try {
            // setResult and finish below run without waiting for this callback. The callback
            // writes through the application context, which outlives this activity.
            ProfileController.getInstance().getProfileNetwork("" + response.getProfileID(), response.getAccessToken(), new OnGetProfileListener() {
                @Override
                public void onGetProfileSuccessfully(Profile mProfile) {
                    // The login's access token is set on the fetched profile before it replaces
                    // the stored one.
                    mProfile.setAuthorizationToken(response.getAccessToken());
                    ProfileProvider.getInstance().updateProfile(ApplicationContext.getAppContext(), mProfile);
                }

                @Override
                public void onGetProfileFailed(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginFailed(Exception e, ApiLoginRequest.LoginMethod loginMethod) {
        dismissLoading();
        // Records the attempt with UserProvider even though the login failed.
        UserProvider.getInstance().storeLastAuthentication(ApplicationContext.getInstance());
        // Shows the exception's message when it has one, else the generic failed_to_login text.
        Toast.makeText(this, e.getMessage() == null ? getString(R.string.failed_to_login) : e.getMessage(), Toast.LENGTH_SHORT).show();
    }
    //endregion

    /**
     * A completed registration also logs the user in, so this screen is no longer needed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled registration leaves this
        // screen open.
        if (requestCode == TAG_REGISTER_RESULT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
