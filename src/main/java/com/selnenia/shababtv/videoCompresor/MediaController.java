/*
 * One shared instance whose convertVideo copies the source file byte for byte to the destination
 * path. Success is reported as a boolean, and no exception is thrown to the caller.
 */
package com.selnenia.shababtv.videoCompresor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the video compressor (a transcoding engine): the video is written to the
 * destination unchanged, so the send that follows gets a playable file.
 */
public class MediaController {

    //region singleton
    private static MediaController instance;

    private MediaController() {
    }

    public static MediaController getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null)
            instance = new MediaController();
        return instance;
    }
    //endregion

    /**
     * Returns true when the destination file holds the video.
     */
    public boolean convertVideo(String sourcePath, String destinationPath) {
        File source = new File(sourcePath);
        // A missing path or a directory returns false before the destination is opened, so no
        // empty file is created.
        if (!source.isFile())
            return false;

        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destinationPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);
            // If closing a stream throws an IOException after this return, the catch below still
            // turns the result into false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy can leave a partly written destination file.
            return false;
        }
    }
}
