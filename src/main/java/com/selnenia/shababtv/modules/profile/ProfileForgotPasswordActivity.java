/*
 * Requests a password reset by email or by phone number, then hands off to the activation screen.
 * The isEmail extra picks which input row is shown; in phone mode initViews builds a Retrofit
 * client with create(), runs GetCountries to fetch the country list, and stores the parsed
 * CountryModel list for the picker dialog opened by tapping the country-code text. Submitting
 * validates the visible input, records the identifier in inputValue and calls
 * ApiAuthentication.requestForgetPassword with this activity as listener. The success message
 * passes this activity as its dialog listener, and onClick(DialogInterface, int) opens
 * ProfileActivatePasswordActivity with inputValue and isEmail.
 */
package com.selnenia.shababtv.modules.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.home.MyApiEndpointInterface;
import com.selnenia.shababtv.modules.home.ToStringConverterFactory;
import com.selnenia.shababtv.utils.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.GsonBuilder;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnRequestForgetPasswordListener;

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

public class ProfileForgotPasswordActivity extends BaseActivity implements View.OnClickListener, OnRequestForgetPasswordListener, DialogInterface.OnClickListener {

    private EditText etEmail;
    private EditText etPhoneNumber;
    private TextView countryCodeTxt;
    private Button btnForgetPassword;
    private ApiAuthentication apiAuthentication;
    LinearLayout emailLin, phoneNumberLin;
    ArrayList<CountryModel> countriesArray;
    boolean hideField = false;
    /**
     * Empty until a country is picked in the dialog; the phone branch of onClick refuses to submit
     * while it is still empty.
     */
    String countryCode = "";
    /**
     * Set just before each request to the exact string sent, so the activation screen later
     * receives the same identifier.
     */
    String inputValue = "";
    public static void open(Activity activity,boolean isEmail) {
        Intent intent = new Intent(activity, ProfileForgotPasswordActivity.class);
        intent.putExtra("isEmail",isEmail);
        activity.startActivity(intent);
    }

    /**
     * Passes only hideField, so initViews reads isEmail as its default false and shows the phone
     * row.
     */
    public static void openFromForgetPass(Activity activity,boolean hideField) {
        Intent intent = new Intent(activity, ProfileForgotPasswordActivity.class);
        intent.putExtra("hideField",hideField);
        activity.startActivity(intent);
    }


