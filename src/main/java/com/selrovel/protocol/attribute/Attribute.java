/*
 * Mutable holder for one value, which is null until set.
 */
package com.selrovel.protocol.attribute;

/**
 * One attribute of a message (not sent on the wire): its value.
 */
public class Attribute<T> {

    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
