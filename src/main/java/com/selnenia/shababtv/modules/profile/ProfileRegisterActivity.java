/*
 * Runs phone-number registration. onCreate starts loading the country list in the background, and
 * the user picks a dialling code from a dialog built from that list. The register button checks
 * the form, then asks ProfileController for a silent profile. When that profile exists,
 * onCreateProfileSuccessfully sends the registration through ApiAuthentication. A secured reply
 * goes straight to login; otherwise VerificationActivity runs, and login follows once it returns
 * RESULT_OK. The phone number, nickname, country code and password fields are shared by
 * registration, verification and login, so they must be filled by the click handler and dialog
 * before those steps run.
 */
package com.selnenia.shababtv.modules.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.home.MyApiEndpointInterface;
import com.selnenia.shababtv.modules.home.ToStringConverterFactory;
import com.selnenia.shababtv.registration.VerificationActivity;
import com.selnenia.shababtv.utils.FontProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.GsonBuilder;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileController;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileIOC;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.ralvarel.selnenia.b_profile.api_handler.login.ApiLoginRequest;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnLoginListner;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnRegisterProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.model.AuthDetails;
import com.ralvarel.selnenia.b_profile.api_handler.model.AuthenticationTokenDetails;
import com.ralvarel.selnenia.b_profile.api_handler.model.LoginResponse;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiRegisterProfileRequest;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.DeviceProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Listens for clicks on the register button and the login footer link. Through
 * SocialMediaLoginListener it shows and hides the progress overlay, and through ProfileIOC it
 * receives the silent-profile creation callbacks.
 */
