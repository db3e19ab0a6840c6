/*
 * Status type behind ErrorMsg.CLIENT_INTERRUPT, registered under code 40009.
 */
package com.selrovel.protocol.upload;

final class ClientInterruptStatus extends ErrorMsg.EStatus {


    ClientInterruptStatus(int code, String reason) {
        super(code, reason);
    }
}
