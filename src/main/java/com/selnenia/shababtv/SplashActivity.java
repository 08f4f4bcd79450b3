/*
 * Launcher screen that sets up the profile layer, applies the saved language and logs
 * push-notification identifiers. onCreate starts ProfileController with this activity as its
 * ProfileIOC callback target. The outcome arrives through onCreateProfileSuccessfully or
 * onFailedToCreateProfile. Both wait two seconds, open MainActivity and finish this screen, so the
 * app moves on whether or not profile creation worked.
 */
package com.selnenia.shababtv;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.shababtv.modules.profile.ProfileUrlProvider;
import com.selnenia.shababtv.modules.settings.settingsCache.language.LanguageHelper;
import com.selnenia.shababtv.utils.Util;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileController;
import com.ralvarel.selnenia.b_profile.api_handler.ProfileIOC;
import com.lib.selnenia.push_notification.PushNotificationController;

public class SplashActivity extends BaseActivity implements ProfileIOC {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Util.printKeyHash(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // init gets this activity as the callback target, the shared HTTP controller and the URL
        // provider; what it returns is registered for application lifecycle events.
        BaseApplication
                .getInstance()
                .registerForApplicationLifeCycleListener(
                        ProfileController
                                .getInstance()
                                .init(this, HTTPController.getInstance(), new ProfileUrlProvider())
                );

        // Applies the current language to this activity's resources.
        LanguageHelper.changeLanguage(
                getResources()
                , LanguageHelper.getInstance().getCurrentLanguage()
        );

        printPushNotificationInfo();
    }

    private void printPushNotificationInfo() {
        // One exception from any of the three lookups skips the lines after it and logs only a
        // debug message, so a missing push setup does not stop the splash.
        try {
            System.out.println("PUSH_NOTIFICATION" + "App Guid >>> " + PushNotificationController.getInstance().getAppGuid());
            System.out.println("PUSH_NOTIFICATION" + "Firebase ID >>> " + FirebaseInstanceId.getInstance().getToken());
            System.out.println("PUSH_NOTIFICATION" + "Subscriber ID >>> " + PushNotificationController.getInstance().getSubscriberID());
        } catch (Exception err) {
            Log.d("PUSH_NOTIFICATION", "Failed to retrieve Push Info \n" + err.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailedToCreateProfile(Exception error) {

        // Handler() with no arguments posts to the current thread's looper; after 2000 ms
        // MainActivity starts, and finishing removes the splash from the back stack so Back does
        // not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);

    }

    @Override
    public void onCreateProfileSuccessfully() {
        // Same two-second delay and hand-off as the failure path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isLauncherActivity() {
        return true;
    }
}
