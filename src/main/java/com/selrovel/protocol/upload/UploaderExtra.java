/*
 * Mutable holder for one upload's settings and position. An instance is passed to
 * Uploader.uploadFile, and the listener's failure and progress callbacks carry one.
 */
package com.selrovel.protocol.upload;

import java.util.HashMap;
import java.util.Map;

/**
 * An upload's file and options, and where it stands: the server's task id, the next fragment's
 * index and the fragment size, so an interrupted upload can go on where it stopped.
 */
public class UploaderExtra {

    /**
     * Fields stay null, 0 or false until their setters run.
     */
    private String filePath;
    private String mimeType;
    private String userAgent;
    private String token;
    /**
     * upId, upIdx and upFrag form the resume position: the task id, the next fragment's index and
     * the fragment size.
     */
    private String upId;
    private int upIdx;
    private int upFrag;
    private long uip;
    /**
     * A plain long; PointsCodec converts such a long to and from a BitSet of fragment indexes.
     */
    private long pointsSet;
    /**
     * The boolean options all default to false.
     */
    private boolean isPrivate;
    private boolean hd;
    private boolean mediaId;
    private boolean webpToJpg;
    private boolean avatar;
    /**
     * A HashMap, so order is not kept, a repeated key replaces its value, and null keys and values
     * are allowed.
     */
    private final Map<String, String> parameters = new HashMap<String, String>();

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public int getUpIdx() {
        return upIdx;
    }

    public void setUpIdx(int upIdx) {
        this.upIdx = upIdx;
    }

    public int getUpFrag() {
        return upFrag;
    }

    public void setUpFrag(int upFrag) {
        this.upFrag = upFrag;
    }

    public long getUip() {
        return uip;
    }

    public void setUip(long uip) {
        this.uip = uip;
    }

    public long getPointsSet() {
        return pointsSet;
    }

    public void setPointsSet(long pointsSet) {
        this.pointsSet = pointsSet;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * The parameter shadows the field, so this.isPrivate is needed to assign it.
     */
    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public boolean isHd() {
        return hd;
    }

    public void setHd(boolean hd) {
        this.hd = hd;
    }

    public boolean isMediaId() {
        return mediaId;
    }

    public void setMediaId(boolean mediaId) {
        this.mediaId = mediaId;
    }

    public boolean isWebpToJpg() {
        return webpToJpg;
    }

    public void setWebpToJpg(boolean webpToJpg) {
        this.webpToJpg = webpToJpg;
    }

    public boolean isAvatar() {
        return avatar;
    }

    /**
     * Returns the live map, so changes made through it change this object.
     */
    public Map<String, String> getParameters() {
        return parameters;
    }

    public void putParameter(String key, String value) {
        parameters.put(key, value);
    }
}
