/*
 * Lists the file paths of images in external media storage, newest first by date taken, through
 * the application's content resolver. The query asks only for the DATA column, reads it from every
 * row and closes the cursor before returning the paths.
 */
package com.selnenia.shababtv.utils.galleryImageLoader;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selnenia.shababtv.ApplicationContext;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageLoader {
    /**
     * Wider column set for image queries; getData uses its own one-column projection instead.
     */
    public static final String[] projections = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.DISPLAY_NAME};

    /**
     * Returns an empty list when no images match the query.
     */
    public static List<String> getData() {
        List<String> lstData = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        final String[] columns = {MediaStore.Images.Media.DATA};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        final Cursor cursor = ApplicationContext.getInstance().getContentResolver().query(uri, columns, null, null, orderBy);

        //Get relevant column index for relevant data
        final int image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        // The cursor starts before the first row, so moveToNext visits every row from the first
        // onward.
        while (cursor.moveToNext()) {
            String absolutePathOfImage = cursor.getString(image_column_index);
            lstData.add(absolutePathOfImage);
        }
        cursor.close();

        return lstData;
    }
}
