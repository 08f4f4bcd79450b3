/*
 * Stores albums as one JSON object in a private shared-preferences file, and uses the same string
 * as the file name and the entry key. getDb parses the whole stored JSON into a fresh map. insert
 * loads that map, replaces entries by ID and writes the full map back. The lookups parse the map
 * anew on each call.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs;

import android.content.SharedPreferences;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps albums as a single JSON map in shared preferences, keyed by album ID.
 */

public class AlbumDao {

    private static AlbumDao instance;
    /**
     * Serves both as the preferences file name and as the single key inside that file.
     */
    private static final String TAG_SHARED_PREFERENCES = "TAG_SHARED_PREFERENCES_" + AlbumDao.class.getName();
    Gson gson = new Gson();

    private AlbumDao() {

    }

    public static AlbumDao getInstance() {
        if (instance == null) {
            instance = new AlbumDao();
        }
        return instance;
    }

    public void insert(ArrayList<Album> albums) {

        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        SharedPreferences.Editor editor = mPrefs.edit();

        HashMap<String, Album> mHashMap = getDb();

        for (Album p : albums) {
            // Keys are the album ID as text, so ID 42 is stored under "42". If the list holds two
            // albums with one ID, the later one wins.
            mHashMap.remove(p.getAlbumID() + "");
            mHashMap.put(p.getAlbumID() + "", p);
        }

        editor.remove(TAG_SHARED_PREFERENCES);
        editor.putString(TAG_SHARED_PREFERENCES, gson.toJson(mHashMap));
        // commit blocks until the write finishes, so the merged map is stored by the time insert
        // returns.
        editor.commit();


    }

    public void insert(Album p) {
        ArrayList<Album> arrayList = new ArrayList<>();
        arrayList.add(p);
        insert(arrayList);
    }

    public Album findAlbumByID(String albumID) {
        HashMap<String, Album> databse = getDb();
        return databse.get(albumID);
    }

    /**
     * Keeps the order of the requested IDs and skips unknown ones. A repeated ID yields its album
     * twice.
     */
    public ArrayList<Album> findAlbumsByID(ArrayList<String> albumsID) {
        HashMap<String, Album> databse = getDb();

        ArrayList<Album> albumArrayList = new ArrayList<>();

        for (String id : albumsID) {
            Album album = databse.get(id);
            if (album != null) {
                albumArrayList.add(album);
            }
        }

        return albumArrayList;
    }

    /**
     * The map is rebuilt from JSON on every call, so changes made to it by a caller are not saved.
     */
    public HashMap<String, Album> getDb() {
        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        String str = mPrefs.getString(TAG_SHARED_PREFERENCES, null);
        Type type = new TypeToken<HashMap<String, Album>>() {
        }.getType();
        HashMap<String, Album> mHashMap = gson.fromJson(str, type);

        // On first use nothing is stored, so Gson gets a null string and returns null. An empty
        // map is returned instead.
        if (mHashMap != null) return mHashMap;

        return new HashMap<>();
    }

}
