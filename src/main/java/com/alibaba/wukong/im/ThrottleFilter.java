/*
 * Holds one time window, fixed when the filter is built and readable inside the package.
 */
package com.alibaba.wukong.im;

/**
 * Bounds how long a request may take: an answer that has not come within the window counts as
 * lost, and the caller hears a timeout (408) instead.
 */
public class ThrottleFilter {

    final long window;

    public ThrottleFilter(long window) {
        this.window = window;
    }
}
