/*
 * Status type behind ErrorMsg.UPLOAD_PARAMETER_EMPTY, registered under code 40003.
 */
package com.selrovel.protocol.upload;

/**
 * Upload parameter empty.
 */
final class UploadParameterEmptyStatus extends ErrorMsg.EStatus {

    UploadParameterEmptyStatus(int code, String reason) {
        super(code, reason);
    }
}
