/*
 * Status type behind ErrorMsg.UPLOAD_TIMEOUT, registered under code 40005.
 */
package com.selrovel.protocol.upload;

/**
 * Upload timeout
 */
final class UploadTimeoutStatus extends ErrorMsg.EStatus {

    UploadTimeoutStatus(int code, String reason) {
        super(code, reason);
    }
}
