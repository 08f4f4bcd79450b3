/*
 * Resolves a URI to a filesystem path in layers. File URIs give their path directly, and document
 * URIs from three system providers are mapped by their document id. Any other content URI is
 * queried for its DATA column. getDataColumn runs those queries and turns a missing row or column
 * into null.
 */
package com.selnenia.shababtv.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Finds the file path behind a picked content URI (gallery, documents, downloads) or a file URI.
 */
public class RealPathUtil {

    /**
     * The file path of the URI, or null when the provider does not expose one.
     */
    public static String getRealPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest" and are split at the first colon.
            String[] split = documentId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Example: id "primary:DCIM/a.jpg" becomes the external storage directory plus
                    // "/DCIM/a.jpg".
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                case "com.android.providers.downloads.documents":
                    // A "raw:" id already holds the absolute path after the prefix.
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring("raw:".length());
                    }
                    try {
                        // Otherwise the id is a numeric row in the public downloads table. A
                        // non-numeric id gives null.
                        return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    // Example: "image:42" queries the images table for _ID 42. Any type other than
                    // video or audio is looked up as an image.
                    if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        }
        // Document URIs from other authorities fall out of the switch and, being content URIs, are
        // queried directly here.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // A null cursor or an empty result gives null; only the first row is read.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return null;
    }
}
