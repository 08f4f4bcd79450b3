/*
 * Runs the screen where the user enters a verification code that was sent to the email address or
 * mobile number passed in the intent extras. Whether that value contains "@" picks the email or
 * phone layout, and every later branch follows the same test. onCreate locks the resend button for
 * 60 seconds and wires it to send a fresh email or SMS code. It also starts the SMS Retriever, so
 * a code that arrives by message is typed into the field by itself. A text watcher sends the code
 * for verification once the field holds the full pin length, and the success callbacks save the
 * verified flags to the profile and finish with RESULT_OK.
 */
package com.selnenia.shababtv.registration;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.SMSReceiver;
import com.selnenia.shababtv.modules.profile.ProfileUrlProvider;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ApiAuthentication;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnSendEmailVerificationListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnSendMobileVerificationListener;
import com.ralvarel.selnenia.b_profile.api_handler.login.OnVerifyCodeListener;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationActivity extends BaseActivity implements  OnVerifyCodeListener, SMSReceiver.OTPReceiveListener {
    /**
     * Disabled and relabelled with the seconds left while a countdown runs, so clicks only reach
     * it after onFinish.
     */
    Button btnResend;

    /**
     * Holds the latest countdown; startCountdown replaces it on each call.
     */
    CountDownTimer cTimer;

    public static final String RECEIVED_FROM = "RECEIVED_FROM";
    public static final String PHONE_NUMBER = "PHONENUMBER";

    private SMSReceiver smsReceiver;

    /**
     * The email address or mobile number the code was sent to; containing "@" means email for the
     * layout, the resend request and which verified flag is set.
     */
    private String emailOrMobile;

    private ApiAuthentication apiAuthentication;

    /**
     * Stays "" when the extra is absent, so the label then shows emailOrMobile alone and the
     * mobile API calls get an empty code.
     */
    private String countryCode="";

    /**
     * Registers the receiver before starting the retriever, so a message that comes in right after
     * the start is still delivered; any exception is only printed, which leaves typing the code by
     * hand as the way in.
     */
    private void startSMSListener() {
        try {
            smsReceiver = new SMSReceiver();
            smsReceiver.setOTPListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            // Stays registered until onDestroy unregisters it.
            registerReceiver(smsReceiver, intentFilter);

            SmsRetrieverClient client = SmsRetriever.getClient(this);

            Task<Void> task = client.startSmsRetriever();
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // API successfully started
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Fail to start API
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onOTPReceived(String otp) {

        // Takes the first run of six digits anywhere in the message: for "Code 123456 expires" it
        // yields "123456", and for "12345678" it yields "123456".
        final Pattern pattern = Pattern.compile("\\d{6}");
        // Now create matcher object.
        final Matcher m = pattern.matcher(otp);
        if (m.find()) {
            // etCode is the same et_code view that addListenersToEditText watches, so filling it
            // here also sends the code for verification when the length matches the pin size.
            etCode.setText(m.group(0));
        }
    }

    @Override
    public void onOTPTimeOut() {

    }

    @Override
    public void onOTPReceivedError(String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a receiver created by startSMSListener is unregistered; unregistering one that was
        // never registered would throw IllegalArgumentException.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Locks resend for 60 seconds with one tick per second, then re-enables it with its normal
     * label and background.
     */
    private void startCountdown(){
        btnResend.setEnabled(false);
        btnResend.setBackgroundResource(R.drawable.disabled_rect_corner);
        cTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows 59 followed by a fixed
                // suffix.
                btnResend.setText( millisUntilFinished / 1000+" ثانية");
            }
            public void onFinish() {
                btnResend.setEnabled(true);
                btnResend.setText(getString(R.string.resend_code_str));
                btnResend.setBackgroundResource(R.drawable.pink_rect_corner);
            }
        };
        cTimer.start();
    }

    EditText etCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Both extras are read as strings; a missing one throws here, the exception is
            // printed, and the field keeps its earlier value.
            emailOrMobile = getIntent().getExtras().get("EmailOrMobile").toString();
            countryCode = getIntent().getExtras().get("countryCode").toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both layouts are expected to hold et_code, btnResend and mobile_number, because all
        // three are looked up below without checks.
        setContentView(emailOrMobile.contains("@")?R.layout.verification_number_email:R.layout.verification_number_phone_number);
        ButterKnife.bind(this);
        etCode = (EditText)findViewById(R.id.et_code);
        btnResend = findViewById(R.id.btnResend);
        // Resend starts locked for the first minute.
        startCountdown();
        apiAuthentication = new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider());
        // Each click restarts the lockout before sending, so the button stays disabled for 60
        // seconds even if the request fails.
        btnResend.setOnClickListener(v -> {
            startCountdown();
            if (emailOrMobile.contains("@")){
                try {
                    apiAuthentication.sendEmailVerification(emailOrMobile, new OnSendEmailVerificationListener() {
                        @Override
                        public void onSendEmailVerificationSuccessfully() {
                            // Email success and failure each show a dialog whose button only
                            // dismisses it; the email failure text is a fixed string.
                            showMessageNonDismissable(VerificationActivity.this, getString(R.string.email_verification), getString(R.string.email_sent), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onSendEmailVerificationFailed(Exception e) {
                            showMessageNonDismissable(VerificationActivity.this, getString(R.string.failed_send_email), getString(R.string.failed_to_send_email), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    apiAuthentication.sendMobileVerification(emailOrMobile,countryCode, new OnSendMobileVerificationListener() {
                        @Override
                        public void onSendMobileVerificationSuccessfully() {
                            showMessageNonDismissable(VerificationActivity.this, getString(R.string.sms_verification), getString(R.string.sms_sent), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onSendMobileVerificationFailed(Exception e) {
                            // Unlike the email branch, the SMS failure dialog shows the
                            // exception's own message.
                            showMessageNonDismissable(VerificationActivity.this, getString(R.string.failed_send_sms), e.getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        AppCompatTextView tvMobile = findViewById(R.id.mobile_number);
        // The two parts are joined with no separator, so "+44" and "7700900123" show as
        // "+447700900123".
        tvMobile.setText(countryCode + emailOrMobile);

        // The SMS listener starts only after etCode is bound, because a received code is written
        // into it.
        startSMSListener();

        addListenersToEditText ();
    }

    private String parseCode(String s){
        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(s);
        String code="";
        while(m.find()) {
            code = m.group(0);
        }
        return code;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public static int TAG_VERIFICATION_RESULT = 8976;

    String code ="";
    @Override
    protected void onResume() {
        super.onResume();
        // Toggles the soft keyboard with SHOW_FORCED on every resume, so it appears for code entry
        // without a tap on the field.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    void addListenersToEditText() {

        // This is the same et_code view as etCode, cast to the pin entry type so its fixed
        // character count can be read.
        final PinEntryEditText txtPinEntry = (PinEntryEditText) findViewById(R.id.et_code);
       txtPinEntry.addTextChangedListener(new TextWatcher() {

           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable el) {

               // Fires only when the length equals the pin size exactly, so deleting a digit and
               // typing it again sends another verification.
               if (el.length() == txtPinEntry.getNumOfChar()) {
                   // The profile ID is read again from ProfileProvider on every attempt.
                   int profileID = ProfileProvider.getInstance().getProfile(getApplicationContext()).getProfileID();
                   onVerificationCode(profileID
                          , emailOrMobile,countryCode, el.toString()
                          );
               }

           }
       });
    }

    private void onVerificationCode(int id, String emailOrMobile,String countryCode,String code){
        // A new ApiAuthentication replaces the field on every attempt.
        apiAuthentication = new ApiAuthentication(HTTPController.getInstance(), new ProfileUrlProvider());
        try {
            apiAuthentication.verifyCode(emailOrMobile,countryCode,id,code, VerificationActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown while starting the request take the same path as an API failure,
            // so the user sees the incorrect-code toast.
            onVerifyCodeFailed(e);
        }
    }

    @Override
    public void onVerifyCodeSuccessfullyWithMessage(String message) {
        Profile h = ProfileProvider.getInstance().getProfile(BaseApplication.getInstance());

        // Prepending "" turns a null target into "null", so this check cannot throw; in that case
        // it marks the mobile number as verified.
        if ((""+emailOrMobile).contains("@")){
            h.setIsEmailVerified(true);
        }else {
            h.setIsMobileVerified(true);
        }
        h.setIsSecured(true);
        ProfileProvider.getInstance().updateProfile(BaseApplication.getInstance(), h);

        // Only the OK button sets RESULT_OK and finishes, so the caller gets its result after the
        // user has read the server's message.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * Saves the same profile flags as the message variant, but finishes right away after a toast.
     */
    @Override
    public void onVerifyCodeSuccessfully() {
        Toast.makeText(VerificationActivity.this,getString(R.string.success_verified),Toast.LENGTH_SHORT).show();

        Profile h = ProfileProvider.getInstance().getProfile(BaseApplication.getInstance());

        if ((""+emailOrMobile).contains("@")){
            h.setIsEmailVerified(true);
        }else {
            h.setIsMobileVerified(true);
        }
        h.setIsSecured(true);
        ProfileProvider.getInstance().updateProfile(BaseApplication.getInstance(), h);

        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onVerifyCodeFailed(Exception e) {
        // Every failure shows the same incorrect-code toast whatever the exception; the entered
        // text stays in the field for the user to change.
        Toast.makeText(VerificationActivity.this,getString(R.string.incorrect_verification_code),Toast.LENGTH_SHORT).show();
    }
}
