/*
 * Persists catalogs as one JSON object in a private shared-preferences file, whose name is also
 * the key of that object. getDb turns the stored JSON into a new map on each call. insert reads
 * that map, puts each catalog under its ID and saves the whole map again with commit. Both finders
 * call getDb, so they always see the latest committed state.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs;

import android.content.SharedPreferences;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Catalog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps catalogs as a single JSON map in shared preferences, keyed by catalog ID.
 */

public class CatalogDao {

    private static CatalogDao instance;
    private static final String TAG_SHARED_PREFERENCES = "TAG_SHARED_PREFERENCES_" + CatalogDao.class.getName();
    Gson gson = new Gson();

    private CatalogDao() {

    }

    public static CatalogDao getInstance() {
        if (instance == null) {
            instance = new CatalogDao();
        }
        return instance;
    }

    public void insert(ArrayList<Catalog> albums) {

        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        SharedPreferences.Editor editor = mPrefs.edit();

        HashMap<String, Catalog> mHashMap = getDb();

        for (Catalog p : albums) {
            // The key is the catalog ID as text, so ID 3 goes under "3" and must be looked up as
            // "3". An existing entry with that key is replaced.
            mHashMap.remove(p.getCatalogID() + "");
            mHashMap.put(p.getCatalogID() + "", p);
        }

        editor.remove(TAG_SHARED_PREFERENCES);
        editor.putString(TAG_SHARED_PREFERENCES, gson.toJson(mHashMap));
        editor.commit();


    }

    /**
     * Wraps one catalog in a list so it takes the same read, merge and write path.
     */
    public void insert(Catalog p) {
        ArrayList<Catalog> arrayList = new ArrayList<>();
        arrayList.add(p);
        insert(arrayList);
    }

    public Catalog findAlbumByID(String albumID) {
        HashMap<String, Catalog> databse = getDb();
        return databse.get(albumID);
    }

    /**
     * Returns only catalogs that exist, in the order their IDs were given. Unknown IDs are dropped
     * without an error.
     */
    public ArrayList<Catalog> findAlbumsByID(ArrayList<String> albumsID) {
        HashMap<String, Catalog> databse = getDb();

        ArrayList<Catalog> albumArrayList = new ArrayList<>();

        for (String id : albumsID) {
            Catalog album = databse.get(id);
            if (album != null) {
                albumArrayList.add(album);
            }
        }

        return albumArrayList;
    }

    private HashMap<String, Catalog> getDb() {
        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        String str = mPrefs.getString(TAG_SHARED_PREFERENCES, null);
        Type type = new TypeToken<HashMap<String, Catalog>>() {
        }.getType();
        HashMap<String, Catalog> mHashMap = gson.fromJson(str, type);

        // Before the first insert the stored string is null and Gson yields null, so an empty map
        // is returned.
        if (mHashMap != null) return mHashMap;

        return new HashMap<>();
    }

}
