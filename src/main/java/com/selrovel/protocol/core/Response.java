/*
 * A response whose start line is its status code as text, such as "404" for NOT_FOUND.
 */
package com.selrovel.protocol.core;

/**
 * The answer to a request: its status, headers and body.
 */
public class Response extends Message2 {

    private final Constants.Status status;

    public Response(Constants.Status status) {
        this.status = status;
    }


    public Constants.Status status() {
        return status;
    }

    @Override
    public String startLine() {
        // A null status makes this throw NullPointerException.
        return String.valueOf(status.code);
    }
}
