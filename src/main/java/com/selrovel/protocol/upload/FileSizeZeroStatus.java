/*
 * Status type behind ErrorMsg.FILE_SIZE_ZERO, registered under code 40002.
 */
package com.selrovel.protocol.upload;

/**
 * File size zero.
 */
final class FileSizeZeroStatus extends ErrorMsg.EStatus {

    FileSizeZeroStatus(int code, String reason) {
        super(code, reason);
    }
}
