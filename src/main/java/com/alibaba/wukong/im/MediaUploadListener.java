/*
 * Upload callbacks, reporting progress as max, current and a percentage, then ending in either
 * success with the media id or failure with a code.
 */
package com.alibaba.wukong.im;

/**
 * Progress and outcome of a media upload; key is the file's local url.
 */
public interface MediaUploadListener {

    void onProgress(String key, int max, int current, int progress);

    void onSuccess(String key, String mediaId);

    void onFailure(String key, int code, String reason);
}
