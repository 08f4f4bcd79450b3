/*
 * Application base that holds a static reference to itself, an ordered list of
 * ApplicationLifeCycleListener objects and one FragmentLifeCyclePublisher. BaseActivity calls its
 * public activity methods from each of its lifecycle callbacks. Each such method loops over the
 * listeners and catches and prints any exception, so one failing listener does not stop the
 * others. The two process-level steps, attaching the base context and onCreate, are relayed in the
 * same way. A listener receives them only if it was registered before they run: registering in a
 * subclass constructor covers both, and registering in onPreCreate covers onApplicationCreated.
 */
package com.selnenia.core.common_resources;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.multidex.MultiDex;

import com.selnenia.core.common_resources.application_life_cycle_listener.ApplicationLifeCycleListener;
import com.selnenia.core.common_resources.fragment_life_cycle.FragmentLifeCycleListener;
import com.selnenia.core.common_resources.fragment_life_cycle.FragmentLifeCyclePublisher;

import java.util.ArrayList;

public abstract class BaseApplication extends Application {

    /**
     * Set in the constructor, so it is available from attachBaseContext onward; BaseActivity reads
     * it in each of its callbacks.
     */
    private static BaseApplication instance;

    /**
     * Kept in registration order with no duplicate check, so a listener registered twice is called
     * twice.
     */
    private ArrayList<ApplicationLifeCycleListener> lstListeners;
    private FragmentLifeCyclePublisher fragmentLifeCyclePublisher;

    public BaseApplication() {
        lstListeners = new ArrayList<ApplicationLifeCycleListener>();
        fragmentLifeCyclePublisher = new FragmentLifeCyclePublisher();
        instance = this;
    }

    public FragmentLifeCyclePublisher getFragmentLifeCyclePublisher() {
        return fragmentLifeCyclePublisher;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Runs before super.onCreate and before the listeners hear of creation, which makes it the
     * place to register listeners for onApplicationCreated.
     */
    protected abstract void onPreCreate();

    //region application life cycle

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before the listeners are notified, so listener code can use
        // classes from secondary dex files.
        MultiDex.install(this);
        onAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        onPreCreate();
        super.onCreate();
        onApplicationCreated(this);
    }

    //endregion

    //region fragment life cycle

    public void registerForFragmentLifeCycle(FragmentLifeCycleListener fragmentLifeCycleListener) {
        getFragmentLifeCyclePublisher().attach(fragmentLifeCycleListener);
    }

    //endregion

    //region activity life cycle

    public void registerForApplicationLifeCycleListener(ApplicationLifeCycleListener listener) {
        lstListeners.add(listener);
    }

    public void unregisterForApplicationLifeCycleListener(ApplicationLifeCycleListener listener) {
        // ArrayList.remove removes only the first entry that is equal to the listener.
        lstListeners.remove(listener);
    }

    private void onAttachBaseContext(BaseApplication application) {
        // A listener must not register or unregister during a dispatch, because the for-each
        // iterator would then throw ConcurrentModificationException outside the try block.
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onAttachBaseContext(application);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void onApplicationCreated(BaseApplication application) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onApplicationCreated(application);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * This is an overload separate from Application.onCreate(); BaseActivity.onCreate calls it for
     * each activity it creates.
     */
    public void onCreate(BaseActivity activity, Bundle savedInstanceState, Intent intent, String languageKey) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onCreateActivity(activity, savedInstanceState, intent, languageKey);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onDestroy(BaseActivity activity) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onDestroyActivity(activity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onSaveInstanceState(BaseActivity activity, Bundle outState, PersistableBundle outPersistentState) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onSaveInstanceStateActivity(activity, outState, outPersistentState);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onRestoreInstanceState(BaseActivity activity, Bundle savedInstanceState) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onRestoreInstanceStateActivity(activity, savedInstanceState);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onResume(BaseActivity activity) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onResumeActivity(activity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onPause(BaseActivity activity) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onPauseActivity(activity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onRequestPermissionsResult(BaseActivity activity, int requestCode,
                                           String permissions[], int[] grantResults) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                // Passes the permission result through the listener's four-argument
                // onPauseActivity overload.
                listener.onPauseActivity(activity, requestCode, permissions, grantResults);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onActivityResult(activity, requestCode, resultCode, data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onNewIntent(BaseActivity activity, Intent intent) {
        for (ApplicationLifeCycleListener listener : lstListeners) {
            try {
                listener.onNewIntent(activity, intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //endregion
}
