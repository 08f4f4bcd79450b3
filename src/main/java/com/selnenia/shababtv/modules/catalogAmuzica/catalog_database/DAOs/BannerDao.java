/*
 * Keeps banners as one JSON object in a private shared-preferences file, and uses the same string
 * for the file name and the key. The private getDb decodes the whole stored JSON into a fresh map
 * for each lookup and each insert. insert overwrites entries by banner ID and commits the full map
 * back. Outside code reaches the data only through insert and the two finders.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs;

import android.content.SharedPreferences;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Banner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps banners as a single JSON map in shared preferences, keyed by banner ID.
 */

public class BannerDao {

    private static BannerDao instance;
    private static final String TAG_SHARED_PREFERENCES = "TAG_SHARED_PREFERENCES_" + BannerDao.class.getName();
    Gson gson = new Gson();

    private BannerDao() {

    }

    public static BannerDao getInstance() {
        if (instance == null) {
            instance = new BannerDao();
        }
        return instance;
    }

    public void insert(ArrayList<Banner> albums) {

        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        SharedPreferences.Editor editor = mPrefs.edit();

        HashMap<String, Banner> mHashMap = getDb();

        for (Banner p : albums) {
            // A banner whose ID is already stored is replaced. Within one call, a later banner
            // with the same ID overwrites an earlier one.
            mHashMap.remove(p.getBannerID() + "");
            mHashMap.put(p.getBannerID() + "", p);
        }

        editor.remove(TAG_SHARED_PREFERENCES);
        editor.putString(TAG_SHARED_PREFERENCES, gson.toJson(mHashMap));
        // commit blocks until the rewritten JSON is saved.
        editor.commit();


    }

    /**
     * Routes a single banner through the list version, so it is merged in the same way.
     */
    public void insert(Banner p) {
        ArrayList<Banner> arrayList = new ArrayList<>();
        arrayList.add(p);
        insert(arrayList);
    }

    public Banner findAlbumByID(String albumID) {
        HashMap<String, Banner> databse = getDb();
        return databse.get(albumID);
    }

    /**
     * Missing IDs are skipped, so the result may be shorter than the input. Its order follows the
     * input.
     */
    public ArrayList<Banner> findAlbumsByID(ArrayList<String> albumsID) {
        HashMap<String, Banner> databse = getDb();

        ArrayList<Banner> albumArrayList = new ArrayList<>();

        for (String id : albumsID) {
            Banner album = databse.get(id);
            if (album != null) {
                albumArrayList.add(album);
            }
        }

        return albumArrayList;
    }

    private HashMap<String, Banner> getDb() {
        SharedPreferences mPrefs = ApplicationContext.getAppContext().getSharedPreferences(TAG_SHARED_PREFERENCES, 0);
        String str = mPrefs.getString(TAG_SHARED_PREFERENCES, null);
        Type type = new TypeToken<HashMap<String, Banner>>() {
        }.getType();
        HashMap<String, Banner> mHashMap = gson.fromJson(str, type);

        // An empty map stands in for the null that Gson returns when nothing has been stored.
        if (mHashMap != null) return mHashMap;

        return new HashMap<>();
    }

}
