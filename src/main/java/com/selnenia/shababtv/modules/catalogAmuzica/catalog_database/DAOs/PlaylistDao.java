/*
 * Persists playlists as one JSON object in a private shared-preferences file, using one string as
 * both the file name and the key. getDb decodes the full JSON into a new map on every call. insert
 * loads that map, places each playlist under its list ID and commits the whole map back. Lists of
 * a PlayList subtype are accepted, and reads give PlayList values.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs;

import android.content.SharedPreferences;

import com.selnenia.shababtv.ApplicationContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps playlists as a single JSON map in shared preferences, keyed by list ID.
 */

public class PlaylistDao {

    private static PlaylistDao instance;
    private static final String TAG_SHARED_PREFERENCES = "TAG_SHARED_PREFERENCES_" + PlaylistDao.class.getName();
    Gson gson = new Gson();

    private PlaylistDao() {

    }

    public static PlaylistDao getInstance() {
        if (instance == null) {
            instance = new PlaylistDao();
        }
        return instance;
    }

    /**
     * The wildcard lets callers pass a list of a PlayList subtype. The elements are stored in a
     * map typed to PlayList.
     */
    public void insert(ArrayList<? extends PlayList> albums) {

        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        SharedPreferences.Editor editor = mPrefs.edit();

        HashMap<String, PlayList> mHashMap = getDb();

        for (PlayList p : albums) {
            mHashMap.remove(p.getListID() + "");
            // Keys are the list ID as text, so list ID 5 is stored under "5". Re-inserting a
            // playlist replaces the stored copy.
            mHashMap.put(p.getListID() + "", p);
        }

        editor.remove(TAG_SHARED_PREFERENCES);
        editor.putString(TAG_SHARED_PREFERENCES, gson.toJson(mHashMap));
        editor.commit();


    }

    public void insert(PlayList p) {
        ArrayList<PlayList> arrayList = new ArrayList<>();
        arrayList.add(p);
        insert(arrayList);
    }

    public PlayList findAlbumByID(String albumID) {
        HashMap<String, PlayList> databse = getDb();
        return databse.get(albumID);
    }

    /**
     * Returns the playlists that exist, in the order their IDs were given. IDs without a playlist
     * are dropped, and a repeated ID yields its playlist twice.
     */
    public ArrayList<PlayList> findAlbumsByID(ArrayList<String> albumsID) {
        HashMap<String, PlayList> databse = getDb();

        ArrayList<PlayList> albumArrayList = new ArrayList<>();

        for (String id : albumsID) {
            PlayList album = databse.get(id);
            if (album != null) {
                albumArrayList.add(album);
            }
        }

        return albumArrayList;
    }

    public HashMap<String, PlayList> getDb() {
        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        String str = mPrefs.getString(TAG_SHARED_PREFERENCES, null);
        // Decoding targets PlayList, so each value comes back as a PlayList object whatever
        // subtype was saved.
        Type type = new TypeToken<HashMap<String, PlayList>>() {
        }.getType();
        HashMap<String, PlayList> mHashMap = gson.fromJson(str, type);

        // With nothing saved yet Gson returns null, so an empty map is returned in that case.
        if (mHashMap != null) return mHashMap;

        return new HashMap<>();
    }

}
