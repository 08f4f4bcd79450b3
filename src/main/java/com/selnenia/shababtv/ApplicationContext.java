/*
 * Sets up the application at start. It first derives the backend URLs from a string resource, then
 * initializes shared preferences, the HTTP controller and the libraries built on it. It also
 * registers lifecycle listeners for sessions, subscribed channels and push. HTTPController is
 * initialized before CatalogAPI and SessionManager receive it. Billing is created here and handed
 * out through getBilling, and the current activity comes from BaseActivity's tracking.
 */
package com.selnenia.shababtv;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.push_notification.DefaultCheckVersionListener;
import com.lib.selnenia.push_notification.PushNotificationController;
import com.ralvarel.selnenia.api_handler.HTTPController;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.OnSessionChanged;
import com.ralvarel.selnenia.b_profile.api_handler.authentication.SessionManager;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;
import com.selnenia.shababtv.http_cache.HttpCache;
import com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider.SubscribedChannelsProvider;
import com.selnenia.shababtv.modules.main.CatalogUrlProvider;
import com.selnenia.shababtv.push.AppPushIOC;
import com.selnenia.shababtv.push.AppPushNotificationReceiver;

import org.solovyev.android.checkout.Billing;

import javax.annotation.Nonnull;

/**
 * The application: the backend's addresses and the start-up set-up of the libraries.
 */
public class ApplicationContext extends BaseApplication {

    /**
     * Set from the string resource backend_base_url when the app starts.
     */
    public static String BASE_URL;
    /**
     * Derived from BASE_URL in onPreCreate: a base of X gives X/Resources here and X/Samples
     * below.
     */
    public static String RESOURCE_BASE_URL;
    public static String SAMPLES_BASE_URL;

    private Billing billing;

    /**
     * Casts the core application instance to this class; the cast throws ClassCastException if
     * that instance is of another type.
     */
    public static ApplicationContext getInstance() {
        return (ApplicationContext) BaseApplication.getInstance();
    }

    public static ApplicationContext getAppContext() {
        return getInstance();
    }

    @Override
    protected void onPreCreate() {
        // Read first, since the two other URLs are built from it.
        BASE_URL = getString(R.string.backend_base_url);
        RESOURCE_BASE_URL = BASE_URL + "/Resources";
        SAMPLES_BASE_URL = BASE_URL + "/Samples";

        SharedPreferrencesObject.init(this);
        // Initialized before it is handed to CatalogAPI and SessionManager below.
        HTTPController.getInstance().init(this);
        CatalogAPI.getInstance().init(this, HTTPController.getInstance(), new CatalogUrlProvider());
        // The value that init returns is what gets registered for the lifecycle; the empty
        // callback means a session change triggers nothing at the application level.
        registerForApplicationLifeCycleListener(SessionManager.getInstance().init(HTTPController.getInstance(), new OnSessionChanged() {
            @Override
            public void onSessionChanged() {
            }
        }));
        // HttpCache loads its stored responses when first created.
        HTTPController.getInstance().setHttpListener(HttpCache.getInstance());
        // Refreshes the subscribed channels on the next activity resume, then unregisters itself.
        registerForApplicationLifeCycleListener(SubscribedChannelsProvider.getInstance());
        // Push: Firebase for the FCM service, then the push library on the activity lifecycle
        // (registration on the splash, version check on each screen's resume, taps on notifications).
        FirebaseApp.initializeApp(this);
        registerForApplicationLifeCycleListener(PushNotificationController.getInstance()
                .init(new AppPushNotificationReceiver(), new DefaultCheckVersionListener(null), new AppPushIOC(this), this));

        // Created once in onPreCreate; getBilling returns this same instance each time.
        billing = new Billing(this, new Billing.DefaultConfiguration() {
            @Nonnull
            @Override
            public String getPublicKey() {
                // No licence key ships with the app: this is no key, so no purchase signature verifies.
                return "none";
            }
        });
    }

    /**
     * The extension is given without a leading dot.
     */
    public String getDefaultImageExtension() {
        return "jpg";
    }

    public Billing getBilling() {
        return billing;
    }

    public Activity getCurrentActivity() {
        return BaseActivity.getCurrentActivity();
    }
}
