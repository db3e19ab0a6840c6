/*
 * Status type behind ErrorMsg.FILE_NOT_FOUND, registered under code 40001.
 */
package com.selrovel.protocol.upload;

final class FileNotFoundStatus extends ErrorMsg.EStatus {

    FileNotFoundStatus(int code, String reason) {
        super(code, reason);
    }
}
