/*
 * Reads the type argument from the direct superclass of the anonymous subclass, once, in the
 * constructor.
 */
package com.selrovel.pack.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: an anonymous subclass such as new TypeHolder&lt;List&lt;Long&gt;&gt;() {}
 * answers List&lt;Long&gt; from getType().
 */
public abstract class TypeHolder<T> {

    private final Type type;

    protected TypeHolder() {
        // A subclass that names no type argument has a plain Class as its superclass, so this cast
        // throws ClassCastException.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
