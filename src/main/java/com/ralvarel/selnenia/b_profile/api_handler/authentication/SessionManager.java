/*
 * Process-wide holder that wraps one Session and forwards token reads and writes to it.
 * getInstance creates the object lazily. init must run before any other call, because it loads the
 * Session through BaseApplication and attaches the change listener; without it, session is null
 * and every delegate throws NullPointerException. A private refreshToken method schedules a
 * delayed token refresh through ApiProfile and schedules itself again when that refresh fails. The
 * ApplicationLifeCycleListener callbacks all have empty bodies.
 */
package com.ralvarel.selnenia.b_profile.api_handler.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;

import com.app.repository.network.HttpController;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.application_life_cycle_listener.ApplicationLifeCycleListener;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileController;
import com.ralvarel.selnenia.b_profile.api_handler.profile.ApiProfile;
import com.ralvarel.selnenia.b_profile.api_handler.profile.OnRefreshToken;

public class SessionManager implements ApplicationLifeCycleListener {

    private static SessionManager instance;

    private Session session;
    private HttpController httpController;
    private OnSessionChanged onSessionChanged;
    private boolean isRefreshTokenNotTriggered;

    private SessionManager() {
    }

    /**
     * Returns this so it can chain after getInstance(). Calling it again loads a new Session and
     * replaces the listener.
     */
    public SessionManager init(HttpController httpController, OnSessionChanged onSessionChanged) {
        this.httpController = httpController;
        this.onSessionChanged = onSessionChanged;
        this.session = (Session) new Session().load(BaseApplication.getInstance());
        session.setOnSessionChangedListener(this.onSessionChanged);
        return this;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Setters return the singleton so calls can be chained; each one makes the Session fire its
     * listener.
     */
    public SessionManager setAccessToken(String accessToken) {
        Log.d("SessionManager", "Set>>");
        session.setAccessToken(accessToken);
        return instance;
    }

    public SessionManager setRefreshToken(String refreshToken) {
        session.setRefreshToken(refreshToken);
        return instance;
    }

    public SessionManager setExpiry(long expiry) {
        session.setExpiry(expiry);
        return instance;
    }

    public SessionManager setCreationDate(long creationDate) {
        session.setCreationDate(creationDate);
        return instance;
    }

    public String getAccessToken() {
        Log.d("SessionManager", "Get>>");
        return session.getAccessToken();
    }

    public String getRefreshToken() {
        return session.getRefreshToken();
    }

    public long getExpiry() {
        return session.getExpiry();
    }

    public long getCreationDate() {
        return session.getCreationDate();
    }

    private void refreshToken() {

        // token lifetime minus a 20 s margin, at least one second
        long timeToWait = getInstance().getExpiry() - getInstance().getCreationDate() - 20000;
        // Example: a 3,600,000 ms lifetime waits 3,580,000 ms, while a 15,000 ms lifetime gives
        // -5,000 and is raised to 1,000.
        if (timeToWait <= 0) {
            timeToWait = 1000;
        }
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, and the task runs on that thread.
        Handler h = new Handler();

        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiProfile.refreshToken(httpController, ProfileController.getInstance().getUrlProvider(), new OnRefreshToken() {
                        @Override
                        public void onRefreshTokenSuccessfully() {
                        }

                        @Override
                        public void onRefreshTokenFailed(Exception e) {
                            // Each failure schedules another attempt, with the delay recomputed
                            // from the stored expiry and creation dates.
                            refreshToken();
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while starting the request are only printed; no further
                    // attempt is scheduled.
                    e.printStackTrace();
                }
            }
        }, timeToWait);
    }

    /**
     * Hands the server's date strings to Session.update, which parses them to milliseconds and
     * notifies once.
     */
    public void update(String accessToken, String refreshToken, String creationDate, String expiry) {
        session.update(accessToken, refreshToken, creationDate, expiry);
    }

    public String getPushToken() {
        return "";
    }


    /**
     * All lifecycle callbacks below are empty; the manager does nothing on activity or application
     * events.
     */
    @Override
    public void onCreateActivity(BaseActivity baseActivity, Bundle savedInstanceState, Intent intent, String TAG) {

    }

    @Override
    public void onResumeActivity(BaseActivity baseActivity) {

    }

    @Override
    public void onPauseActivity(BaseActivity baseActivity) {

    }

    @Override
    public void onPauseActivity(BaseActivity baseActivity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onSaveInstanceStateActivity(BaseActivity baseActivity, Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public void onRestoreInstanceStateActivity(BaseActivity baseActivity, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyActivity(BaseActivity baseActivity) {

    }

    @Override
    public void onNewIntent(BaseActivity baseActivity, Intent intent) {

    }

    @Override
    public void onAttachBaseContext(BaseApplication baseActivity) {

    }

    @Override
    public void onApplicationCreated(BaseApplication baseApplication) {

    }
}
