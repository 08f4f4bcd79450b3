/*
 * Shrinks an image file in place to about 256 pixels wide. resizeImageFile decodes the file to
 * read its size, computes the target width and height, asks resizeBitmap for a subsampled decode
 * at that size, and overwrites the same path with PNG output. Failures are printed and swallowed,
 * so the caller gets no signal.
 */
package com.selnenia.core.common_resources.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selnenia.core.common_resources.imageHelpers.ImageResizer;

import java.io.File;
import java.io.FileOutputStream;

public class DefaultImageResizer implements ImageResizer {
    private static DefaultImageResizer instance = new DefaultImageResizer();

    private DefaultImageResizer() {
    }

    public static DefaultImageResizer getInstance() {
        return instance;
    }

    @Override
    public void resizeImageFile(String path) {
        FileOutputStream fOut = null;
        try {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bmap = BitmapFactory.decodeFile(path, bmOptions);

            // Images narrower than 256 pixels are left untouched; an undecodable file yields a
            // null bitmap, which throws here and lands in the catch.
            if (bmap.getWidth() < 256)
                return;
            // scale so the width becomes 256 pixels, keeping the aspect ratio
            double new_width_scale = 256 / (double) bmap.getWidth();

            // Example: 1000x750 gives scale 0.256 and a target of 256x192, since the casts
            // truncate fractions.
            int new_width = (int) (bmap.getWidth() * new_width_scale);
            int new_hite = (int) (bmap.getHeight() * new_width_scale);
            // The result comes from inSampleSize subsampling, so its size can differ from the
            // target; 1000x750 decodes at about 250 wide.
            Bitmap scaled_bmp = resizeBitmap(path, new_width, new_hite);
            File f = new File(path);
            // Overwrites the source file with PNG data whatever its original format; the quality
            // value 100 is ignored for lossless PNG.
            fOut = new FileOutputStream(f);
            scaled_bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null)
                try {
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public Bitmap resizeBitmap(String filePath, int requiredWidth, int requiredHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Ratios round up and the larger one becomes inSampleSize; e.g. 2048x1024 for 256x256
        // gives wratio 8 and hratio 4, so 8 is used.
        int hratio = (int) Math.ceil(options.outHeight / (float) requiredHeight);
        int wratio = (int) Math.ceil(options.outWidth / (float) requiredWidth);
        if (hratio > 1 || wratio > 1) {
            if (hratio > wratio) {
                options.inSampleSize = hratio;
            } else {
                options.inSampleSize = wratio;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
