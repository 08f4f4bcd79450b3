/*
 * Shows and edits the user's profile. It loads the cached profile, refreshes it from the network,
 * fills a personal-information section and a location section, and sends edits back through
 * ApiAuthentication.updateProfile when Save is pressed. onCreate asks for location permission only
 * when the profile has no country IETF entries; a passive location fix then reaches
 * onLocationChanged, which rebuilds every view through initViews so geocoded state, city and
 * address can fill empty fields. A Retrofit call fetches the country list into countriesArray for
 * the dialing-code picker, and the chosen code lives in the shared countryCode field that both
 * Save and mobile verification read. Tapping the edit icon asks for storage permissions and opens
 * a gallery/camera chooser; the chosen image is uploaded and reloaded into the avatar.
 */
package com.selnenia.shababtv.modules.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.selnenia.core.common_resources.permission.OnPermissionReceived;
import com.selnenia.core.common_resources.permission.PermissionRequest;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.home.MyApiEndpointInterface;
import com.selnenia.shababtv.modules.home.ToStringConverterFactory;
import com.selnenia.shababtv.modules.settings.settingsCache.SettingsCache;
import com.selnenia.shababtv.registration.VerificationActivity;
import com.selnenia.shababtv.utils.DateTimeUtils;
import com.selnenia.shababtv.utils.ImageUtils;
import com.selnenia.shababtv.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.GsonBuilder;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileController;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnSendEmailVerificationListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnSendMobileVerificationListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnUploadProfileImageListener;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnGetProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnUpdateProfileListener;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.UserProvider;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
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
 * One onClick switch handles every header, button and icon tap; the activity also receives
 * location updates and the results of the email and SMS verification requests.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener,
        LocationListener, OnSendMobileVerificationListener, OnSendEmailVerificationListener {


    /**
     * Expandable bodies of the two sections; each opens or closes when its header is tapped.
     */
    private ExpandableLinearLayout llLocation;
    private ExpandableLinearLayout llPersonalInformation;
    /**
     * Header rows whose clicks toggle the matching expandable body.
     */
    private View llLocationHeader;
    private View llPersonalInformationHeader;
    private TextView tvLocationHeader;
    private TextView tvPersonalInfoHeader;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etNickName;
    private EditText etMobileNumber;
    private EditText etEmail;
    private EditText etState;
    private EditText etCity;
    private EditText etAddress;
    private RadioGroup genderRg;
    private TextView tvDatePicker;
    private Button btnSave;
    private Button btnCancel;
    private ImageView ivProfile;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private User user;

    private TextView tvFirstName;
    private TextView tvLastName;
    private TextView tvNickName;
    private TextView tvMobileNumber;
    private TextView tvEmail;
    private TextView tvDate;
    private TextView tvCountry;
    private TextView tvState;
    private TextView tvCity;
    private TextView tvAddress;

    private TextView sectionProfileID;
    private TextView sectionUserID;
    private TextView sectionLastAuthentication;
    private TextView sectionLastFailedAuthentication;
    private TextView sectionVersionID;
    private TextView sectionProfileIDLabel;
    private TextView sectionUserIDLabel;
    private TextView sectionLastAuthenticationLabel;
    private TextView sectionLastFailedAuthenticationLabel;
    private TextView sectionVersionIDLabel;
    private ProgressBar progressBar;
    private TextView tvRegisterProfile;
    private TextView tvChangePassword;
    private ImageView ivVerifyMobile;
    private ImageView ivVerifyEmail;
    private ImageView editImageIV;
    /**
     * Working copy of the profile. onCreate, onResume and the network refresh replace it, and
     * getProfile falls back to ProfileController while it is null.
     */
    private Profile profile;
    private LocationManager locationManager;
    /**
     * Set by onLocationChanged or by the delayed last-known lookup; while null, the geocoding
     * helpers return "" and the coordinate getters return "0".
     */
    private Location capturedLocation;
    /**
     * Geocoder result cached by getAddress. It is only filled while still null, so later location
     * changes reuse the first address found.
     */
    private Address address;
    private TextView dpCountry;
    /**
     * Rebuilt on every verify tap and created lazily by getApiAuthentication for uploads, so
     * uploads reuse whichever instance exists.
     */
    private ApiAuthentication apiAuthentication;

    /**
     * Retrofit interface built once per activity by create() in onCreate.
     */
    MyApiEndpointInterface apiCall;
    /**
     * Represent call object which handle the request, response either success or fail
     */
    Call<String> call;
    /**
     * Null until the countries request succeeds; until then the country dialog opens with no rows.
     */
    ArrayList<CountryModel> countriesArray;
    /**
     * Dialing-code label. Save checks its text, and the country dialog writes the chosen code into
     * it.
     */
    TextView countryCodeTxt;

    /**
     * Starts the screen with no extras; all data comes from ProfileController and the providers.
     */
    public static void openActivity(Activity context){
        Intent i = new Intent(context, ProfileActivity.class);
        context.startActivity(i);
    }

    /**
     * Order matters here: countryCodeTxt must be found before onResume runs initViews, because
     * initPersonalInformationSectionData writes the mobile country code into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.profile);
        // Cached profile used for the location check below; the network refresh later replaces it.
        profile = ProfileController.getInstance().getProfile(ProfileActivity.this);
        // Location is requested only when the country IETF list is null or empty. An exception
        // while reading the profile counts as missing, so permission is asked for then too.
        boolean shouldRequestLocationAgain = false;
        try {
            if (getProfile().getCountryIETF() == null || (getProfile().getCountryIETF().size() < 1)) {
                shouldRequestLocationAgain = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            shouldRequestLocationAgain = true;
        }
        if (shouldRequestLocationAgain) {
            // On grant, updates are registered and a one-second fallback also runs; on rejection
            // only a toast appears and capturedLocation stays null.
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new OnPermissionReceived() {
                @Override
                public void onPermissionGranted(PermissionRequest permissionRequest) {
                    // Now i have the permission
                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Passive provider with zero minimum time and distance, so any fix produced
                    // for another app triggers onLocationChanged without starting GPS here.
                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, ProfileActivity.this);
                    // After one second the last known passive fix is pushed through
                    // onLocationChanged even when it is null, so the views rebuild and updates are
                    // removed whether or not a real fix arrived.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            capturedLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                            onLocationChanged(capturedLocation);
                        }
                    }, 1000);
                }

                @Override
                public void onPermissionRejected(PermissionRequest permissionRequest) {
                    Toast.makeText(ProfileActivity.this, getString(R.string.gps_required), Toast.LENGTH_SHORT).show();

                }
            });
        }

        hideKeyboard();
        DateTimeUtils.changeToolbarFont(toolbar, this, getString(R.string.font_helv_roman));

        // Reuses an existing interface if one was set; otherwise builds the client with the
        // bearer-token interceptor.
        if(apiCall == null){
            apiCall = ProfileActivity.create();
        }
        // The Call object is stored in a field because GetCountries enqueues this exact instance.
        // A Retrofit Call can be executed only once, so each new request needs a fresh call.
        call = apiCall.GetCountries();
        // On success the parsed list replaces countriesArray. The failure callback does nothing,
        // so the picker simply stays empty.
        GetCountries countries = new GetCountries(new OnRequestCountries(){
            @Override
            public void onRequestCountriesSucceed(String tag, ArrayList<CountryModel> countriesArray) {
                ProfileActivity.this.countriesArray = countriesArray;
            }

            @Override
            public void onRequestCountriesFailed(String tag, Exception e) {
            }
        });
        // The thread pool only runs the enqueue step; the HTTP work itself runs on Retrofit's own
        // executor.
        countries.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        countryCodeTxt = findViewById(R.id.countryCodeTxt);
        // Tapping the code label opens the country list built from countriesArray.
        countryCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountriesDialog();
            }
        });

        try {
            // Refreshes the profile from the server using the cached ID and token. The views are
            // not redrawn here; the fresh data appears on the next initViews from onResume or a
            // location change.
            ProfileController.getInstance().getProfileNetwork("" + getProfile().getProfileID(), getProfile().getAuthorizationToken(), new OnGetProfileListener() {
                @Override
                public void onGetProfileSuccessfully(Profile profile) {
                    // The returned profile gets the current session token before it is kept and
                    // persisted, so later getAuthorizationToken calls return it.
                    profile.setAuthorizationToken(SessionManager.getInstance().getAccessToken());
                    ProfileActivity.this.profile = profile;
                    ProfileProvider.getInstance().updateProfile(ProfileActivity.this, profile);
                    // Seeds the shared dialing code from the server, so mobile verification works
                    // before the user opens the picker.
                    countryCode = profile.getMobileCountryCode();
                }

                @Override
                public void onGetProfileFailed(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Retrofit interface over OkHttp with five-minute read and connect timeouts and a
     * ToStringConverterFactory, so endpoints return raw JSON strings that callers parse
     * themselves.
     */
    public static MyApiEndpointInterface create() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.readTimeout(5, TimeUnit.MINUTES);
        builder.connectTimeout(5, TimeUnit.MINUTES);
        // The network interceptor reads the access token from SessionManager on every request, so
        // a token refreshed after create() ran is still sent as "Bearer <token>".
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request newRequest = null;
                try {
                    newRequest = chain.request().newBuilder()
                            .addHeader("Authorization", "Bearer " + SessionManager.getInstance().getAccessToken())
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return chain.proceed(newRequest);
            }
        });
        OkHttpClient client = builder.build();
        new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // Retrofit requires the base URL to end with "/", hence the appended slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApplicationContext.BASE_URL + "/")
                .client(client)
                .addConverterFactory(new ToStringConverterFactory())
                .build();

        return retrofit.create(MyApiEndpointInterface.class);
    }

    /**
     * Re-reads the profile from ProfileController and rebuilds all views each time the screen
     * comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        profile = ProfileController.getInstance().getProfile(ProfileActivity.this);
        initViews();
    }

    /**
     * Declared to throw, so callers wrap each use in try/catch. It returns the field when set and
     * otherwise asks ProfileController.
     */
    private Profile getProfile() throws Exception {
        if(this.profile != null) {
            return this.profile;
        }

        return ProfileController.getInstance().getProfile(ProfileActivity.this);
    }

    /**
     * Runs on every resume, every location change and after logout. It looks up views again,
     * reattaches listeners and refills data, so it must stay idempotent.
     */
    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        ivProfile = findViewById(R.id.imageView2);

        llPersonalInformation = findViewById(R.id.llPersonalInformation);
        llLocation = findViewById(R.id.llLocation);
        llPersonalInformationHeader = findViewById(R.id.llPersonalInformationHeader);
        tvPersonalInfoHeader = findViewById(R.id.llPersonalInformationHeader).findViewById(R.id.tv_header_title);
        llLocationHeader = findViewById(R.id.llLocationHeader);
        tvLocationHeader = findViewById(R.id.llLocationHeader).findViewById(R.id.tv_header_title);
        tvLocationHeader.setText(getString(R.string.location));

        // Loads the avatar from the persisted profile, independent of the field.
        loadProfileImage();

        initLocationSection();
        initPersonalInformationSection();

        // Field data is filled only when getIsSecured() is true. One try covers both calls, so an
        // exception in the personal section also skips the location section.
        try {
            if (getProfile().getIsSecured()) {
                initPersonalInformationSectionData();
                initLocationSectionData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initActionButtons();
        initSecondActionButtons();
        initListener();

        // Refreshed here as well as in initSecondActionButtons, so the field tracks login state
        // after logout.
        user = UserProvider.getInstance().getUser(this);

        initFooter();
    }

    /**
     * Each footer row reuses one layout holding a tvLabel and a tvValue, so both are looked up
     * inside each row.
     */
    private void initFooter() {
        sectionProfileID = findViewById(R.id.sectionProfileID).findViewById(R.id.tvValue);
        sectionUserID = findViewById(R.id.sectionUserID).findViewById(R.id.tvValue);
        sectionLastAuthentication = findViewById(R.id.sectionLastAuthentication).findViewById(R.id.tvValue);
        sectionLastFailedAuthentication = findViewById(R.id.sectionLastFailedAuthentication).findViewById(R.id.tvValue);
        sectionVersionID = findViewById(R.id.sectionVersionID).findViewById(R.id.tvValue);
        sectionProfileIDLabel = findViewById(R.id.sectionProfileID).findViewById(R.id.tvLabel);
        sectionUserIDLabel = findViewById(R.id.sectionUserID).findViewById(R.id.tvLabel);
        sectionLastAuthenticationLabel = findViewById(R.id.sectionLastAuthentication).findViewById(R.id.tvLabel);
        sectionLastFailedAuthenticationLabel = findViewById(R.id.sectionLastFailedAuthentication).findViewById(R.id.tvLabel);
        sectionVersionIDLabel = findViewById(R.id.sectionVersionID).findViewById(R.id.tvLabel);

        // The edit icon's click goes to onClick, where the imageView3 case asks for storage
        // permissions.
        editImageIV = findViewById(R.id.imageView3);
        editImageIV.setOnClickListener(this);

        sectionProfileIDLabel.setText(getString(R.string.profile_id) + " : ");
        sectionUserIDLabel.setText(getString(R.string.user_id) + ": ");
        sectionLastAuthenticationLabel.setText(getString(R.string.last_authentication) + ": ");
        sectionLastFailedAuthenticationLabel.setText(getString(R.string.last_failed_authentication) + ": ");
        sectionVersionIDLabel.setText(getString(R.string.version) + ": ");

        // Reads the persisted profile and user through the application context rather than the
        // activity field, so the footer shows what is stored.
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        User user = UserProvider.getInstance().getUser(ApplicationContext.getInstance());
        if (profile != null) {
            sectionProfileID.setText(profile.getProfileID() + "");
        }
        // An absent user leaves the ID blank.
        sectionUserID.setText(user == null ? "" : user.getUserID());

        String lastAuthenticationDate = UserProvider.getInstance().getLastAuthentication(ApplicationContext.getInstance());
        String lastFailedAuthenticationDate = UserProvider.getInstance().getLastFailedAuthentication(ApplicationContext.getInstance());

        sectionLastAuthentication.setText(lastAuthenticationDate);
        sectionLastFailedAuthentication.setText(lastFailedAuthenticationDate);
        // Shown as a fixed literal.
        sectionVersionID.setText("1.2.3");
    }

    /**
     * Change password is shown only for a signed-in user with neither a Facebook ID nor a Gmail
     * token. Register is shown only when no user is stored.
     */
    private void initSecondActionButtons() {
        tvRegisterProfile = findViewById(R.id.tvRegisterProfile);
        tvChangePassword = findViewById(R.id.tvChangePassword);
        user = UserProvider.getInstance().getUser(ProfileActivity.this);

        tvChangePassword.setVisibility((user != null && (StringUtils.isEmpty(user.getFacebookID()) && StringUtils.isEmpty(user.getGmailToken()))) ? View.VISIBLE : View.GONE);
        tvRegisterProfile.setVisibility(user != null ? View.GONE : View.VISIBLE);

        tvRegisterProfile.setOnClickListener(this);
        tvChangePassword.setOnClickListener(this);
    }

    private void initActionButtons() {
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Every location row shares one layout with an etValue field and a tvKey label; the country
     * row's value is a TextView filled only from the profile.
     */
    private void initLocationSection() {

        dpCountry = findViewById(R.id.sectionCountry).findViewById(R.id.etValue);
        etState = findViewById(R.id.sectionState).findViewById(R.id.etValue);
        etCity = findViewById(R.id.sectionCity).findViewById(R.id.etValue);
        etAddress = findViewById(R.id.sectionAddress).findViewById(R.id.etValue);

        tvCountry = findViewById(R.id.sectionCountry).findViewById(R.id.tvKey);
        tvState = findViewById(R.id.sectionState).findViewById(R.id.tvKey);
        tvCity = findViewById(R.id.sectionCity).findViewById(R.id.tvKey);
        tvAddress = findViewById(R.id.sectionAddress).findViewById(R.id.tvKey);
    }

    /**
     * Binds the personal rows; the mobile row uses etPhone instead of etValue.
     */
    private void initPersonalInformationSection(){

        etFirstName = findViewById(R.id.sectionFirstName).findViewById(R.id.etValue);
        etLastName = findViewById(R.id.sectionLastName).findViewById(R.id.etValue);
        etNickName = findViewById(R.id.sectionNickName).findViewById(R.id.etValue);
        etMobileNumber = findViewById(R.id.sectionMobile).findViewById(R.id.etPhone);
        etEmail = findViewById(R.id.sectionEmail).findViewById(R.id.etValue);
        ivVerifyEmail = findViewById(R.id.sectionEmail).findViewById(R.id.ivVerifyEmail);
        ivVerifyMobile = findViewById(R.id.sectionMobile).findViewById(R.id.ivVerifyMobile);

        genderRg = findViewById(R.id.sectionGender).findViewById(R.id.rg_gender);
        tvDatePicker = findViewById(R.id.sectionDateOfBirth).findViewById(R.id.birth_date);

        tvFirstName = findViewById(R.id.sectionFirstName).findViewById(R.id.tvKey);
        tvLastName = findViewById(R.id.sectionLastName).findViewById(R.id.tvKey);
        tvNickName = findViewById(R.id.sectionNickName).findViewById(R.id.tvKey);
        tvMobileNumber = findViewById(R.id.sectionMobile).findViewById(R.id.tvKey);
        tvEmail = findViewById(R.id.sectionEmail).findViewById(R.id.tvKey);
        tvDate = findViewById(R.id.sectionDateOfBirth).findViewById(R.id.tvKey);

        tvFirstName.setText(R.string.firstName);
        tvLastName.setText(R.string.lastName);
        tvNickName.setText(R.string.nickName);
        tvMobileNumber.setText(R.string.mobile);
        tvEmail.setText(R.string.email);
        tvDate.setText(R.string.dateOfBirth);

        if (SettingsCache.getInstance().getViewMode().getValue() != 0){
        }

        try{
            // Shows the raw stored date of birth first; initPersonalInformationSectionData may
            // replace it when the profile is secured.
            tvDatePicker.setText(getProfile().getDateOfBirth());
        } catch (Exception e){
            e.printStackTrace();
        }

        tvDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

    }
    /**
     * The picker always opens on today's date, not on the date shown. The chosen date is written
     * back as dd/MM/yyyy text.
     */
    private void showDatePicker(){
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // DatePicker months are zero-based, like GregorianCalendar's, so the month passes
                // through without adjustment.
                Calendar c = new GregorianCalendar(selectedyear, selectedmonth, selectedday);
                tvDatePicker.setText(formatDate(c.getTime()));
            }
        },mYear, mMonth, mDay);
        mDatePicker.show();
    }

    /**
     * Wraps a Date in a Calendar for the default time zone and locale.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Each getter goes through getProfile, so it reads the field or the controller's profile. Text
     * is set before the verification checks, because those checks look at the fields' contents.
     */
    private void initPersonalInformationSectionData() throws Exception {
        etFirstName.setText(getProfile().getFirstName());
        etLastName.setText(getProfile().getLastName());
        etNickName.setText(getProfile().getNickname());
        countryCodeTxt.setText(getProfile().getMobileCountryCode());
        etMobileNumber.setText(getProfile().getMobile());
        etEmail.setText(getProfile().getEmail());
        setGenderRadioButton(getProfile().getGender());

        try{
          // A non-empty stored date is shown as-is. Otherwise today's date is shown as dd/MM/yyyy,
          // and Save will send it unless the user changes it.
          if ((getProfile().getDateOfBirth() != null) && !"".equalsIgnoreCase(getProfile().getDateOfBirth()) ) {
              tvDatePicker.setText(getProfile().getDateOfBirth());
          } else {
              tvDatePicker.setText(formatDate(Calendar.getInstance().getTime()));
          }
        } catch (Exception e){
            e.printStackTrace();
        }


        // A verification icon appears only when its field has text; with an empty field the icon
        // is hidden and no click handler is attached.
        if(!TextUtils.isEmpty(etMobileNumber.getText())){
            phoneVerification();
        } else {
            ivVerifyMobile.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(etEmail.getText())){
            emailVerification();
        } else {
            ivVerifyEmail.setVisibility(View.GONE);
        }
    }

    /**
     * 0 checks the first radio button, 1 the second, and any other value, including -1 from
     * getGenderFromUI, the third. The layout must keep at least three children in that order.
     */
    private void setGenderRadioButton(Integer gender){
        if (gender == 0) {
            genderRg.check(genderRg.getChildAt(0).getId());
        } else if (gender == 1) {
            genderRg.check(genderRg.getChildAt(1).getId());
        } else {
            genderRg.check(genderRg.getChildAt(2).getId());
        }
    }

    /**
     * The flag is read from the persisted profile rather than the field; null counts as
     * unverified. Only the unverified branch makes the icon clickable.
     */
    private void emailVerification() {
        if ((ProfileProvider.getInstance().getProfile(this).getIsEmailVerified() != null) && (ProfileProvider.getInstance().getProfile(this).getIsEmailVerified())){
            ivVerifyEmail.setImageDrawable(getResources().getDrawable(R.drawable.activated_green));
            ivVerifyEmail.setVisibility(View.VISIBLE);
        } else {
            ivVerifyEmail.setImageDrawable(getResources().getDrawable(R.drawable.not_activated_red));
            ivVerifyEmail.setVisibility(View.VISIBLE);
            ivVerifyEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnVerifyEmailClicked();
                }
            });
        }
    }
    /**
     * Builds a fresh ApiAuthentication and stores it in the field, so a later upload reuses it. An
     * empty email shows a message and sends nothing; an exception goes to the same failure dialog
     * as a server failure.
     */
    private void onBtnVerifyEmailClicked() {
        HTTPController httpController = HTTPController.getInstance();
        ProfileUrlProvider profileUrlProvider = new ProfileUrlProvider();
        apiAuthentication = new ApiAuthentication(httpController, profileUrlProvider);
        try {
            if(etEmail.getText().toString().equals("")){
                ProfileActivity.this.showMessage(this, ProfileActivity.this.getString(R.string.app_name), ProfileActivity.this.getString(R.string.email_mandatory));
            } else {
                apiAuthentication.sendEmailVerification(etEmail.getText().toString(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendEmailVerificationFailed(e);
        }
    }
    @Override
    public void onSendEmailVerificationSuccessfully() {
        ProfileActivity.this.showMessageNonDismissable(ProfileActivity.this, ProfileActivity.this.getString(R.string.email_verification), ProfileActivity.this.getString(R.string.email_sent), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(ProfileActivity.this, VerificationActivity.class);
                intent.putExtra("EmailOrMobile", etEmail.getText().toString());
                ProfileActivity.this.startActivity(intent);
            }
        });
    }
    @Override
    public void onSendEmailVerificationFailed(Exception e) {
        ProfileActivity.this.showMessageNonDismissable(ProfileActivity.this, ProfileActivity.this.getString(R.string.failed_send_email), ProfileActivity.this.getString(R.string.failed_to_send_email), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Activity activity = ProfileActivity.this;
                activity.finish();
            }
        });
    }

    /**
     * Same pattern as emailVerification, using the mobile verification flag from the persisted
     * profile.
     */
    private void phoneVerification() {
        if ((ProfileProvider.getInstance().getProfile(this).getIsMobileVerified() != null) && (ProfileProvider.getInstance().getProfile(this).getIsMobileVerified())){
            ivVerifyMobile.setImageDrawable(getResources().getDrawable(R.drawable.activated_green));
            ivVerifyMobile.setVisibility(View.VISIBLE);
        } else {
            ivVerifyMobile.setImageDrawable(getResources().getDrawable(R.drawable.not_activated_red));
            ivVerifyMobile.setVisibility(View.VISIBLE);
            ivVerifyMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBtnVerifyMobileClicked();
                }
            });
        }
    }
    /**
     * The dialing code is checked before the number. countryCode starts as "" and is filled by the
     * network refresh, the picker or Save.
     */
    private void onBtnVerifyMobileClicked() {
        HTTPController httpController = HTTPController.getInstance();
        ProfileUrlProvider profileUrlProvider = new ProfileUrlProvider();
        apiAuthentication = new ApiAuthentication(httpController, profileUrlProvider);
        try {
            if(countryCode.equals("")){
                ProfileActivity.this.showMessage(this, ProfileActivity.this.getString(R.string.app_name), ProfileActivity.this.getString(R.string.country_code_alert));
            }else if(etMobileNumber.getText().toString().equals("")) {
                ProfileActivity.this.showMessage(this, ProfileActivity.this.getString(R.string.app_name), ProfileActivity.this.getString(R.string.phonenumber_alert));
            } else {
                apiAuthentication.sendMobileVerification(etMobileNumber.getText().toString(),countryCode, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSendMobileVerificationFailed(e);
        }
    }
    @Override
    public void onSendMobileVerificationSuccessfully() {
        ProfileActivity.this.showMessageNonDismissable(ProfileActivity.this, ProfileActivity.this.getString(R.string.sms_verification), ProfileActivity.this.getString(R.string.sms_sent), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent verificationIntent = new Intent(ProfileActivity.this, VerificationActivity.class);
                verificationIntent.putExtra("EmailOrMobile", etMobileNumber.getText().toString());
                verificationIntent.putExtra("countryCode", countryCode);
                ProfileActivity.this.startActivity(verificationIntent);
            }
        });
    }
    @Override
    public void onSendMobileVerificationFailed(Exception e) {
        ProfileActivity.this.showMessageNonDismissable(ProfileActivity.this, ProfileActivity.this.getString(R.string.failed_send_sms), e.getMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Parses milliseconds plus a literal 'Z' in the device's default time zone. The Z is matched
     * as text, not read as an offset, and unparseable input returns null after the stack trace is
     * printed.
     */
    private Date parseDateFromServerFormat(String date){
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        Date parsed = null;
        try {
            parsed = serverDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Inverse of parseDateFromServerFormat: formats in the default time zone and appends a literal
     * Z.
     */
    private String parseDateToServerFormat(Date date){
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return  serverDateFormat.format(date);
    }

    /**
     * Stored state, city and address come first and the geocoded values second in
     * StringUtils.findFirstNonEmpty; the country comes only from the profile. Each geocoded helper
     * calls getAddress, which may run the Geocoder the first time.
     */
    private void initLocationSectionData() throws Exception {
        dpCountry.setText(getProfile().getCountry());
        etState.setText(StringUtils.findFirstNonEmpty(getProfile().getState(), getStateFromCoordinates()));
        etCity.setText(StringUtils.findFirstNonEmpty(getProfile().getCity(), getCityFromCoordinates()));
        etAddress.setText(StringUtils.findFirstNonEmpty(getProfile().getAddress(), getAddressFromCoordinates()));
        tvCountry.setText(R.string.country);
        tvState.setText(R.string.state);
        tvCity.setText(R.string.city);
        tvAddress.setText(R.string.address);
    }

    /**
     * Each of these helpers returns "" until both a location and a geocoded address exist;
     * otherwise it returns the matching Address field, which Android may leave null.
     */
    private String getCountryFromCoordinates() {
        if (capturedLocation != null && getAddress() != null) {
            return getAddress().getCountryCode();
        }
        return "";
    }

    private String getStateFromCoordinates() {
        if (capturedLocation != null && getAddress() != null) {
            return getAddress().getAdminArea();
        }
        return "";
    }
    private String getCityFromCoordinates() {
        if (capturedLocation != null && getAddress() != null ) {
            return getAddress().getLocality();
        }
        return "";
    }
    private String getAddressFromCoordinates() {
        if (capturedLocation != null && getAddress() != null) {
            return getAddress().getAddressLine(0);
        }
        return "";
    }
    /**
     * Geocodes the captured location at most once while it succeeds, keeping the first result. On
     * IOException or an empty result, address stays null and the next call tries again.
     */
    public Address getAddress() {
        if (capturedLocation != null && address == null) {
            Geocoder gcd = new Geocoder(BaseActivity.getCurrentActivity(), Locale.getDefault());
            List<Address> addresses = null;
            try {
                addresses = gcd.getFromLocation(capturedLocation.getLatitude(), capturedLocation.getLongitude(), 1);
                address = (addresses != null && addresses.size() >= 1) ? addresses.get(0) : null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return address;
        }

        return address;
    }

    /**
     * Only the headers are wired here; the buttons get their listener in initActionButtons and
     * initSecondActionButtons.
     */
    private void initListener() {
        llPersonalInformationHeader.setOnClickListener(this);
        llLocationHeader.setOnClickListener(this);
    }

    /**
     * Dispatches on view ID. For the edit icon, both storage permissions must be granted before
     * the picker opens; if any is denied, nothing happens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llPersonalInformationHeader:
                onPersonalInformationHeaderClicked(view);
                break;
            case R.id.llLocationHeader:
                onLlLocationHeaderOnClicked(view);
                break;
            case R.id.btnSave:
                onBtnSaveClicked();
                break;
            case R.id.btnCancel:
                onBtnCancelClicked();
                break;
            case R.id.tvRegisterProfile:
                onTvRegisterProfileClicked();
                break;
            case R.id.tvChangePassword:
                onTvChangePasswordClicked();
                break;
            case R.id.imageView3:
                Dexter.withActivity(this)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            openProfilePicDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<com.karumi.dexter.listener.PermissionRequest> permissions, PermissionToken token) {
                        // Continues the permission request without showing any rationale of its
                        // own.
                        token.continuePermissionRequest();
                    }
                })
                        .check();
                break;
        }
    }

    /**
     * The gallery pick is the chooser's main intent and the camera capture is added as an extra
     * option. Building the camera intent sets the static tempFile, which onActivityResult falls
     * back to when the result has no data.
     */
    private void openProfilePicDialog() {

        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        Intent cameraIntent = getCameraIntent();

        // Chooser of filesystem options.
        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Select from:");
        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});

        // Request code 33 is the one onActivityResult matches, so the two must stay equal.
        startActivityForResult(chooserIntent, 33);

    }

    /**
     * Looks up the picked URI's MediaStore DATA column and returns the file path from the first
     * row.
     */
    String getImageLinkFromData(Intent data){
        Uri selectedImageUri = data.getData();
        String[] projection = { MediaStore.MediaColumns.DATA };
        Cursor cursor = BaseActivity.getCurrentActivity().getContentResolver().query(selectedImageUri, projection, null, null,null);
        cursor.moveToFirst();

        int column_index = cursor.getColumnIndex(projection[0]);
        String picturePath = cursor.getString(column_index);
        cursor.close();

        return picturePath;
    }

    /**
     * tempFile is static, so it outlives this activity instance. It holds the last created or
     * picked image and is read again by the upload failure callback.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_PHOTO_FROM_GALLERY = 2;
    static File tempFile;

    /**
     * Adds EXTRA_OUTPUT only when some camera app resolves the intent and a temp file exists. If
     * createImageFile throws, tempFile keeps its previous value.
     */
    private Intent getCameraIntent() {
        //For launching the camera intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(ApplicationContext.getInstance().getPackageManager()) != null) {

            try {
                tempFile = createImageFile();
            } catch (IOException e) {
            }

            Uri photoURI = null;

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(this,ApplicationContext.getInstance().getPackageName() + ".provider", tempFile);
                } else {
                    photoURI = Uri.fromFile(tempFile);
                }
            } else {
                // Without mounted external storage, a bare content URI for the package is used as
                // the output target.
                photoURI = Uri.parse("content://" + ApplicationContext.getInstance().getPackageName() + "/");
            }
            if (tempFile != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            }
        }
        return intent;
    }

    /**
     * Creates a fresh temp file and starts a plain image pick under REQUEST_PHOTO_FROM_GALLERY,
     * passing the File itself as EXTRA_OUTPUT.
     */
    private void openGallery() {
        //For opening the gallery intent
        try {
            tempFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempFile);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO_FROM_GALLERY);
    }

    /**
     * Anything but RESULT_OK returns before the progress bar is shown. Only code 33, the chooser,
     * is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 33) {
            try {
                progressBar.setVisibility(View.VISIBLE);


                // A gallery pick returns data whose URI resolves to a file path; without data, the
                // camera's tempFile is kept.
                if(data != null) {
                    tempFile = new File(getImageLinkFromData(data));
                }

                // The check is a substring test on the name: "IMG_1.jpg" passes, while
                // "IMG_1.jpeg" and "a.png" are rejected. The thrown exception skips the upload
                // through the catch below.
                if(!tempFile.getName().contains("jpg")){
                    Toast.makeText(ProfileActivity.this, R.string.image_type_not_supported, Toast.LENGTH_LONG).show();
                    throw new Exception(getString(R.string.image_type_not_supported));
                }

                Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
                if(profile != null) {
                    // The local path is recorded before uploading, so the adapter's Profile can
                    // refer to this file while the upload runs.
                    com.selnenia.shababtv.modules.profile.adapter.Profile.setLocalProfilePath(tempFile.getAbsolutePath());
                    ImageUtils.manipulateCapturedImage(tempFile.getPath());
                    // Requires a persisted profile; the upload is keyed by the profile ID inside
                    // uploadImage.
                    uploadImage(profile.getProfileGUID() +".jpg", tempFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, so the
     * caller owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The name prefix is "<profileID>_<yyyyMMdd_HHmmss>_" when a profile is stored, and
     * createTempFile adds random characters before ".jpg". The file goes into the app's external
     * Pictures folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        String prefix = "";
        if (profile != null) {
            prefix = profile.getProfileID() + "_" + timeStamp + "_";
        }

        File image = File.createTempFile(prefix, ".jpg", ApplicationContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES));

        return image;
    }

    /**
     * Opens the change-password screen; it is shown only for accounts without social login.
     */
    private void onTvChangePasswordClicked() {
        ProfileChangePasswordActivity.open(ProfileActivity.this);
    }

    /**
     * Passes the current profile to the login screen; a failure to read it is only logged.
     */
    private void onLoginClicked() {
        try {
            ProfileLoginActivity.open(ProfileActivity.this, getProfile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out, then rebuilds the views so the register and change-password buttons reflect the
     * missing user.
     */
    private void onLogoutClicked() {
        UserProvider.getInstance().logout(ProfileActivity.this);
        initViews();
    }

    /**
     * Passes the current profile to the registration screen; a failure to read it is only logged.
     */
    private void onTvRegisterProfileClicked() {
        try {
            ProfileRegisterActivity.open(ProfileActivity.this, getProfile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The dialog is shown first and the rows are then added to its already attached view. Each row
     * keeps its CountryModel as a tag, so the click handler reads the model back from the view.
     */
    private void showCountriesDialog() {

        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog;
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.countries_layout, null);
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        alertDialog.show();
        LinearLayout lin = dialogView.findViewById(R.id.countriesLin);
        if(countriesArray != null && countriesArray.size() > 0 ){
            for (int i = 0; i < countriesArray.size(); i++){
                View countriesView= inflater.inflate(R.layout.country_code_spinner, null, false);
                TextView countryName = countriesView.findViewById(R.id.countryName);
                TextView countryCodeTxtP = countriesView.findViewById(R.id.countryCode);
                ImageView countryFlag = countriesView.findViewById(R.id.countryFlag);
                CountryModel model = countriesArray.get(i);
                countryCodeTxtP.setText(""+model.getCountryCode());
                countryName.setText(""+model.getCountryNativeName());
                // Flags load through Glide with disk caching turned off.
                Glide.with(ApplicationContext.getAppContext())
                        .load(model.getFlag())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(countryFlag);

                countriesView.setTag(model);
                countriesView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CountryModel model = (CountryModel)v.getTag();

                        // The label is written first and countryCode is copied from it, so both
                        // hold the same numeric code as text.
                        countryCodeTxt.setText(""+model.getCountryCode());
                        countryCode = countryCodeTxt.getText().toString();
                        alertDialog.dismiss();
                    }
                });
                lin.addView(countriesView);
            }
        }

    }

    /**
     * Closes without saving; edits typed into the fields are dropped.
     */
    private void onBtnCancelClicked() {
        finish();
    }
    /**
     * Dialing code shared by Save and mobile verification. It starts as "", and the network
     * refresh, the country picker and Save's fallback set it.
     */
    String countryCode = "";
    /**
     * Copies the fields into the profile object in place, which is the same instance as the field
     * when getProfile returns it. This happens before validation, so the in-memory profile holds
     * the edits even when the save is rejected.
     */
    private void onBtnSaveClicked() {
        showLoading("", getString(R.string.loading));
        HTTPController httpController = HTTPController.getInstance();
        ProfileUrlProvider profileUrlProvider = new ProfileUrlProvider();
        ApiAuthentication apiAuthentication = new ApiAuthentication(httpController, profileUrlProvider);

        Profile profile = null;
        try {
            profile = getProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (profile == null) {
            profile = new Profile();
        }
        profile.setFirstName(etFirstName.getText().toString());
        profile.setLastName(etLastName.getText().toString());
        profile.setNickname(etNickName.getText().toString());
        profile.setMobile(etMobileNumber.getText().toString());
        profile.setEmail(etEmail.getText().toString());
        profile.setGender(getGenderFromUI());
        profile.setDateOfBirth(tvDatePicker.getText().toString());
        profile.setState(etState.getText().toString());
        profile.setCity(etCity.getText().toString());
        profile.setAddress(etAddress.getText().toString());

        // With no picked code, it falls back to the code stored on the profile.
        if(countryCode == null || countryCode.equals("")){
            try {
                countryCode = getProfile().getMobileCountryCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        profile.setMobileCountryCode(countryCode);
        // An empty mobile number or an empty code label stops the save with a toast and hides the
        // loading indicator; no request is sent.
        if(etMobileNumber.getText().toString().equals("")){
            Toast.makeText(ProfileActivity.this, getString(R.string.phonenumber_alert), Toast.LENGTH_SHORT).show();
            dismissLoading();
        }else if(countryCodeTxt.getText().toString().equals("")){
            Toast.makeText(ProfileActivity.this, getString(R.string.country_code_alert), Toast.LENGTH_SHORT).show();
            dismissLoading();
        }else {
            try {
                apiAuthentication.updateProfile( getProfile().getProfileID() + "", profile, new OnUpdateProfileListener() {
                    @Override
                    public void onUpdateProfileSuccessfully(String message, String details, int code) {
                        dismissLoading();
                        try {
                            // Code 1 shows success and closes the screen. Code 222 opens
                            // verification with the mobile number and the label's dialing code,
                            // and 223 opens it with the email. Any other code only hides the
                            // loading indicator.
                            if (code == 1) {
                                Toast.makeText(ProfileActivity.this, getString(R.string.profile_updated_successfullty), Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (code == 222) {
                                Intent intent = new Intent(ProfileActivity.this, VerificationActivity.class);
                                intent.putExtra("EmailOrMobile", etMobileNumber.getText().toString());
                                intent.putExtra("countryCode", countryCodeTxt.getText().toString());
                                startActivity(intent);
                            } else if (code == 223) {
                                Intent intent = new Intent(ProfileActivity.this, VerificationActivity.class);
                                intent.putExtra("EmailOrMobile", etEmail.getText().toString());
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onUpdateProfileFailed(Exception e) {
                        dismissLoading();
                        try {
                            // String.valueOf turns a null exception message into the text "null"
                            // rather than failing.
                            Toast.makeText(ProfileActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            Toast.makeText(ProfileActivity.this, getString(R.string.profile_update_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Toggles the location section; the same View instance is found again on each initViews.
     */
    private void onLlLocationHeaderOnClicked(View view) {
        llLocation.setExpanded(!llLocation.isExpanded());
    }

    private void onPersonalInformationHeaderClicked(View view) {
        llPersonalInformation.setExpanded(!llPersonalInformation.isExpanded());
    }

    /**
     * Unlike the save path, this also writes coordinates and a name copied from the nickname, and
     * it clears the enterprise flag.
     */
    private void updateProfileObject() throws Exception {
        getProfile().setFirstName(etFirstName.getText()+"");
        getProfile().setLastName(etLastName.getText()+"");
        getProfile().setName(etNickName.getText()+"");
        getProfile().setNickname(etNickName.getText()+"");
        getProfile().setGender(getGenderFromUI());
        getProfile().setDateOfBirth(getDateOfBirthFromUI()+"");
        getProfile().setEmail(etEmail.getText()+"");
        getProfile().setMobile(etMobileNumber.getText().toString()+"");
        getProfile().setState(etState.getText()+"");
        getProfile().setCity(etCity.getText()+"");
        getProfile().setLongitude(getLongitude());
        getProfile().setLatitude(getLatitude());
        getProfile().setAddress(etAddress.getText()+"");
        getProfile().setIsEnterprise(false);
    }

    /**
     * Returns the displayed text: the stored string or dd/MM/yyyy from the picker.
     */
    public String getDateOfBirthFromUI() {
        return tvDatePicker.getText().toString();
    }

    /**
     * Both coordinate getters render the double with string concatenation, for example 35.25
     * becomes "35.25", and return "0" without a fix.
     */
    public String getLongitude() {
        if (capturedLocation == null) {
            return "0";
        }
        return capturedLocation.getLongitude() + "";
    }

    public String getLatitude() {
        if (capturedLocation == null) {
            return "0";
        }
        return capturedLocation.getLatitude() + "";
    }

    /**
     * With nothing checked the ID is -1, findViewById(-1) returns null and indexOfChild gives -1,
     * so the result is -1. The first two children map to 0 and 1, and every other child maps to
     * -1, which setGenderRadioButton turns back into the third button.
     */
    public Integer getGenderFromUI() {
        int selectedId = genderRg.getCheckedRadioButtonId();
        View radioButton = genderRg.findViewById(selectedId);
        int idx = genderRg.indexOfChild(radioButton);

        if(idx == 0){
            return  0;
        } else if (idx == 1) {
            return  1;
        } else {
            return  -1;
        }
    }

    /**
     * Called by the LocationManager and directly by the one-second fallback, possibly with null.
     * Removing updates keeps only the first fix, and initViews redraws the fields with the
     * geocoded fallbacks.
     */
    @Override
    public void onLocationChanged(Location location) {
        capturedLocation = location;
        locationManager.removeUpdates(this);
        initViews();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * Provider on/off events only show a toast; the captured location is not touched.
     */
    @Override
    public void onProviderEnabled(String s) {
        Toast.makeText(ProfileActivity.this, getString(R.string.gps_enabled), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String s) {
        Toast.makeText(ProfileActivity.this, getString(R.string.enable_gps), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uploads under the profile ID from getProfile. On failure, the avatar is reloaded from the
     * local tempFile path; on success, the returned hash is stored and the avatar reloads after
     * one second. Both paths hide the progress bar shown in onActivityResult.
     */
    public void uploadImage(String filename, File file) {
        try {
            getApiAuthentication().uploadProfileImage(getProfile().getProfileID() +"", file, new OnUploadProfileImageListener() {
                @Override
                public void onUploadProfileImageFailed() {
                    com.selnenia.shababtv.modules.profile.adapter.Profile.setLocalProfilePath(ProfileActivity.tempFile.getAbsolutePath());
                    progressBar.setVisibility(View.GONE);
                    loadProfileImage();
                    Toast.makeText(ProfileActivity.this, R.string.failed_to_upload_profile_image, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onUploadProfileImageSuccess(String hash) {
                    ProfileController.getInstance().storeProfileHashImgNew(hash);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ProfileActivity.this, R.string.profile_image_loaded_successfully, Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadProfileImage();
                        }
                    }, 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image source comes from the adapter Profile's lookup by the persisted profile's GUID,
     * shown round-cropped with a placeholder. Nothing loads when no profile is stored.
     */
    private void loadProfileImage() {
       Profile profile =  ProfileProvider.getInstance().getProfile(this);
       if(profile != null) {
           Glide.with(ApplicationContext.getAppContext())
                   .load(com.selnenia.shababtv.modules.profile.adapter.Profile.getProfileImageByID(profile.getProfileGUID()))
                   .apply(new RequestOptions().placeholder(R.drawable.profile))
                   .apply(RequestOptions.circleCropTransform())
                   .into(ivProfile);
       }
    }

    /**
     * Creates the client only once unless a verify tap has already replaced it.
     */
    private ApiAuthentication getApiAuthentication() {
        if (apiAuthentication == null) {
            HTTPController httpController = HTTPController.getInstance();
            ProfileUrlProvider profileUrlProvider = new ProfileUrlProvider();
            apiAuthentication = new ApiAuthentication(httpController, profileUrlProvider);
        }
        return apiAuthentication;
    }

    /**
     * Posts to the main looper, so it can be called from any thread; a null context or message
     * shows nothing.
     */
    private static void backgroundThreadShortToast(final Context context, final String msg) {
        if (context != null && msg != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reads the DATA column from the first row of the query for the given URI.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        return path;
    }

    /**
     * Saves the bitmap into the shared media store under the title "Title" and parses the returned
     * string as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Locale.US keeps ASCII digits and the dd/MM/yyyy shape on every device locale, matching what
     * the date picker writes.
     */
    private String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.US);
        return dateFormat.format(date);

    }

    /**
     * The background step only enqueues the shared call; Retrofit on Android delivers onResponse
     * and onFailure on the main thread, so the listener can touch views and fields.
     */
    class GetCountries extends AsyncTask<Void, Void, Void> {
        OnRequestCountries onRequestCountries;
        public GetCountries(OnRequestCountries onRequestCountries){
            this.onRequestCountries = onRequestCountries;
        }
        @Override
        protected Void doInBackground(Void... voids) {

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                    String countriesStringRespone = response.body();
                    try {
                        // Expects {"Data":{"RetrievedData":[...]}} with every listed key on each
                        // entry. A missing key, or a null body from an unsuccessful status, throws
                        // into the catch, so no callback fires and countriesArray stays null.
                        JSONObject countryJsonObject = new JSONObject(response.body());
                        JSONObject Data = countryJsonObject.getJSONObject("Data");
                        JSONArray RetrievedData = Data.getJSONArray("RetrievedData");
                        ArrayList<CountryModel> countriesArray = new ArrayList<>();
                        for (int i = 0; i < RetrievedData.length(); i++){
                            JSONObject jsonObject = (JSONObject)RetrievedData.get(i);
                            CountryModel countryModel = new CountryModel();
                            countryModel.setCountryCode(jsonObject.getInt("CountryCode"));
                            countryModel.setCountryID(jsonObject.getInt("CountryID"));
                            countryModel.setCountryNativeName(jsonObject.getString("CountryNativeName"));
                            countryModel.setCurrencyCode(jsonObject.getString("CurrencyCode"));
                            countryModel.setCurrencyName(jsonObject.getString("CurrencyName"));
                            countryModel.setCurrencyNativeName(jsonObject.getString("CurrencyNativeName"));
                            countryModel.setFlag(jsonObject.getString("Flag"));
                            countryModel.setISO(jsonObject.getString("ISO"));
                            countryModel.setMCC(jsonObject.getString("MCC"));
                            countryModel.setName(jsonObject.getString("Name"));
                            countriesArray.add(countryModel);
                        }
                        onRequestCountries.onRequestCountriesSucceed("", countriesArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures are wrapped in a plain Exception carrying only the
                    // message; the listener in onCreate ignores them.
                    onRequestCountries.onRequestCountriesFailed("", new Exception(t.getMessage()));
                }
            });
            return null;
        }
    }

    /**
     * Callback pair for the countries request; in this class the tag argument is always "".
     */
    public interface OnRequestCountries {
        public void onRequestCountriesSucceed(String tag, ArrayList<CountryModel> countriesArray);
        public void onRequestCountriesFailed(String tag, Exception e);
    }
}
