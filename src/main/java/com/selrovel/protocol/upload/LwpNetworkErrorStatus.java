/*
 * Status type behind ErrorMsg.LWP_NETWORK_ERROR, registered under code 40006.
 */
package com.selrovel.protocol.upload;

/**
 * LWP network error.
 */
final class LwpNetworkErrorStatus extends ErrorMsg.EStatus {

    LwpNetworkErrorStatus(int code, String reason) {
        super(code, reason);
    }
}
