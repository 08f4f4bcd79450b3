/*
 * Content provider that maps every URI under its authority to one file in the app's internal files
 * directory. A URI built from CONTENT_URI can be handed to another app to read or write that file.
 * Each capture overwrites the previous one, and the table operations return null or 0.
 */
package com.selnenia.shababtv.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands the camera app a file in the app's internal storage to write a capture into, for when
 * external storage is not mounted. Authority as declared in the manifest.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.selnenia.shababtv.internalstorage";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/");
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    @Override
    public boolean onCreate() {
        // There is nothing to set up; returning true reports the provider as loaded.
        return true;
    }

    /**
     * The capture file, created when missing, opened in the mode the caller asks ("r", "w", "rw").
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), TEMP_PHOTO_FILE_NAME);
        // The URI is ignored. Mode "w" parses to write-only, and the added MODE_CREATE lets the
        // open succeed on a missing file.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        // Always JPEG, whatever the URI.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
