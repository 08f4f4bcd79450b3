/*
 * Stores songs as one JSON object in a private shared-preferences file, whose name doubles as the
 * key of that object. getDb parses the whole JSON into a fresh map each time. insert merges the
 * given songs into that map by song ID and commits the full map back. findSongById and
 * findAlbumsByID both read songs through getDb.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs;

import android.content.SharedPreferences;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps songs as a single JSON map in shared preferences, keyed by song ID.
 */

public class SongDao {

    private static SongDao instance;
    /**
     * One string names both the preferences file and the single entry that holds all songs.
     */
    private static final String TAG_SHARED_PREFERENCES = "TAG_SHARED_PREFERENCES_" + SongDao.class.getName();
    Gson gson = new Gson();

    private SongDao() {

    }

    public static SongDao getInstance() {
        if (instance == null) {
            instance = new SongDao();
        }
        return instance;
    }

    public void insert(ArrayList<Song> albums) {

        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        SharedPreferences.Editor editor = mPrefs.edit();

        HashMap<String, Song> mHashMap = getDb();

        for (Song p : albums) {
            // Songs are keyed by their ID as text, so ID 9 lives under "9". A song already stored
            // with that key is replaced.
            mHashMap.remove(p.getSongID() + "");
            mHashMap.put(p.getSongID() + "", p);
        }

        editor.remove(TAG_SHARED_PREFERENCES);
        editor.putString(TAG_SHARED_PREFERENCES, gson.toJson(mHashMap));
        // commit blocks until the write is done, so a later read sees the new songs.
        editor.commit();


    }

    public void insert(Song p) {
        ArrayList<Song> arrayList = new ArrayList<>();
        arrayList.add(p);
        insert(arrayList);
    }

    public Song findSongById(String songId) {
        HashMap<String, Song> databse = getDb();
        return databse.get(songId);
    }

    /**
     * Returns songs, not albums, in the order of the given IDs. Unknown song IDs are skipped.
     */
    public ArrayList<Song> findAlbumsByID(ArrayList<String> albumsID) {
        HashMap<String, Song> databse = getDb();

        ArrayList<Song> albumArrayList = new ArrayList<>();

        for (String id : albumsID) {
            Song album = databse.get(id);
            if (album != null) {
                albumArrayList.add(album);
            }
        }

        return albumArrayList;
    }

    public HashMap<String, Song> getDb() {
        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        String str = mPrefs.getString(TAG_SHARED_PREFERENCES, null);
        Type type = new TypeToken<HashMap<String, Song>>() {
        }.getType();
        HashMap<String, Song> mHashMap = gson.fromJson(str, type);

        // Before any insert Gson gets a null string and returns null, so an empty map is returned.
        if (mHashMap != null) return mHashMap;

        return new HashMap<>();
    }

}
