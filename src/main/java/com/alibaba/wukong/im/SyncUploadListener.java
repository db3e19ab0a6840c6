/*
 * Relays uploader events for one SyncUploadTask to its single callback, with no result caching and
 * no breakpoints, unlike TaskUploadListener.
 */
package com.alibaba.wukong.im;

import com.selrovel.protocol.upload.ErrorMsg;
import com.selrovel.protocol.upload.Uploader;
import com.selrovel.protocol.upload.UploaderExtra;

import java.util.Map;

class SyncUploadListener implements Uploader.OnFileUploadListener {

    final SyncUploadTask outer;
    int progress;

    SyncUploadListener(SyncUploadTask outer) {
        this.outer = outer;
        this.progress = 0;
    }

    @Override
    public void onSuccess(Map<String, String> resultMap) {
        String text;
        // An "up-hd" entry wins over "up-uri"; when neither is present the callback receives null.
        if (resultMap.containsKey("up-hd")) {
            text = resultMap.get("up-hd");
        } else {
            text = resultMap.get("up-uri");
        }

        if (outer.callback != null) {
            outer.callback.onSuccess(outer.key, text);

        }
    }

    @Override
    public void onFailed(UploaderExtra extra, ErrorMsg.EStatus errorStatus) {
        if (outer.callback != null) {
            // A null status becomes code -1 with a generic message.
            outer.callback.onFailure(outer.key, errorStatus == null ? -1 : errorStatus.code(), errorStatus == null ? "default error, such as parameter, out of size limitation, invalid file and so on" : errorStatus.reason());

        }
    }

    @Override
    public void onUploadProcess(UploaderExtra extra, int max, int current) {
        // Multiplies in long so large byte counts do not overflow int, e.g. current 30,000,000 of
        // max 60,000,000 gives 50; only a rise in whole percent reaches the callback.
        int progress = (int) ((long) current * 100 / max);
        if (progress <= this.progress) {
            return;
        }

        this.progress = progress;

        if (outer.callback != null) {
            outer.callback.onProgress(outer.key, max, current, progress);

        }
    }



}
