/*
 * Status type behind ErrorMsg.UPLOAD_SERVER_ERROR, registered under code 40007.
 */
package com.selrovel.protocol.upload;

/**
 * Upload server error.
 */
final class UploadServerErrorStatus extends ErrorMsg.EStatus {

    UploadServerErrorStatus(int code, String reason) {
        super(code, reason);
    }
}
