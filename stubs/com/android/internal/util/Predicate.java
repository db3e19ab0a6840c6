/*
 * Stand-in for the platform's hidden Predicate interface, which Fresco 0.10 uses and which the
 * Android 15 runtime that Robolectric runs no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
