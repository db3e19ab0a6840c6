/*
 * The callbacks an upload reports to; Uploader.OnFileUploadListener extends this interface without
 * changes.
 */
package com.selrovel.protocol.upload;

import java.util.Map;

/**
 * The outcome of a file upload: the server's results (up-uri, up-thumb, up-hd, up-media), or a
 * failure with the upload's state; and its progress in bytes.
 */
public interface OnFileUploadListener {

    void onSuccess(Map<String, String> results);

    void onFailed(UploaderExtra extra, ErrorMsg.EStatus status);

    void onUploadProcess(UploaderExtra extra, int totalLength, int currentProgress);
}
