/*
 * Status type behind ErrorMsg.FILE_READ_ERROR, registered under code 40010.
 */
package com.selrovel.protocol.upload;

final class FileReadErrorStatus extends ErrorMsg.EStatus {

    FileReadErrorStatus(int code, String reason) {
        super(code, reason);
    }
}
