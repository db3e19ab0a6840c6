/*
 * Status type behind ErrorMsg.CHECKSUM_NOT_MATCH, registered under code 40008.
 */
package com.selrovel.protocol.upload;

/**
 * Checksum not match.
 */
final class ChecksumNotMatchStatus extends ErrorMsg.EStatus {

    ChecksumNotMatchStatus(int code, String reason) {
        super(code, reason);
    }
}
