/*
 * Declares the callbacks an observer implements to hear about application start-up and about each
 * BaseActivity's creation, destruction, resume, pause, state saving and restoring, activity
 * results and new intents. Application callbacks receive the BaseApplication, and every activity
 * callback takes the BaseActivity concerned as its first argument.
 */
package com.selnenia.core.common_resources.application_life_cycle_listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;

public interface ApplicationLifeCycleListener {
    public void onApplicationCreated(BaseApplication applicationContext);
    public void onAttachBaseContext(BaseApplication applicationContext);
    public void onCreateActivity(BaseActivity baseActivity, Bundle intent,Intent intentData,String TAG);
    public void onDestroyActivity(BaseActivity baseActivity);
    public void onResumeActivity(BaseActivity baseActivity);
    public void onPauseActivity(BaseActivity baseActivity);
    public void onRestoreInstanceStateActivity(BaseActivity baseActivity, Bundle savedInstanceState);
    public void onSaveInstanceStateActivity(BaseActivity baseActivity, Bundle outState, PersistableBundle outPersistentState);
    public void onActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Intent data);
    /**
     * A second onPauseActivity overload, told apart from the first only by its request code,
     * permissions and grant-results arguments.
     */
    public void onPauseActivity(BaseActivity baseActivity, int requestCode, String[] permissions, int[] grantResults);

    public void onNewIntent(BaseActivity baseActivity, Intent intent);

}
