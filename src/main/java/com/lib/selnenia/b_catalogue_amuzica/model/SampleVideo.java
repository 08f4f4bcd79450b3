/*
 * Holds a sample file's name and path as Gson reads them from FileName and FilePath; fields are
 * public, with getters but no setters.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SampleVideo implements Serializable {

    @SerializedName("FileName")
    public String fileName;
    @SerializedName("FilePath")
    public String filePath;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
