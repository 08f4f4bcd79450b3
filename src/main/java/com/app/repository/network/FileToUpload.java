/*
 * Wraps a local file path for one multipart upload and works everything out once, in the
 * constructor. The file name comes from the path's last segment and the MIME type from an
 * extension. Callers create it through the two File factories and read the results through the
 * getters.
 */
package com.app.repository.network;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * A file sent as one part of a multipart request.
 */
public class FileToUpload {
    private final String filePath;
    private final String fileName;
    private final String mime;
    private final String fileParamName;

    private FileToUpload(String filePath, String type) {
        this.filePath = filePath;
        this.fileName = new File(filePath).getName();
        // A given type replaces the extension read from the path, e.g. File("/x/clip", "MP4")
        // looks up "mp4" after lower-casing.
        String extension = type != null ? type : MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        // Any extension MimeTypeMap does not know falls back to the generic binary type.
        this.mime = mime != null ? mime : "application/octet-stream";
        // Every upload uses the same part name, and no constructor argument can change it.
        this.fileParamName = "File";
    }

    public static FileToUpload File(String filePath) {
        return new FileToUpload(filePath, null);
    }

    /**
     * @param type the file's type as an extension, e.g. "jpg" or "mp4"
     */
    public static FileToUpload File(String filePath, String type) {
        return new FileToUpload(filePath, type);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMime() {
        return mime;
    }

    public String getFileParamName() {
        return fileParamName;
    }
}
