/*
 * Keys compare by identity because equals is not overridden: two keys with the same name are
 * different keys.
 */
package com.selrovel.protocol.attribute;

/**
 * The name of an attribute, typed by its value.
 */
public final class AttributeKey<T> {

    /**
     * The name only serves toString.
     */
    private final String name;

    public AttributeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
