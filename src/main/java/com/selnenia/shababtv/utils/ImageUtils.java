/*
 * Reads a JPEG's EXIF orientation. For the three plain rotations it decodes the file, turns the
 * pixels and writes the result over the same path. Every other orientation returns before anything
 * is decoded.
 */
package com.selnenia.shababtv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fixes a camera picture on disk: turns it upright as its EXIF orientation says.
 */
public class ImageUtils {

    /**
     * Rewrites the JPEG at path turned upright; a picture already upright is left untouched.
     */
    public static void manipulateCapturedImage(String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        int degrees;
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            // Normal, undefined and the mirrored orientations all end up here.
            default:
                return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter=true smooths the rotated pixels. For 90 or 270 degrees the width and height swap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Bitmap.compress writes a quality-90 JPEG with no EXIF orientation tag. A second call
            // on the same file therefore reads the default orientation and returns early.
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
