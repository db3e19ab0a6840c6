/*
 * Status type behind ErrorMsg.UNKNOWN_ERROR, registered under code 40020.
 */
package com.selrovel.protocol.upload;

/**
 * Unknown error.
 */
final class UnknownErrorStatus extends ErrorMsg.EStatus {

    UnknownErrorStatus(int code, String reason) {
        super(code, reason);
    }
}
