/*
 * Keeps the app's subscribed channel IDs in a lazily created singleton and brings them in line
 * with the server. The constructor loads the stored ID object. While the provider is registered as
 * a lifecycle listener, each activity resume asks the catalogue API for the current profile's
 * subscribed channels. A successful answer replaces the local IDs with the server's and
 * unregisters the listener, so later resumes send no request. requestSubscribedChannels turns the
 * stored IDs into playlist rows on a background task and hands them to the caller on the UI
 * thread.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.application_life_cycle_listener.ApplicationLifeCycleListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.PlaylistDao;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestAllSubscribedChannels;

import java.util.ArrayList;
import java.util.List;

public class SubscribedChannelsProvider implements ApplicationLifeCycleListener, OnRequestAllSubscribedChannels {

    //region singleton
    private static SubscribedChannelsProvider instance;
    /**
     * Field initializers run before this constructor body, so subscribedChannelsObject already
     * exists here even though it is declared further down.
     */
    private SubscribedChannelsProvider(){
        subscribedChannelsObject.load(ApplicationContext.getInstance());
    }

    /**
     * Creates the instance on the first call, which also loads the stored IDs. Later calls return
     * that same instance.
     */
    public static SubscribedChannelsProvider getInstance() {
        if(instance == null)
            instance = new SubscribedChannelsProvider();
        return instance;
    }
    //endregion

    //region administrator
    private SubscribedChannelsObject subscribedChannelsObject = new SubscribedChannelsObject();
    public void add(String string_channelID) {
        subscribedChannelsObject.add(string_channelID);
    }

    public void add(List<PlayList> lstChannels)
    {
        subscribedChannelsObject.add(lstChannels);
    }


    public void remove(PlayList playList) {
        subscribedChannelsObject.remove(playList);
    }

    public void clear() {
        subscribedChannelsObject.clear();
    }

    /**
     * Returns the live ID list held by the object. The background task reads it directly rather
     * than a snapshot.
     */
    private ArrayList<String> getListOfSubscribedChannels() {
        return subscribedChannelsObject.getListOfSubscribedChannels();
    }

    /**
     * The database lookup runs in doInBackground, off the UI thread. onPostExecute then runs on
     * the UI thread, so the callback may touch views.
     */
    public void requestSubscribedChannels(final OnRequestSubscribedChannels onRequestSubscribedChannels) {
        new AsyncTask<Void, Void, Void>() {
            // Carries the result from the background step to onPostExecute. It starts empty rather
            // than null.
            public ArrayList<PlayList> lstChannels = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {

                ArrayList<String> channelIDs = getListOfSubscribedChannels();

                this.lstChannels = PlayList.fromModel(PlaylistDao.getInstance().findAlbumsByID(channelIDs));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                onRequestSubscribedChannels.onSubscribedChannelsLoaded(lstChannels);
            }
        }.execute();
    }

    /**
     * Replaces the local IDs rather than merging with them. Each add notifies separately, so
     * listeners first see an empty list and then one change per channel. For example, a server
     * answer [A, null, B] gives one clear notification, then two more, ending with IDs "A" and
     * "B".
     */
    private void onOnlineRequestSubscribedChannelsReceived(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> lstSubscribedChannels) {
        clear();
        // stores the server's copies (with their mute flags) where requestSubscribedChannels reads them
        PlayList.fromModel(lstSubscribedChannels);
        for (com.lib.selnenia.b_catalogue_amuzica.model.PlayList playList : lstSubscribedChannels)
            if(playList != null)
                add(""+playList.getListID());

        // Runs only on success. A failed request leaves the listener registered, so the next
        // activity resume asks the server again.
        ApplicationContext.getInstance().unregisterForApplicationLifeCycleListener(this);
    }

    /**
     * Passes this provider as the callback, so the answer reaches
     * onRequestAllSubscribedChannelsSucceed below and only updates the local IDs.
     */
    private void requestSubscribedChannelsFromServer() throws Exception {
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        // The profile ID is turned into a string by concatenation before it is sent.
        CatalogAPI.getInstance().requestAllSubscribedChannels("",""+profile.getProfileID(),this);
    }

    /**
     * subscribedChannels are stored in the member variable {@link this.subscribedChannelsObject}
     * use this method instead of calling {@link this#requestSubscribedChannelsFromServer()}
     * if you want to be notified with the new added data
     */
    public void requestSubscribedChannelsFromServer(OnRequestAllSubscribedChannels onRequestSubscribedChannels) throws Exception {
        Profile profile = ProfileProvider.getInstance().getProfile(ApplicationContext.getInstance());
        CatalogAPI.getInstance().requestAllSubscribedChannels("",""+profile.getProfileID(),new OnRequestAllSubscribedChannels() {
            @Override
            public void onRequestAllSubscribedChannelsSucceed(String message, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> lstSubscribedChannels) {
                // The local IDs are replaced before the caller's success callback runs, so the
                // caller already reads the new list. A failure is passed on without touching the
                // stored IDs.
                onOnlineRequestSubscribedChannelsReceived(lstSubscribedChannels);
                onRequestSubscribedChannels.onRequestAllSubscribedChannelsSucceed(message,lstSubscribedChannels);
            }

            @Override
            public void onRequestAllSubscribedChannelsFailed(String message, Exception e) {
                onRequestSubscribedChannels.onRequestAllSubscribedChannelsFailed(message, e);
            }
        });
    }

    @Override
    public void onRequestAllSubscribedChannelsSucceed(String message, ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> lstSubscribedChannels) {
        onOnlineRequestSubscribedChannelsReceived(lstSubscribedChannels);
    }

    /**
     * Does nothing, so the listener stays registered and the request is repeated on the next
     * resume.
     */
    @Override
    public void onRequestAllSubscribedChannelsFailed(String message, Exception e) {
    }
    //endregion

    //region application life cycle listener
    @Override
    public void onCreateActivity(BaseActivity baseActivity, Bundle savedInstanceState, Intent intent, String tag) {

    }

    @Override
    public void onRestoreInstanceStateActivity(BaseActivity baseActivity, Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(BaseActivity baseActivity, Intent intent) {

    }

    /**
     * A failure in the profile lookup or the request is printed and dropped. The sync then waits
     * for the next activity resume.
     */
    @Override
    public void onResumeActivity(BaseActivity baseActivity) {
        try {
            requestSubscribedChannelsFromServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPauseActivity(BaseActivity baseActivity) {

    }

    @Override
    public void onActivityResult(BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPauseActivity(BaseActivity baseActivity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSaveInstanceStateActivity(BaseActivity baseActivity, Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public void onDestroyActivity(BaseActivity baseActivity) {

    }

    @Override
    public void onAttachBaseContext(BaseApplication baseApplication) {

    }

    @Override
    public void onApplicationCreated(BaseApplication baseApplication) {

    }
    //endregion


}
