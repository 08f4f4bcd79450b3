/*
 * Connects the Facebook, Twitter and Google image buttons in a supplied layout to social sign-in,
 * then logs the user in to the app's own API. Facebook goes through LoginManager with a
 * CallbackManager. Google starts a sign-in intent for result, then fetches an OAuth token on a
 * background thread. The host activity must forward its activity results to
 * registerForActivityResult, or neither flow completes. Each provider flow sets the shared `user`
 * field and calls ApiAuthentication with this object as the OnLoginListner. onLoginSuccessfully
 * then completes that user, stores it, updates the session, fetches the profile and finishes the
 * activity.
 */
package com.selnenia.shababtv.modules.profile;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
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

import java.io.IOException;
import java.util.Arrays;

/**
 * This class is responsible for :
 * 1- Register social media buttons (Facebook, Google plus, Twitter),
 * 2- Forwarding user activities with social media buttons to corresponding APIs
 * 3- Notifying the user interface with responses from social media services, so that its can take place.
 * <p>
 * This class needs profile object, so that it can get mobile number for registration.
 */
public class SocialMediaUIHandler implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, OnLoginListner {

    /**
     * Request code sent with the Google sign-in intent; registerForActivityResult compares against
     * it to separate Google results from Facebook ones.
     */
    private static final int TAG_SIGNIN_GMAIL = 9001;
    private static final String TAG = ProfileLoginActivity.class.getName();
    /**
     * Created in initFacebook and fed every activity result whose request code is not
     * TAG_SIGNIN_GMAIL.
     */
    private CallbackManager callbackManager;
    /**
     * Auto-managed by the activity through enableAutoManage, so the client's connection follows
     * the activity lifecycle rather than being connected here by hand.
     */
    private GoogleApiClient mGoogleApiClient;

    private View view;
    private ImageView ivFacebook, ivTwitter, ivGooglePlus;
    private Profile profile;                        // User profile
    /**
     * Shared across flows: each provider callback replaces it just before the login API call, and
     * onLoginSuccessfully dereferences it to add the server's IDs and access token.
     */
    private User user = null;                       // User related to this session
    private SocialMediaLoginListener listener;
    private BaseActivity activity;
    private ApiAuthentication apiAuthentication;    // For social media logins and authentications

    /**
     * The layout must contain ivFacebook, ivTwitter and ivGooglePlus, otherwise initListeners
     * calls setOnClickListener on null and throws.
     */
    public SocialMediaUIHandler(BaseActivity activity, View layout, Profile profile, SocialMediaLoginListener listener) {
        this.view = layout;
        this.activity = activity;
        this.profile = profile;
        this.listener = listener;

        initViews();
        initListeners();

        this.apiAuthentication = new ApiAuthentication(
                HTTPController.getInstance(), new ProfileUrlProvider());

        initFacebook();
        initGoogle();
    }

    private void initListeners() {
        ivFacebook.setOnClickListener(this);
        ivTwitter.setOnClickListener(this);
        ivGooglePlus.setOnClickListener(this);
    }

    private void initViews() {
        ivFacebook = (ImageView) findViewById(R.id.ivFacebook);
        ivTwitter = (ImageView) findViewById(R.id.ivTwitter);
        ivGooglePlus = (ImageView) findViewById(R.id.ivGooglePlus);
    }

    /**
     * Searches only inside the supplied layout, not the whole activity window.
     */
    private View findViewById(int id) {
        return view.findViewById(id);
    }

