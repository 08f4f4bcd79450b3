/*
 * Holds one media download: its guid, download id, media type, source URL, and a local path set
 * later. Only setLocalPath announces a change. It does so through one static listener shared by
 * all instances, which register overwrites. When no listener is registered, the change passes
 * silently.
 */
package com.selnenia.shababtv.media_downloader;

import java.io.Serializable;

public class MediaDownloaderObject implements Serializable
{
    private String downloadID, guid, mediaUrl;
    private String localPath;
    private MediaType mediaType;
    /**
     * Being static, this listener is not part of any instance's serialized state.
     */
    private static OnMediaDownloaderObjectChange onMediaDownloaderObjectChange;

    public MediaDownloaderObject(String guid, String hashID, MediaType mediaType, String mediaUrl)
    {
        this.guid = guid;
        this.downloadID = hashID;
        this.mediaType = mediaType;
        this.mediaUrl = mediaUrl;
    }

    public String getGuid()
    {
        return this.guid;
    }

    public String getDownloadID()
    {
        return this.downloadID;
    }

    public MediaType getMediaType()
    {
        return this.mediaType;
    }

    public String getMediaUrl()
    {
        return this.mediaUrl;
    }

    public void setLocalPath(String path)
    {
        this.localPath = path;

        notifySubscriber();
    }

    public String getLocalPath()
    {
        return this.localPath;
    }

    public enum MediaType
    {
        AUDIO, VIDEO
    }

    private void notifySubscriber()
    {
        if (onMediaDownloaderObjectChange != null)
            onMediaDownloaderObjectChange.OnMediaDownloaderObjectChange(this);
    }

    /**
     * Replaces any earlier listener, since only one can be held at a time.
     */
    public static void register(OnMediaDownloaderObjectChange onMediaDownloaderObjectChange)
    {
        MediaDownloaderObject.onMediaDownloaderObjectChange = onMediaDownloaderObjectChange;
    }

    public interface OnMediaDownloaderObjectChange
    {
        void OnMediaDownloaderObjectChange(MediaDownloaderObject downloaderObject);
    }

}
