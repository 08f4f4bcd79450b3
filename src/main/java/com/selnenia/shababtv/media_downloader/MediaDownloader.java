/*
 * Keeps the list of media download entries and reports every change through the inherited
 * notifyOnChange. Adding, removing, or setting an entry's local path all count as changes. The
 * constructor registers this object as the single class-wide listener of MediaDownloaderObject, so
 * the most recently built MediaDownloader is the one that receives those changes. Lookups scan the
 * list in order, compare case-insensitively, and return the first match or null.
 */
package com.selnenia.shababtv.media_downloader;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MediaDownloader extends SharedPreferrencesObject implements MediaDownloaderObject.OnMediaDownloaderObjectChange
{
    private ArrayList<MediaDownloaderObject> lstMediaDownloaderObj = new ArrayList<>();

    public MediaDownloader()
    {
        MediaDownloaderObject.register(this);
    }

    public void addMedia(MediaDownloaderObject media)
    {
        lstMediaDownloaderObj.add(media);
        notifyOnChange();
    }

    public void addMedia(String guid, String hashID, MediaDownloaderObject.MediaType type, String mediaUrl)
    {
        addMedia(new MediaDownloaderObject(guid, hashID, type, mediaUrl));
    }

    /**
     * Returns false and reports nothing when no entry has this download id. A null id matches
     * nothing, because equalsIgnoreCase(null) is false.
     */
    public boolean removeMediaByDownloadID(String hashID)
    {
        MediaDownloaderObject tobeRemoved = findMediaByHashID(hashID);
        if (tobeRemoved != null)
        {
            this.lstMediaDownloaderObj.remove(tobeRemoved);
            notifyOnChange();

            return true;
        }

        return false;
    }

    /**
     * Matches on guid and media type together, so an AUDIO and a VIDEO entry with the same guid
     * stay separate.
     */
    public boolean removeMediaByGuid(String guid, MediaDownloaderObject.MediaType type)
    {
        MediaDownloaderObject tobeRemoved = findMediaByHashID(guid, type);
        if (tobeRemoved != null)
        {
            this.lstMediaDownloaderObj.remove(tobeRemoved);
            notifyOnChange();

            return true;
        }

        return false;
    }

    public MediaDownloaderObject findMediaByHashID(String hashID)
    {
        for (MediaDownloaderObject mdo : this.lstMediaDownloaderObj)
        {
            if (mdo.getDownloadID().equalsIgnoreCase(hashID))
                return mdo;
        }

        return null;
    }

    public MediaDownloaderObject findMediaByHashID(String guid, MediaDownloaderObject.MediaType type)
    {
        for (MediaDownloaderObject mdo : this.lstMediaDownloaderObj)
        {
            if (mdo.getGuid().equalsIgnoreCase(guid) && mdo.getMediaType() == type)
                return mdo;
        }

        return null;
    }

    /**
     * Makes a deep copy by round-tripping the list through Gson JSON, so editing the returned
     * objects leaves the stored entries unchanged. Calling setLocalPath on a copy still triggers
     * the class-wide listener, because that listener is static.
     */
    public ArrayList<MediaDownloaderObject> getAllDownloads()
    {
        Gson gson = new Gson();

        return gson.fromJson(gson.toJson(lstMediaDownloaderObj), new TypeToken<ArrayList<MediaDownloaderObject>>()
        {
        }.getType());
    }

    @Override
    public void OnMediaDownloaderObjectChange(MediaDownloaderObject downloaderObject)
    {
        notifyOnChange();
    }
}