    private void initGoogle() {
        // The email is needed later for GoogleAuthUtil.getToken, and the account id is stored in
        // the User.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        // enableAutoManage needs the activity to be a FragmentActivity; connection failures reach
        // onConnectionFailed, which only logs them.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    @Override
    public void onClick(View v) {
        // View ids other than the three buttons fall through and are ignored.
        switch (v.getId()) {
            case R.id.ivFacebook:
                onFacebookClicked();
                break;
            case R.id.ivTwitter:
                onTwitterClicked();
                break;
            case R.id.ivGooglePlus:
                onGooglePlusClicked();
                break;
        }
    }

    // Gmail sign-in results are handled here, everything else goes to the Facebook callback manager
    public void registerForActivityResult(int requestCode, int resultCode, Intent data) {
        // For Google, the intent is decoded into a GoogleSignInResult and resultCode is not
        // consulted.
        if (requestCode == TAG_SIGNIN_GMAIL) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGmailSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A successful sign-in still needs an OAuth token, which GoogleAuthUtil.getToken fetches off
     * the main thread; onPostExecute then builds the User and calls loginByGmail back on the main
     * thread.
     */
    private void handleGmailSignInResult(final GoogleSignInResult result) {
        String logMessage;
        if (result.isSuccess()) {
            final GoogleSignInResult finalResult = result;
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                String token = null;
                Intent recoverIntent = null;

                @Override
                protected Void doInBackground(Void... params) {
                    try {

                        result.getSignInAccount();

                        // If any of the caught exceptions occurs, token stays null and
                        // onPostExecute reports the failure instead of sending the login request.
                        token = GoogleAuthUtil.getToken(BaseApplication.getInstance(), finalResult.getSignInAccount().getEmail(), "oauth2:email");

                    } catch (IOException transientEx) {
                        Log.e(TAG, transientEx.toString());
                    } catch (UserRecoverableAuthException e) {
                        Log.e(TAG, e.toString());
                        // This intent lets the user grant the missing consent; onPostExecute
                        // starts it after reporting the failure.
                        recoverIntent = e.getIntent();
                    } catch (GoogleAuthException authEx) {
                        Log.e(TAG, authEx.toString());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void params) {
                    super.onPostExecute(params);
                    // Example: a UserRecoverableAuthException leaves token null with recoverIntent
                    // set, so the listener is told loading finished, a toast is shown and the
                    // consent screen opens.
                    if (token == null) {
                        if (listener != null) listener.onLoginFinishLoading(true);
                        Toast.makeText(activity, "Login to Gmail Failed", Toast.LENGTH_SHORT).show();
                        if (recoverIntent != null) activity.startActivity(recoverIntent);
                        return;
                    }
                    result.getSignInAccount();
                    try {
                        // For Google, the account id fills both the second and third User
                        // arguments, where the Facebook flow passes the user id and the access
                        // token.
                        user = new User(profile.getProfileID(), result.getSignInAccount().getId(), result.getSignInAccount().getId()
                                , null, null, null, profile.getMobile(), "", "");

                        // The profile ID is turned into a String by concatenating it with an empty
                        // string.
                        apiAuthentication.loginByGmail("" + profile.getProfileID(), result.getSignInAccount().getEmail(),
                                token, "", SocialMediaUIHandler.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            task.execute();
            // The success path logs an empty message because the outcome is reported later by
            // onPostExecute.
            logMessage = "";
        } else {
            if (listener != null) listener.onLoginFinishLoading(true);
            Toast.makeText(activity, "Login to Gmail Failed", Toast.LENGTH_SHORT).show();
            logMessage = "Login to Gmail Failed";
        }
        Log.d(TAG, logMessage);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    //region Login to social media services
    private void onFacebookClicked() {
        if (listener != null) {
            // false marks a non-Gmail login, so the loading state can tell the buttons apart.
            listener.onLoginStartLoading(false);
        }

        // The result comes back through registerForActivityResult to callbackManager, and from
        // there to the callback registered in initFacebook.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    private void onGooglePlusClicked() {
        if (listener != null) {
            // true marks Gmail, matching the onLoginFinishLoading(true) calls in the Google
            // failure paths.
            listener.onLoginStartLoading(true);
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        activity.startActivityForResult(signInIntent, TAG_SIGNIN_GMAIL);
    }
    //endregion

    //region User related to this session
    @Override
    public void onLoginFailed(Exception e, ApiLoginRequest.LoginMethod loginMethod) {
        if (listener != null) {
            // This passes false whatever loginMethod is, including logins started from the Google
            // button.
            listener.onLoginFinishLoading(false);
        }
        Log.d(TAG, loginMethod.toString());
        Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        UserProvider.getInstance().storeLastAuthentication(ApplicationContext.getInstance());
    }

    @Override
    public void onLoginSuccessfully(final LoginResponse response, ApiLoginRequest.LoginMethod loginMethod, ApiLoginRequest mRequest) {
        // Depends on `user` having been set by the provider flow just before the login request;
        // the response overrides the profile ID and user ID and adds the access token.
        user.setProfileID(response.getProfileID());
        // The user ID is stored as a String, converted by concatenation.
        user.setUserID(response.getUserID() + "");
        user.setAccessToken(response.getAccessToken());

        UserProvider.getInstance().store(BaseActivity.getCurrentActivity(), user);

        Log.d(TAG, "Successfully Logged in >>>\n" + loginMethod.toString());
        try {
            // The profile fetch is asynchronous: the session update below runs without waiting for
            // it, and the activity closes only once the profile arrives.
            ProfileController.getInstance().getProfileNetwork(String.valueOf(response.getProfileID()),
                    response.getAccessToken(),
                    new OnGetProfileListener() {

                        @Override
                        public void onGetProfileSuccessfully(Profile mProfile) {
                            // The fetched profile is saved with the new access token as its
                            // authorization token.
                            mProfile.setAuthorizationToken(response.getAccessToken());
                            ProfileProvider.getInstance().updateProfile(ApplicationContext.getAppContext(), mProfile);
                            activity.finish();
                        }

                        @Override
                        public void onGetProfileFailed(Exception e) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the profile request is issued, even if getProfileNetwork threw and the
        // exception was printed.
        SessionManager.getInstance().update(response.getAccessToken(), response.getRefreshToken(),
                response.getIssuedUtc(), response.getExpiresUtc());
    }

    //endregion

    //region Facebook specific tasks

    // CallBack for Facebook SDK
    private void initFacebook() {
        // The SDK's own init provider is not merged in; LoginManager needs the SDK initialised.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        // A single CallbackManager is registered on the LoginManager singleton; it only receives
        // results that registerForActivityResult forwards.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                try {
                    Log.d(TAG, "Login to Facebook Successful>>>");
                    // The Facebook user id and access token fill the User's second and third
                    // arguments, alongside the profile's ID and mobile number.
                    user = new User(profile.getProfileID(), loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken()
                            , null, null, null, profile.getMobile(), "", "");

                    apiAuthentication.loginByFacebook("" + profile.getProfileID(), loginResult.getAccessToken().getUserId(),
                            loginResult.getAccessToken().getToken(), "", SocialMediaUIHandler.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Login to Facebook Canceled By User");
                // A cancel clears the loading state without a toast, unlike onError.
                if (listener != null) listener.onLoginFinishLoading(false);
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(TAG, "Login to Facebook Failed>>>\n" + exception.getMessage());
                if (listener != null) listener.onLoginFinishLoading(false);
                Toast.makeText(activity, "Login to Facebook Failed>>>\n" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    //endregion

    //region Twitter specific tasks
    private void onTwitterClicked() {
    }
    //endregion

    public interface SocialMediaLoginListener {

        /**
         * isGmail tells the listener which button started or finished the loading state.
         */
        void onLoginStartLoading(boolean isGmail);

        void onLoginFinishLoading(boolean isGmail);
    }
}
