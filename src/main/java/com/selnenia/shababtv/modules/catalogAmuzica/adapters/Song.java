/*
 * Adapts the catalogue library's song model for vertical lists, horizontal grids and search, and
 * holds the song actions: play, like, download, share, and opening the artist or album. fromModel
 * converts models with ObjectCasting, points every song at the shared list as its song context,
 * and stores the list in the background through SongDao. A click with the AUDIO or VIDEO data type
 * calls playAudio or playVideo. Both build a play queue once per instance, cached in
 * allSongsToPlay, that starts at this song and wraps round through the context. Both then prepare
 * a fragment transaction that removes any fragment tagged "FullScreenPlayer".
 */
package com.selnenia.shababtv.modules.catalogAmuzica.adapters;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selnenia.core.common_resources.BaseApplication;
import com.selnenia.core.common_resources.debugging_tools.ToastDebug;
import com.selnenia.core.common_resources.grids.DetailsFragmentElement.DataType;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.core.common_resources.permission.OnPermissionReceived;
import com.selnenia.core.common_resources.permission.PermissionRequest;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.SongDao;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.AlbumFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.fragments.ArtistFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.Searchable;
import com.selnenia.shababtv.modules.optionBottomSheetFactory.OptionBottomSheetFactory;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.CatalogAPI;
import com.lib.selnenia.b_catalogue_amuzica.callbacks.OnRequestFollow;
import com.lib.selnenia.b_catalogue_amuzica.database_repository.DefaultDbRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Song extends com.lib.selnenia.b_catalogue_amuzica.model.Song implements VerticalList1ViewModel, HorizontalGrid1ViewModel, Searchable, Serializable {

    /**
     * Album cover pattern with a single %s slot, built once by getBaseImageUrl and shared by every
     * instance.
     */
    private static String baseImageUrl;
    /**
     * Song image pattern with a single %s slot, built once by getResourcesUrl.
     */
    private static String resourcesUrl;
    /**
     * The sibling songs this song was created with in fromModel, used as the source of the play
     * queue; transient, so it is not serialized.
     */
    private transient ArrayList<Song> songContext;
    private transient MaskView maskView;
    /**
     * Built on the first play call and reused afterwards, so later changes to the song context do
     * not change the queue; playAudio and playVideo share it.
     */
    private transient ArrayList<Song> allSongsToPlay = null;
    /**
     * Set for each instance to the runtime class name, so an instance of a subclass records the
     * subclass name.
     */
    private String className = getClass().getName();

    public Song() {
        super();
    }

    @Override
    public int getImagePlaceHolderResourceID(DataType dataType) {
        return 0;
    }

    public void setMaskView(MaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public boolean hasButton1() {
        // Button 1 starts video playback, so it is shown only for songs flagged as video music.
        return getIsVideoMusic();
    }

    @Override
    public boolean hasButton2() {
        return true;
    }

    @Override
    public String getImageUrl(DataType dataType) {
        // VIDEO gives VideoFoto/<hash>.jpg. Any other type gives the album cover when the song is
        // not a single and has an album, and SongFoto/<hash>.jpg otherwise. For example, a
        // non-single with album hash "x9" gives RESOURCE_BASE_URL + "/Album/x9." + the default
        // extension.
        if(dataType == DataType.VIDEO) {
            String url = ApplicationContext.RESOURCE_BASE_URL + "/VideoFoto/" + getHashID() + ".jpg";
            return url;
        } else {
            if(!super.isSingle() && super.getAlbum() != null) {
                String url = String.format(getBaseImageUrl(), "" + super.getAlbum().getHashID());
                return url;
            } else {
                String url = ApplicationContext.RESOURCE_BASE_URL + "/SongFoto/" + getHashID() + ".jpg";
                return url;
            }
        }
    }

    public String getBaseImageUrl() {
        // Lazily built; the image extension is read from the app context only on the first call.
        if (baseImageUrl == null) {
            baseImageUrl = ApplicationContext.RESOURCE_BASE_URL + "/Album/%s."+ApplicationContext.getAppContext().getDefaultImageExtension();
        }
        return baseImageUrl;
    }

    @Override
    public String getButton1Text() {
        return null;
    }

    @Override
    public String getButton2Text() {
        return null;
    }

    @Override
    public String getButton3Text() {
        return null;
    }

    @Override
    public void onButton1Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void onButton2Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public void onButton3Clicked(UpdateUiListener updateUiListener) {

    }

    @Override
    public String getLabel1() {
        return LabelTranslator.translate(super.getTitle());
    }

    @Override
    public String getLabe11() {
        return LabelTranslator.translate(super.getTitle());
    }

    @Override
    public String getLabel2() {
        return super.getAuthors();
    }

    @Override
    public String getLabel3() {
        return null;
    }

    @Override
    public String getPurchaseRecurrence() {
        return "";
    }

    @Override
    public MaskView getMaskView() {
        return null;
    }

    @Override
    public void performItemClick(DataType type) {
        // Delegates to onSelfClicked, where any type other than AUDIO or VIDEO does nothing.
        onSelfClicked(type);
    }

    @Override
    public void performItemLongClick(DataType type) {

    }

    private static String getResourcesUrl() {
        if (resourcesUrl == null) {
            resourcesUrl = ApplicationContext.RESOURCE_BASE_URL + "/Song/%s." + ApplicationContext.getAppContext().getDefaultImageExtension();
        }
        return resourcesUrl;
    }

    public void setSongContext(ArrayList<Song> songContext) {
        this.songContext = songContext;
    }

    public ArrayList<Song> getSongContext() {
        return songContext;
    }

    @Override
    public void onSelfClicked(DataType type) {
        // Only AUDIO and VIDEO have an action; other data types are ignored.
        if (type == DataType.AUDIO)
            playAudio();
        else if(type == DataType.VIDEO)
            playVideo();
    }

    public void playAudio() {
        if (allSongsToPlay == null) {
            allSongsToPlay = new ArrayList<>();
            // A null or empty context gives a queue holding only this song.
            if (getSongContext() == null || getSongContext().size() < 1) {
                allSongsToPlay.add(this);
            } else {
                // Queue starts at this song and wraps around to the ones before it
                boolean after = false;
                ArrayList<Song> before = new ArrayList<>();
                ArrayList<Song> apres = new ArrayList<>();
                for (Song song : getSongContext()) {
                    // The flag turns true at the first element identical (==) to this object and
                    // stays true; equals is not used. For context [A, B, C, D] and this = C, apres
                    // is [C, D], before is [A, B], and the queue is [C, D, A, B]. If this song is
                    // absent, every element lands in before and the queue keeps the context order.
                    after |= song == this;
                    if (after) {
                        apres.add(song);
                    } else {
                        before.add(song);
                    }
                }

                allSongsToPlay.addAll(apres);
                allSongsToPlay.addAll(before);
            }
        }


        // Uses the current activity's fragment manager to queue removal of an existing
        // "FullScreenPlayer" fragment and to add the transaction to the back stack.
        FragmentManager fragmentManager = BaseActivity.getCurrentActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fullScreenPlayerFragment = BaseActivity.getCurrentActivity().getFragmentManager().findFragmentByTag("FullScreenPlayer");
        if(fullScreenPlayerFragment != null)
            fragmentTransaction.remove(fullScreenPlayerFragment);
        fragmentTransaction.addToBackStack(null);
    }


    public static ArrayList<Song> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.Song> model) {

        // A null model gives null, not an empty list.
        if(model == null)
            return null;

        ArrayList<Song> lstSongs = (ArrayList<Song>) new ObjectCasting().cast(model, new TypeToken<List<Song>>(){}.getType());
        for(Song song : lstSongs)
            song.setSongContext(lstSongs);


        // Storage runs on a background thread; the list is returned before SongDao has inserted
        // it.
        new SongStore(lstSongs).execute();
        return lstSongs;
    }

    public static Song fromModel(com.lib.selnenia.b_catalogue_amuzica.model.Song model) {

        if(model == null)
            return null;

        // The single-song overload neither sets a song context nor stores the song, so playing it
        // gives a one-song queue.
        Song song = (Song) new ObjectCasting().cast(model, new TypeToken<Song>(){}.getType());
        return song;
    }

    @Override
    public void onButton1Clicked() {
        playVideo();
    }

    public void playVideo() {
        if(allSongsToPlay == null) {
            allSongsToPlay = new ArrayList<>();
            if(getSongContext() == null || getSongContext().size() < 1) {
                allSongsToPlay.add(this);
            } else {
                // Queue starts at this song and wraps around to the ones before it
                boolean after = false;
                ArrayList<Song> before = new ArrayList<>();
                ArrayList<Song> apres = new ArrayList<>();
                for(Song song : getSongContext()) {
                    after |= song == this;
                    if(after) {
                        apres.add(song);
                    } else {
                        before.add(song);
                    }
                }

                allSongsToPlay.addAll(apres);
                allSongsToPlay.addAll(before);
            }
        }

        // Waits 100 ms on a background thread, then does the fragment work in onPostExecute on the
        // main thread. If the sleep is interrupted, the stack trace is printed and onPostExecute
        // still runs.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                FragmentManager fragmentManager = BaseActivity.getCurrentActivity().getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fullScreenPlayerFragment = BaseActivity.getCurrentActivity().getFragmentManager().findFragmentByTag("FullScreenPlayer");
                if(fullScreenPlayerFragment != null)
                    fragmentTransaction.remove(fullScreenPlayerFragment);
                fragmentTransaction.addToBackStack(null);
            }
        }.execute();
    }

    @Override
    public void onButton2Clicked() {
        // Any exception from building or showing the option sheet is printed and swallowed, so a
        // failure shows nothing to the user.
        try {
            OptionBottomSheetFactory.getInstance(OptionBottomSheetFactory.OptionBottomSheetType.SONG, this)
                    .show(BaseActivity.getCurrentActivity().getSupportFragmentManager(), "OptionDialogFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLiked() {
        // The liked state is read from the local database, keyed by the song ID as a string.
        return DefaultDbRepository.getInstance().isSongLiked(""+getSongID());
    }

    public void like() {
        Context context = ApplicationContext.getInstance();
        // Going through a string and a double accepts IDs such as "42.0"; the int cast drops any
        // fractional part, so 42.7 becomes 42.
        int songID = (int) Double.parseDouble(""+getSongID());
        // The current profile's ID is sent as the session ID.
        String sessionID = String.valueOf(ProfileProvider.getInstance().getProfile(context).getProfileID());
        // The opposite of the liked state in the local database is sent, so the request toggles
        // it. The callbacks only show debug toasts.
        CatalogAPI.getInstance().requestLikeSong("requestlikeSong", songID, sessionID, !isLiked(), new OnRequestFollow() {
            @Override
            public void onRequestFollowPlayListSucceed(String uuid) {
                ToastDebug.show(context, "Liked");
            }

            @Override
            public void onRequestFollowPlayListFailed(String uuid, Exception e) {
                ToastDebug.show(context, "Unliked");
            }
        });
    }

    public void download(boolean video) {
        final Context context = ApplicationContext.getInstance();
        // The write permission is requested first and the read permission only after it is
        // granted; rejecting either shows the permission_required toast.
        BaseActivity.getCurrentActivity().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnPermissionReceived() {
            @Override
            public void onPermissionRejected(PermissionRequest permissionRequest) {
                Toast.makeText(BaseApplication.getInstance(), context.getString(R.string.permission_required), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionGranted(PermissionRequest permissionRequest) {
                BaseActivity.getCurrentActivity().requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new OnPermissionReceived() {
                    @Override
                    public void onPermissionRejected(PermissionRequest permissionRequest) {
                        Toast.makeText(BaseActivity.getCurrentActivity(), context.getString(R.string.permission_required), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPermissionGranted(PermissionRequest permissionRequest) {

                    }
                });
            }
        });
    }

    public void showLyrics() {
        Context context = ApplicationContext.getInstance();
    }

    public void share() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "This song's URL via Amuzica.");
        sendIntent.setType("text/plain");
        // The shared text is fixed and the same for every song; the chooser title comes from the
        // send_to string.
        BaseActivity.getCurrentActivity().startActivity(Intent.createChooser(sendIntent, BaseActivity.getCurrentActivity().getResources().getText(R.string.send_to)));
    }

    public void playNext() {
    }

    public void addToPlayList() {
    }

    public void goToArtist() {
        // The artist fragment opens only when the current activity is a MainActivity.
        ArtistFragment fragment = ArtistFragment.getInstance(getArtist());
        if(BaseActivity.getCurrentActivity() instanceof MainActivity)
            ((MainActivity)BaseActivity.getCurrentActivity()).openFragment(fragment, true);
    }

    public void goToAlbum() {
        // The album fragment opens only when the current activity is a MainActivity.
        AlbumFragment fragment = AlbumFragment.getInstance(getAlbum());
        if(BaseActivity.getCurrentActivity() instanceof MainActivity)
            ((MainActivity)BaseActivity.getCurrentActivity()).openFragment(fragment, true);
    }

    /**
     * Background insert of the converted song list; a null list is skipped.
     */
    private static class SongStore extends AsyncTask<Void, Void, Void> {

        private final ArrayList<Song> lstSong;

        public SongStore(ArrayList<Song> lstSong) {
            this.lstSong = lstSong;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if(lstSong != null)
                SongDao.getInstance().insert(lstSong);
            return null;
        }
    }
}
