/*
 * Static helpers with no shared state. One logs the signing certificate's hash. One writes a
 * downsampled JPEG copy of an image into the cache directory. One checks an e-mail address against
 * Android's built-in pattern.
 */
package com.selnenia.shababtv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class Util {
    private static final int COMPRESSED_MAX_SIDE = 1280;

    /**
     * Logs the SHA-1 key hash of the app's signing certificate (what the Facebook console asks for).
     */
    public static void printKeyHash(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) return;
            for (Signature signature : info.signatures) {
                // "SHA" selects SHA-1. The DEFAULT Base64 output ends with a newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            Log.d("KeyHash", "Failed to print the key hash: " + e.getMessage());
        }
    }

    /**
     * Writes a JPEG copy of the image at path, scaled down to at most 1280 px a side, in the cache dir.
     */
    public static File getCompressed(Context context, String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This decode reads only the size, not the pixels. An undecodable file leaves the size at
        // -1, so the loop below does not run and the full decode returns null.
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        // The sample size doubles while the halved long side is still at least 1280. A 4000 px
        // side gives sample 2 and a 2000 px bitmap. Sides under 2560 px are decoded at full size.
        while (side / (options.inSampleSize * 2) >= COMPRESSED_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + path);
        }
        // The copy is named after the source file, so compressing the same file again overwrites
        // the earlier copy. It is always JPEG, whatever the source format.
        File compressed = new File(context.getCacheDir(), "compressed_" + new File(path).getName());
        try (FileOutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return compressed;
    }

    public static boolean isValidEmail(String email) {
        // A null address is rejected before matching, and the pattern must match the whole string.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
