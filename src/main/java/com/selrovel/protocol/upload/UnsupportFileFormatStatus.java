/*
 * Status type behind ErrorMsg.UNSUPPORT_FILE_FORMAT, registered under code 40011.
 */
package com.selrovel.protocol.upload;

/**
 * Unsupport File Format.
 */
final class UnsupportFileFormatStatus extends ErrorMsg.EStatus {

    UnsupportFileFormatStatus(int code, String reason) {
        super(code, reason);
    }
}
