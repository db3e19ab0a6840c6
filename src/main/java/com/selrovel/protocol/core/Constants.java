/*
 * Holds the protocol's status codes.
 */
package com.selrovel.protocol.core;

/**
 * Protocol constants.
 */
public interface Constants {

    /**
     * A response's status and its code.
     */
    enum Status {
        /**
         * code is the number that Response.startLine writes.
         */
        OK(200), BAD_REQUEST(400), UNAUTHORIZED(401), NOT_FOUND(404), REQUEST_TIMEOUT(408),
        SERVER_ERROR(500), TRY_LATER(503);

        public final int code;

        Status(int code) {
            this.code = code;
        }
    }
}