    boolean isEmail;
    MyApiEndpointInterface apiCall;
    /**
     * Created in initViews and consumed by GetCountries; a Retrofit Call can be enqueued only
     * once, so every fetch needs a fresh one assigned here first.
     */
    Call<String> call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_forgot_password);
        initViews();
    }
    /**
     * Builds a new client on each call: five-minute read and connect timeouts, and a network
     * interceptor that adds a Bearer Authorization header carrying SessionManager's current access
     * token. The converter is ToStringConverterFactory, and GetCountries reads the body as a
     * String that it parses with org.json.
     */
    public static MyApiEndpointInterface create() {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        builder.readTimeout(5, TimeUnit.MINUTES);
        builder.connectTimeout(5, TimeUnit.MINUTES);
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = null;
                try {
                    request = chain.request().newBuilder()

                            .addHeader("Authorization", "Bearer " + SessionManager.getInstance().getAccessToken())
                            .build();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return chain.proceed(request);
            }
        });
        OkHttpClient client = builder.build();

        new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // A slash is appended because Retrofit requires the base URL to end with '/' before
        // relative endpoint paths are resolved against it.
        Retrofit retrofit =
                new Retrofit.Builder()
                        .baseUrl(ApplicationContext.BASE_URL + "/")
                        .client(client)
                        .addConverterFactory(new ToStringConverterFactory())
                        .build();

        return retrofit.create(MyApiEndpointInterface.class);
    }

    private void initViews() {
        btnForgetPassword = (Button) findViewById(R.id.btnForgetPassword);
        emailLin = (LinearLayout) findViewById(R.id.emailLin);
        etEmail = (EditText) findViewById(R.id.etEmail);
        phoneNumberLin = (LinearLayout) findViewById(R.id.phoneNumberLin);
        countryCodeTxt = (TextView) findViewById(R.id.countryCodeTxt);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        btnForgetPassword.setOnClickListener(this);
        countryCodeTxt.setOnClickListener(this);
        getIntent().getBooleanExtra("hideField",false);
        isEmail = getIntent().getBooleanExtra("isEmail",false);
        // Only one row is visible at a time; onClick reads the same isEmail to decide which row to
        // validate.
        if (isEmail){
            emailLin.setVisibility(View.VISIBLE);
            phoneNumberLin.setVisibility(View.GONE);
        }else{
            phoneNumberLin.setVisibility(View.VISIBLE);
            emailLin.setVisibility(View.GONE);
        }
        // Country codes matter only for phone numbers, so email mode never fetches them and
        // countriesArray stays null.
        if (!isEmail) {
            if (apiCall == null) {
                apiCall = create();
            }
            call = apiCall.GetCountries();
            // The task body only enqueues the call, and Retrofit on Android delivers callbacks on
            // the main thread, so this callback can assign the activity field directly.
            new GetCountries(new OnRequestCountries() {
                @Override
                public void onRequestCountriesSucceed(String message, ArrayList<CountryModel> countriesArray) {
                    ProfileForgotPasswordActivity.this.countriesArray = countriesArray;
                }

                // A failed fetch is ignored: countriesArray stays null, the picker opens with no
                // rows, countryCode stays empty, and submission keeps showing the country-code
                // alert.
                @Override
                public void onRequestCountriesFailed(String message, Exception error) {

                }
            }
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onClick(View v) {
        // In email mode the address must pass Util.isValidEmail; in phone mode a picked code and
        // then non-empty digits are required, so the country alert shows first when both are
        // missing.
        switch (v.getId()){
            case R.id.btnForgetPassword:
                if (isEmail) {
                    if (!Util.isValidEmail(etEmail.getText().toString())) {
                        showMessage(this,getString(R.string.appName),getString(R.string.valid_email));
                        return;
                    }
                }else{
                    if (countryCode.equals("")){
                        showMessage(this,getString(R.string.appName),getString(R.string.country_code_alert));
                        return;
                    }else{
                        if (etPhoneNumber.getText().toString().equals("")){
                            showMessage(this,getString(R.string.appName),getString(R.string.phonenumber_alert));
                            return;
                        }
                    }

                }
                // Reached only after the checks for the current mode pass; each failed check
                // returns early with its own dialog.
                onBtnForgetPasswordClicked();
                break;
            case R.id.countryCodeTxt:
                showCountriesDialog();
                break;
        }
    }
    /**
     * A new dialog is inflated on every tap and given one row per loaded country; if the list has
     * not arrived yet, it opens with no rows.
     */
    private void showCountriesDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.countries_layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        LinearLayout countriesLayout = dialogView.findViewById(R.id.countriesLin);
        if (countriesArray!=null&&countriesArray.size()>0){
            for (int i=0;i<countriesArray.size();i++){
                View convertView = inflater.inflate(R.layout.country_code_spinner, null, false);
                TextView countryName = (TextView) convertView.findViewById(R.id.countryName);
                TextView countryCode = (TextView) convertView.findViewById(R.id.countryCode);
                ImageView countryFlag = (ImageView) convertView.findViewById(R.id.countryFlag);
                final CountryModel nationality = countriesArray.get(i);
                // String concatenation turns the Integer code into text; a code of 44 shows as
                // "44", and a null shows as "null".
                countryCode.setText(""+nationality.getCountryCode());
                countryName.setText(""+nationality.getCountryNativeName());
                // Flags skip Glide's disk cache, so they are fetched again whenever the dialog is
                // reopened; the application context keeps these loads off this activity's
                // lifecycle.
                Glide.with(ApplicationContext.getAppContext()).load(nationality.getFlag()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(countryFlag);
                // The model is stored as the row's tag, so the click listener can tell which
                // country was chosen.
                convertView.setTag(nationality);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CountryModel countryModel = (CountryModel) v.getTag();
                        // countryCode is copied back from the label just set, so both hold the
                        // same digits with no plus sign; picking code 44 sets both to "44".
                        countryCodeTxt.setText(countryModel.getCountryCode()+"");
                        ProfileForgotPasswordActivity.this.countryCode = countryCodeTxt.getText().toString();
                        alertDialog.dismiss();
                    }
                });
                countriesLayout.addView(convertView);
            }
        }
    }

    /**
     * A fresh ApiAuthentication per submit; an exception thrown synchronously by the request is
     * routed to onRequestForgetPasswordFailed, so the user sees the failure dialog.
     */
    private void onBtnForgetPasswordClicked() {
        apiAuthentication = new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider());
        try {
            if (isEmail) {
                inputValue = etEmail.getText().toString();
                apiAuthentication.requestForgetPassword(etEmail.getText().toString(), this);
            }else{
                // Code and digits are joined with no separator: code 44 with 7700 gives "447700",
                // the same string sent below and later passed to the activation screen.
                inputValue = countryCodeTxt.getText().toString() + etPhoneNumber.getText().toString();
                apiAuthentication.requestForgetPassword(countryCodeTxt.getText().toString() + etPhoneNumber.getText().toString(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();

            onRequestForgetPasswordFailed(e);
        }
    }

    @Override
    public void onRequestForgetPasswordSuccessfully() {
        if (isEmail) {
            showMessageNonDismissable(this, getString(R.string.reset_password), getString(R.string.reset_password_sent_to_your_email), this);
        }else{

            showMessageNonDismissable(this, getString(R.string.reset_password), getString(R.string.reset_password_sent_to_your_phone), this);
        }
    }

    @Override
    public void onRequestForgetPasswordFailed(Exception ex) {
        // The failure dialog gets a null listener, so pressing its button does not reach onClick
        // below and the user stays here to try again.
        showMessageNonDismissable(this, getString(R.string.failed_reset_password), ex.getMessage(), null);
    }

    /**
     * OK on the success dialog: the activation screen opens with the same identifier.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProfileActivatePasswordActivity.open(this,inputValue,isEmail);
        // Finishing removes this screen, so going back from the activation screen skips the reset
        // form.
        finish();
    }

    /**
     * The background step only enqueues the shared call and returns at once; parsing happens in
     * Retrofit's callback. Because it enqueues the field call, each run needs call to hold a fresh
     * Call.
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
                    String content = response.body();
                    try {
                        // Expects an object whose Data.RetrievedData is an array; a different
                        // shape or a null body throws into the catch below, which prints it and
                        // calls neither callback.
                        JSONArray resArray = new JSONObject(response.body()).getJSONObject("Data").getJSONArray("RetrievedData");
                        ArrayList<CountryModel> countriesArray = new ArrayList<>();
                        for (int i=0;i<resArray.length();i++) {
                            JSONObject jsonObject = (JSONObject) resArray.get(i);
                            CountryModel cuntryModel = new CountryModel();
                            // getInt and getString throw on a missing key, so one incomplete entry
                            // abandons the whole list.
                            cuntryModel.setCountryCode(jsonObject.getInt("CountryCode"));
                            cuntryModel.setCountryID(jsonObject.getInt("CountryID"));
                            cuntryModel.setCountryNativeName(jsonObject.getString("CountryNativeName"));
                            cuntryModel.setCurrencyCode(jsonObject.getString("CurrencyCode"));
                            cuntryModel.setCurrencyName(jsonObject.getString("CurrencyName"));
                            cuntryModel.setCurrencyNativeName(jsonObject.getString("CurrencyNativeName"));
                            cuntryModel.setFlag(jsonObject.getString("Flag"));
                            cuntryModel.setISO(jsonObject.getString("ISO"));
                            cuntryModel.setMCC(jsonObject.getString("MCC"));
                            cuntryModel.setName(jsonObject.getString("Name"));
                            countriesArray.add(cuntryModel);
                        }
                        // The message argument is passed empty; only the list carries data.
                        onRequestCountries.onRequestCountriesSucceed("",countriesArray);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport failures arrive wrapped in a new Exception that carries only the
                    // throwable's message, not its stack trace.
                    onRequestCountries.onRequestCountriesFailed("",new Exception(t.getMessage()));
                }
            });
            return null;
        }
    }
    /**
     * GetCountries calls the success method after a full parse and the failure method on transport
     * errors, both from Retrofit's callback.
     */
    public interface OnRequestCountries {
        void onRequestCountriesSucceed(String message,ArrayList<CountryModel> countriesArray);
        void onRequestCountriesFailed(String message, Exception e);
    }
}
