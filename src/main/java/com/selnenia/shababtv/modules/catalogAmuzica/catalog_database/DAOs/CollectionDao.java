/*
 * Persists collections as one JSON object in a private shared-preferences file, keyed by a string
 * that also names the file. getDb decodes the full JSON into a fresh map on every call. insert
 * reads that map, puts each collection under its ID and commits the whole map back. Lists of any
 * Collection subtype can be inserted, but reads give Collection values.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs;

import android.content.SharedPreferences;

import com.selnenia.shababtv.ApplicationContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.selnenia.b_catalogue_amuzica.model.Collection;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps collections as a single JSON map in shared preferences, keyed by collection ID.
 */

public class CollectionDao {

    private static CollectionDao instance;
    private static final String TAG_SHARED_PREFERENCES = "TAG_SHARED_PREFERENCES_" + CollectionDao.class.getName();
    Gson gson = new Gson();

    private CollectionDao() {

    }

    public static CollectionDao getInstance() {
        if (instance == null) {
            instance = new CollectionDao();
        }
        return instance;
    }

    /**
     * The wildcard lets callers pass a list of a Collection subtype. Each element is stored in a
     * map typed to Collection.
     */
    public void insert(ArrayList<? extends Collection> albums) {

        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        SharedPreferences.Editor editor = mPrefs.edit();

        HashMap<String, Collection> mHashMap = getDb();

        for (Collection p : albums) {
            mHashMap.remove(p.getCollectionID() + "");
            // Keys are the collection ID as text, for example "12" for ID 12. A later entry with
            // the same key overwrites an earlier one.
            mHashMap.put(p.getCollectionID() + "", p);
        }

        editor.remove(TAG_SHARED_PREFERENCES);
        editor.putString(TAG_SHARED_PREFERENCES, gson.toJson(mHashMap));
        editor.commit();


    }

    public void insert(Collection p) {
        ArrayList<Collection> arrayList = new ArrayList<>();
        arrayList.add(p);
        insert(arrayList);
    }

    public Collection findAlbumByID(String albumID) {
        HashMap<String, Collection> databse = getDb();
        return databse.get(albumID);
    }

    /**
     * Keeps the requested order and skips IDs with no stored collection, so the result may be
     * shorter than the input.
     */
    public ArrayList<Collection> findAlbumsByID(ArrayList<String> albumsID) {
        HashMap<String, Collection> databse = getDb();

        ArrayList<Collection> albumArrayList = new ArrayList<>();

        for (String id : albumsID) {
            Collection album = databse.get(id);
            if (album != null) {
                albumArrayList.add(album);
            }
        }

        return albumArrayList;
    }

    public HashMap<String, Collection> getDb() {
        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        String str = mPrefs.getString(TAG_SHARED_PREFERENCES, null);
        // The type token names only Collection, so entries come back as Collection objects
        // whatever subtype was inserted.
        Type type = new TypeToken<HashMap<String, Collection>>() {
        }.getType();
        HashMap<String, Collection> mHashMap = gson.fromJson(str, type);

        // Gson returns null when nothing has been saved yet, so an empty map is returned instead.
        if (mHashMap != null) return mHashMap;

        return new HashMap<>();
    }

}
