/*
 * Stores artists as one JSON object in a private shared-preferences file, using one class-derived
 * string as both the file name and the key. Each read goes through getDb, which parses the whole
 * JSON into a new map. insert merges the given artists into that map by artist ID and rewrites the
 * whole entry with a synchronous commit. Both lookups read through getDb.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs;

import android.content.SharedPreferences;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps artists as a single JSON map in shared preferences, keyed by artist ID.
 */

public class ArtistDao {

    private static ArtistDao instance;
    private static final String TAG_SHARED_PREFERENCES = "TAG_SHARED_PREFERENCES_" + ArtistDao.class.getName();
    Gson gson = new Gson();

    private ArtistDao() {

    }

    public static ArtistDao getInstance() {
        if (instance == null) {
            instance = new ArtistDao();
        }
        return instance;
    }

    public void insert(ArrayList<Artist> albums) {

        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        SharedPreferences.Editor editor = mPrefs.edit();

        HashMap<String, Artist> mHashMap = getDb();

        // Entries are keyed by the artist ID as text, for example ID 7 under "7". An artist
        // already stored is replaced rather than duplicated.
        for (Artist p : albums) {
            mHashMap.remove(p.getArtistID() + "");
            mHashMap.put(p.getArtistID() + "", p);
        }

        editor.remove(TAG_SHARED_PREFERENCES);
        editor.putString(TAG_SHARED_PREFERENCES, gson.toJson(mHashMap));
        editor.commit();


    }

    /**
     * Wraps one artist in a list so it takes the same read, merge and write path.
     */
    public void insert(Artist p) {
        ArrayList<Artist> arrayList = new ArrayList<>();
        arrayList.add(p);
        insert(arrayList);
    }

    /**
     * Looks up one artist by its ID text. The result is null when no artist is stored under that
     * key.
     */
    public Artist findAlbumByID(String albumID) {
        HashMap<String, Artist> databse = getDb();
        return databse.get(albumID);
    }

    /**
     * The result follows the order of the given IDs and leaves out IDs with no artist. An empty ID
     * list gives an empty result.
     */
    public ArrayList<Artist> findAlbumsByID(ArrayList<String> albumsID) {
        HashMap<String, Artist> databse = getDb();

        ArrayList<Artist> albumArrayList = new ArrayList<>();

        for (String id : albumsID) {
            Artist album = databse.get(id);
            if (album != null) {
                albumArrayList.add(album);
            }
        }

        return albumArrayList;
    }

    public HashMap<String, Artist> getDb() {
        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        String str = mPrefs.getString(TAG_SHARED_PREFERENCES, null);
        Type type = new TypeToken<HashMap<String, Artist>>() {
        }.getType();
        HashMap<String, Artist> mHashMap = gson.fromJson(str, type);

        // Gson returns null when no string has been stored yet, so the method falls back to an
        // empty map.
        if (mHashMap != null) return mHashMap;

        return new HashMap<>();
    }

}
