/*
 * Wraps the library sample-video model, converts it with ObjectCasting, and builds the media and
 * thumbnail URLs from a resource base URL. That base URL is read from the app's string resources
 * the first time a SampleVideo is constructed.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SampleVideo extends com.lib.selnenia.b_catalogue_amuzica.model.SampleVideo
{
    /**
     * Static cache shared by all instances; it is filled at most once, by the first constructor
     * call that finds it null.
     */
    private static String RESOURCE_BASE_URL;
    public SampleVideo()
    {
        if(RESOURCE_BASE_URL == null)
            RESOURCE_BASE_URL = ApplicationContext.getAppContext().getResources().getString(R.string.resource_url);
    }

    public static ArrayList<SampleVideo> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.SampleVideo> obj)
    {
        ArrayList<SampleVideo> transformedObj = (ArrayList<SampleVideo>) new ObjectCasting().cast(obj, new TypeToken<List<SampleVideo>>(){}.getType());
        return transformedObj;
    }

    public static SampleVideo fromModel(com.lib.selnenia.b_catalogue_amuzica.model.SampleVideo obj)
    {
        SampleVideo transformedObj = (SampleVideo) new ObjectCasting().cast(obj, new TypeToken<SampleVideo>(){}.getType());
        return transformedObj;
    }

    public String getFilePathImage(){
        // Joins the base URL and the file path with a single "/" between them.
        return RESOURCE_BASE_URL + "/" + getFilePath();
    }

    public String getThumbnail() {
        // Every ".mp4" in the path is replaced, so ".../clip.mp4" becomes ".../clip.jpg"; paths
        // without ".mp4" come back unchanged.
        return getFilePathImage().replace(".mp4", ".jpg");
    }

    public boolean isVideo() {
        // Substring test on fileName, so ".mp4" anywhere in the name counts, not only at the end.
        return fileName.contains(".mp4");
    }
}
