/*
 * Base for requests and responses: subclasses supply the start line, while headers and payload
 * live here and are set through chainable calls. As a DefaultAttributeMap, each message also holds
 * local attributes by key.
 */
package com.selrovel.protocol.core;

import com.selrovel.protocol.attribute.DefaultAttributeMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A protocol message: a start line (a request's uri, a response's status), headers that may hold
 * several values, and a body; attributes ride along locally.
 */
public abstract class Message2 extends DefaultAttributeMap {

    /**
     * LinkedHashMap keeps headers in the order they were first added; names match exactly, case
     * included.
     */
    private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
    private byte[] payload;

    public abstract String startLine();

    /**
     * Returns the live map, so changes made through it change the message.
     */
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * The first value of the header, null when absent.
     */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * Appends rather than replaces: header("a","1") then header("a","2") leaves [1, 2], and
     * header("a") then answers "1".
     */
    public Message2 header(String name, String value) {
        List<String> values = headers.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            headers.put(name, values);
        }
        values.add(value);
        return this;
    }

    public byte[] payload() {
        return payload;
    }

    /**
     * Stores the array as given, without copying it.
     */
    public Message2 payload(byte[] payload) {
        this.payload = payload;
        return this;
    }
}
