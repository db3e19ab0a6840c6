/*
 * The read side of a cached entry, in the form Cache.read returns it.
 */
package com.alibaba.doraemon.cache;

import java.io.InputStream;

/**
 * One entry of the cache: its data, its description, whether it is complete and its size.
 */
public interface CacheEntity {

    InputStream getCacheData();

    byte[] getCacheDescription();

    boolean isIntegrity();

    long length();
}
