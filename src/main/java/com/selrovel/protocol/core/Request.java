/*
 * A request whose start line is its uri; newRequest is the only way to make one.
 */
package com.selrovel.protocol.core;

/**
 * A request to the uri.
 */
public class Request extends Message2 {

    private final String uri;

    private Request(String uri) {
        this.uri = uri;
    }

    public static Request newRequest(String uri) {
        return new Request(uri);
    }

    @Override
    public String startLine() {
        return uri;
    }
}
