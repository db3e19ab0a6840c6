/*
 * Fails an upload step through its listener according to the response status. Subclasses override
 * on for the statuses that mean progress and can fall back to this for the rest.
 */
package com.selrovel.protocol.upload;

import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response;

/**
 * The answer to one upload request; a subclass handles the statuses it expects, and the others
 * fail the step: a timeout as such, a broken connection as a network error, the rest as a server
 * error.
 */
public class UploadReply implements Reply<Response> {

    /**
     * Package-private so that subclasses in this package report to the same listener.
     */
    final UploaderV1.UploadListener callback;

    public UploadReply(UploaderV1.UploadListener callback) {
        this.callback = callback;
    }

    @Override
    public void on(Response response) {
        Constants.Status status = response.status();
        // 408 gives UPLOAD_TIMEOUT, 503 gives LWP_NETWORK_ERROR, and every other status, 200
        // included, gives UPLOAD_SERVER_ERROR.
        if (status == Constants.Status.REQUEST_TIMEOUT) {
            callback.onFailed(ErrorMsg.UPLOAD_TIMEOUT);
        } else if (status == Constants.Status.TRY_LATER) {
            callback.onFailed(ErrorMsg.LWP_NETWORK_ERROR);
        } else {
            callback.onFailed(ErrorMsg.UPLOAD_SERVER_ERROR);
        }
    }
}
