/*
 * Each key gets one attribute object for the map's life, so later attr calls see the same value.
 */
package com.selrovel.protocol.attribute;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds attributes by key; attr answers the key's attribute, made on first use.
 */
public class DefaultAttributeMap {

    private final Map<AttributeKey<?>, Attribute<?>> attributes = new HashMap<AttributeKey<?>, Attribute<?>>();

    /**
     * Synchronized so that two threads asking for a new key get one shared attribute. The cast
     * relies on each key only ever storing its own T.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Attribute<T> attr(AttributeKey<T> key) {
        Attribute<T> attribute = (Attribute<T>) attributes.get(key);
        if (attribute == null) {
            attribute = new Attribute<T>();
            attributes.put(key, attribute);
        }
        return attribute;
    }
}
