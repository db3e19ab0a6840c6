/*
 * Plain result filled in by UploadTools.parseResponse, which writes the package-private fields
 * directly while callers only read them. Parts that are absent stay null or 0.
 */
package com.selrovel.protocol.upload;

/**
 * The upload server's answer: the task, the next fragment's index and the fragment size it wants,
 * and on commit the file's urls (uri, thumb, hd) or media id.
 */
public class UpResponse {
    String taskId;
    int upIdx;
    int upFrag;
    /**
     * url1 holds the body's uri line and url2 its thumb line.
     */
    String url1;
    String url2;
    String hd;
    String mediaId;

    public String getTaskId() {
        return taskId;
    }

    public int getUpIdx() {
        return upIdx;
    }

    public int getUpFrag() {
        return upFrag;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }

    public String getHd() {
        return hd;
    }

    public String getMediaId() {
        return mediaId;
    }
}