public class ProfileRegisterActivity extends BaseActivity implements View.OnClickListener,
        SocialMediaUIHandler.SocialMediaLoginListener, ProfileIOC {
    /**
     * Extras key: open() stores the Profile under it and onCreate reads it back.
     */
    private static final String TAG_PROFILE = "TAG_PROFILE";
    private LinearLayout signUpLin;
    private EditText etPhoneNumber, etNickName, etEmail, etPassword, etConfirmPassword;
    private Button btnRegister;
    private TextView tvFooterTitle1, tvFooterTitle2;
    private RelativeLayout relForProgress;
    private SocialMediaUIHandler socialMediaUIHandler;
    private Profile profile;
    private ApiAuthentication apiAuthentication;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    TextView countryCodeTxt;

    /**
     * Form values are copied from the inputs on every register click. countryCode is the
     * exception: only the country dialog sets it, so it stays "" and blocks registration until a
     * row is picked.
     */
    String email = "";
    String nickName = "";
    String phoneNumber = "";
    String countryCode = "";
    String password = "";
    String confirmPassword = "";
    boolean isFinish = false;
    /**
     * Filled asynchronously by GetCountries. It stays null until a good response is parsed, and
     * the dialog then shows no rows.
     */
    ArrayList<CountryModel> countriesArray;
    MyApiEndpointInterface apiCall;
    /**
     * Created in onCreate and consumed by GetCountries; a Retrofit Call can be executed only once.
     */
    Call<String> call;

    /**
     * Starts the screen with request code 1001, so the caller gets the RESULT_OK set by login() in
     * its onActivityResult. The profile goes in as a serializable extra because onCreate reads it
     * with getSerializableExtra.
     */
    public static void open(Activity activity, Profile profile) {
        Intent intent = new Intent(activity, ProfileRegisterActivity.class);
        intent.putExtra(TAG_PROFILE, profile);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Shows the dialog first and then adds one row per loaded country to its already visible list.
     * Tapping a row writes its code to countryCodeTxt, copies that into the countryCode field and
     * closes the dialog.
     */
    private void showCountriesDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.countries_layout, null);
        alert.setView(dialogLayout);
        final AlertDialog alertDialog = alert.create();
        alertDialog.show() ;
        LinearLayout mainLin =  dialogLayout.findViewById(R.id.countriesLin);
        if(countriesArray!=null && countriesArray.size()>0)
        {
            for(int i=0; i<countriesArray.size();i++)
            {
                View rowView = inflater.inflate(R.layout.country_code_spinner, null,false);
                TextView countryName = (TextView) rowView.findViewById(R.id.countryName);
                TextView countryCode = (TextView) rowView.findViewById(R.id.countryCode);
                ImageView countryFlag = (ImageView) rowView.findViewById(R.id.countryFlag);
                CountryModel temp =  countriesArray.get(i);
                // Concatenating with "" turns the numeric code into text, so a code of 20 shows as
                // "20".
                countryCode.setText(""+temp.getCountryCode());
                countryName.setText(""+temp.getCountryNativeName());
                // Loads each flag through the application context, so the load is not tied to this
                // activity. Flags are not cached on disk.
                Glide.with(ApplicationContext.getAppContext())
                        .load(temp.getFlag())
                        .apply(
                                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(countryFlag);
                // The row carries its CountryModel as a tag so the click handler can read the
                // chosen country from the clicked view.
                rowView.setTag(temp);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CountryModel temp = (CountryModel)view.getTag();
                        countryCodeTxt.setText(""+temp.getCountryCode());
                        // Reads the value back from the label, so the field holds exactly the text
                        // shown, for example "20".
                        ProfileRegisterActivity.this.countryCode = countryCodeTxt.getText().toString();
                        alertDialog.dismiss();
                    }
                });
                mainLin.addView(rowView);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null if the activity was started without the extra. The
        // value is handed on to SocialMediaUIHandler.
        profile = (Profile) getIntent().getSerializableExtra(TAG_PROFILE);
        setContentView(R.layout.activity_profile_register);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        countryCodeTxt = (TextView) findViewById(R.id.countryCodeTxt);
        countryCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountriesDialog();
            }
        });
        signUpLin = (LinearLayout) findViewById(R.id.signUpLin);
        // The sign-up container starts hidden.
        signUpLin.setVisibility(View.GONE);
        relForProgress = (RelativeLayout) findViewById(R.id.relForProgress);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.register_profile);
        if (apiCall == null)
            apiCall = create();

        // The call must be stored in the field before the task starts, because GetCountries reads
        // it from there.
        call = apiCall.GetCountries();
        // The failure callback does nothing, so after a network error countriesArray stays null
        // and the dialog stays empty.
        new GetCountries(new OnRequestCountries() {
            @Override
            public void onRequestCountriesSucceed(String message,
                                                  ArrayList<CountryModel> countries) {
                countriesArray = countries;
            }

            @Override
            public void onRequestCountriesFailed(String message,
                                                 Exception e) {

            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Must run before any click, since onBtnRegisterClicked reads the EditTexts bound here.
        initViews();

        // Registration and login both go through this instance, which resolves its endpoints from
        // ProfileUrlProvider.
        apiAuthentication = new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider());
        // Bound to the footer view. It also receives every activity result except verification's,
        // forwarded from onActivityResult.
        socialMediaUIHandler = new SocialMediaUIHandler(this, findViewById(R.id.partialProfileFooter), profile, this);

    }

    /**
     * Builds the Retrofit service with five-minute read and connect timeouts and a bearer-token
     * interceptor. ToStringConverterFactory delivers bodies as raw Strings, which GetCountries
     * parses by hand. Retrofit requires the base URL to end in "/", hence the appended slash.
     */
    public static MyApiEndpointInterface create() {
        OkHttpClient okHttpClient = new OkHttpClient();
        final OkHttpClient.Builder httpClient = okHttpClient.newBuilder();
        httpClient.readTimeout(5, TimeUnit.MINUTES);
        httpClient.connectTimeout(5, TimeUnit.MINUTES);
        // Attaches the current session's bearer token to every request
        httpClient.networkInterceptors().add(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        Request request = null;
                        try {
                            // The token is read when each request is sent, not when the client is
                            // built, so requests carry whatever SessionManager holds at that
                            // moment, including tokens stored later by login().
                            request = chain.request().newBuilder()
                                    .addHeader("Authorization", "Bearer " + SessionManager.getInstance().getAccessToken())
                                    .build();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return chain.proceed(request);
                    }
                });
        OkHttpClient client = httpClient.build();
        new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApplicationContext.BASE_URL + "/")
                .client(client)
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        MyApiEndpointInterface service = retrofit.create(MyApiEndpointInterface.class);
        return service;
    }

    /**
     * doInBackground only enqueues the call and returns at once; the real work runs on Retrofit's
     * own thread. On Android, Retrofit delivers the callbacks on the main thread, so the listener
     * can touch activity state.
     */
    class GetCountries extends AsyncTask<Void, Void, Void> {
        OnRequestCountries onRequestCountries;

        public GetCountries(OnRequestCountries onRequestCountries) {
            this.onRequestCountries = onRequestCountries;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    String s = response.body();
                    JSONArray
                            jArray;
                    try {
                        // Expects {"Data":{"RetrievedData":[...]}} with all ten keys on every
                        // element. A missing key, a wrong type or a null body (which Retrofit
                        // returns for error responses) throws into the catch below. The whole list
                        // is then dropped and neither listener method is called.
                        JSONObject jObject = new JSONObject(response.body());


                        JSONObject Data = jObject.getJSONObject("Data");

                        jArray = Data.getJSONArray("RetrievedData");

                        ArrayList<CountryModel> listArray = new ArrayList<>();
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject curObj = (JSONObject) jArray.get(i);
                            CountryModel channelUrlModel = new CountryModel();
                            // CountryCode and CountryID are read as ints; the other eight fields
                            // are read as strings.
                            channelUrlModel.setCountryCode(curObj.getInt("CountryCode"));
                            channelUrlModel.setCountryID(curObj.getInt("CountryID"));
                            channelUrlModel.setCountryNativeName(curObj.getString("CountryNativeName"));
                            channelUrlModel.setCurrencyCode(curObj.getString("CurrencyCode"));
                            channelUrlModel.setCurrencyName(curObj.getString("CurrencyName"));
                            channelUrlModel.setCurrencyNativeName(curObj.getString("CurrencyNativeName"));
                            channelUrlModel.setFlag(curObj.getString("Flag"));
                            channelUrlModel.setISO(curObj.getString("ISO"));
                            channelUrlModel.setMCC(curObj.getString("MCC"));
                            channelUrlModel.setName(curObj.getString("Name"));
                            listArray.add(channelUrlModel);
                        }
                        // Called only after every element parsed, with an empty message.
                        onRequestCountries.onRequestCountriesSucceed("", listArray);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Retrofit calls onFailure only for transport or conversion errors, not HTTP
                    // error codes; the Throwable's message is rewrapped in a plain Exception.
                    onRequestCountries.onRequestCountriesFailed("", new Exception(t.getMessage()));
                }
            });
            return null;
        }
    }

    /**
     * Result callback for GetCountries; onCreate supplies the only implementation shown.
     */
    public interface OnRequestCountries {
        void onRequestCountriesFailed(String message, Exception exception);

        void onRequestCountriesSucceed(String message,
                                       ArrayList<CountryModel> result);
    }

    /**
     * Binds the form inputs and routes clicks on the register button and the second footer line to
     * this activity's onClick.
     */
    private void initViews() {
        etEmail = (EditText) findViewById(R.id.etEmail);
        etNickName = (EditText) findViewById(R.id.etNickName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        btnRegister.setTypeface(FontProvider.getInstance().getRegularFont());
        btnRegister.setOnClickListener(this);

        tvFooterTitle1 = (TextView) findViewById(R.id.tvFooterTitle1);
        tvFooterTitle2 = (TextView) findViewById(R.id.tvFooterTitle2);

        tvFooterTitle1.setText(R.string.have_an_account);
        tvFooterTitle2.setText(R.string.please_login);
        tvFooterTitle2.setOnClickListener(this);


    }


    /**
     * One listener serves both views; each is told apart by its id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnRegister) {
            onBtnRegisterClicked();
        } else if (view.getId() == R.id.tvFooterTitle2) {
            inTvFooterTitle2Clicked(view);
        }

    }

    /**
     * Opens the login screen with the stored profile, started from whatever activity BaseActivity
     * reports as current.
     */
    private void inTvFooterTitle2Clicked(View view) {
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        ProfileLoginActivity.open(BaseActivity.getCurrentActivity(), profile);
    }

    /**
     * Checks, in order, phone number, country code, nickname and password match; the first failure
     * shows a toast and stops. Email and password emptiness are not checked, so two empty
     * passwords pass the match.
     */
    private void onBtnRegisterClicked() {
        email = "" + etEmail.getText();
        nickName = "" + etNickName.getText();
        password = "" + etPassword.getText();
        phoneNumber = "" + etPhoneNumber.getText();
        // Only spaces are removed, so "10 123 4567" becomes "101234567", while dashes or a leading
        // "+" are kept.
        phoneNumber = phoneNumber.replaceAll(" ", "");
        confirmPassword = "" + etConfirmPassword.getText();
        if (phoneNumber.equals("")) {
            Toast.makeText(this, "" + getString(R.string.phonenumber_alert), Toast.LENGTH_SHORT).show();
            return;
        }
        if (countryCode.equals("")) {
            Toast.makeText(this, "" + getString(R.string.country_code_alert), Toast.LENGTH_SHORT).show();
            return;
        }
        if (nickName.equals("")) {
            Toast.makeText(this, "" + getString(R.string.nickName_alert), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!("" + confirmPassword).equals(password)) {
            Toast.makeText(this, getString(R.string.password_confirm_password_not_match), Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog stays up until a registration callback dismisses it.
        showLoading(getString(R.string.loading), getString(R.string.please_wait));
        // The result arrives through ProfileIOC: onCreateProfileSuccessfully on success,
        // onFailedToCreateProfile otherwise.
        ProfileController.getInstance().createSilentProfile(this);

    }

    /**
     * Builds the registration request from the profile stored by the silent creation. It uses
     * basic login with a mobile number and no email, and a User made from the form's phone,
     * nickname, country code and password.
     */
    @Override
    public void onCreateProfileSuccessfully() {
        ApiRegisterProfileRequest request = new ApiRegisterProfileRequest();
        // Re-read from the provider so the request uses the profile ID and IP address of the
        // profile just created, not the one from the intent.
        profile = ProfileProvider.getInstance().getProfile(this);
        AuthDetails authDetails = new AuthDetails(profile.getIPAddress(), true);
        request.setAuthDetails(authDetails);
        AuthenticationTokenDetails authenticationTokenDetails =
                new AuthenticationTokenDetails("empty", "2025-11-16T14:26:04.465Z");
        request.setAuthenticationTokenDetails(authenticationTokenDetails);
        request.setDevice(DeviceProvider.getInstance().getDevice(this, profile));
        request.setLoginMethod(ApiLoginRequest.LoginMethod.Basic.getValue());
        request.setProfileID(profile.getProfileID());
        request.setHasMobile(true);
        request.setHasEmail(false);
        final User user = new User(profile.getProfileID(), password, null, null, null, null, phoneNumber, nickName, countryCode);
        request.setUser(user);
        apiAuthentication.registerEmail(request, new OnRegisterProfileListener() {
            @Override
            public void onRegisterFailed(Exception ex, String errorMessage) {
                dismissLoading();
                showMessage(ProfileRegisterActivity.this, getString(R.string.warning), errorMessage);
                // Stores the last authentication even though registration failed.
                UserProvider.getInstance().storeLastAuthentication(ApplicationContext.getInstance());
            }

            @Override
            public void onRegisterSuccessfully(LoginResponse response) {
                dismissLoading();
                // The email is saved only on the local profile; it is not part of the registration
                // User.
                profile.setEmail(etEmail.getText().toString());
                ProfileProvider.getInstance().updateProfile(BaseActivity.getCurrentActivity(), profile);
                user.setUserID("" + response.getUserID());
                user.setAccessToken(response.getAccessToken());
                UserProvider.getInstance().store(ProfileRegisterActivity.this, user);
                // A secured response logs in at once. Otherwise the phone number and country code
                // go to VerificationActivity, and login waits for its result in onActivityResult.
                if (response.getSecured()) {
                    login();
                } else {
                    Intent intent = new Intent(ProfileRegisterActivity.this, VerificationActivity.class);
                    intent.putExtra("EmailOrMobile", phoneNumber);
                    intent.putExtra("countryCode", countryCode);
                    startActivityForResult(intent, VerificationActivity.TAG_VERIFICATION_RESULT);
                }
            }


        });
    }

    /**
     * Logs in with the phone number, country code and the password read again from etPassword. On
     * success it marks the profile secured and fills in its mobile and nickname. It stores a User
     * holding the login request's private key, and passes the new tokens to SessionManager so that
     * create()'s interceptor sends them. It then returns RESULT_OK to the caller of open().
     */
    private void login() {
        showLoading(getString(R.string.logging_in), getString(R.string.please_wait));
        // Reads the profile through the application context rather than this activity, the same
        // provider onCreateProfileSuccessfully updated.
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        apiAuthentication.loginByEmail("" + profile.getProfileID(), phoneNumber, etPassword.getText().toString(), countryCode, new OnLoginListner() {
            @Override
            public void onLoginSuccessfully(LoginResponse response, ApiLoginRequest.LoginMethod loginMethod, ApiLoginRequest apiLoginRequest) {
                dismissLoading();
                profile.setIsSecured(true);
                profile.setMobileCountryCode(countryCode);
                profile.setMobile(phoneNumber);
                profile.setNickname(nickName);
                final User user = new User(profile.getProfileID(), apiLoginRequest.getPrivateKey(), null, null, null, null, phoneNumber, nickName, countryCode);
                user.setAccessToken(response.getAccessToken());
                user.setUserID("" + response.getUserID());
                UserProvider.getInstance().store(ApplicationContext.getInstance(), user);
                SessionManager.getInstance().update(response.getAccessToken(), response.getRefreshToken(), response.getIssuedUtc(), response.getExpiresUtc());
                ProfileProvider.getInstance().updateProfile(BaseApplication.getInstance(), profile);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onLoginFailed(Exception e, ApiLoginRequest.LoginMethod loginMethod) {
                dismissLoading();
                // On failure the user stays on this screen with the form intact and can retry.
                Toast.makeText(ProfileRegisterActivity.this, R.string.failed_to_login, Toast.LENGTH_SHORT).show();

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login runs once verification returns RESULT_OK. Every other request code is forwarded
        // to the social-media handler.
        if (requestCode == VerificationActivity.TAG_VERIFICATION_RESULT) {
            if (resultCode != Activity.RESULT_OK) return;
            isFinish = true;
            login();
        } else {
            socialMediaUIHandler.registerForActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoginStartLoading(boolean isAllowBack) {
        // The empty click listener lets the overlay consume taps so the form behind it can't be
        // used while loading.
        relForProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        relForProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginFinishLoading(boolean isAllowBack) {
        // Hides the overlay shown by onLoginStartLoading.
        relForProgress.setVisibility(View.GONE);
    }

    private void getCountries() {
    }

    @Override
    public void onFailedToCreateProfile(Exception ex) {

    }


}
