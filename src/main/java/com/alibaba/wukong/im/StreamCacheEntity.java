/*
 * Holds cache data as a stream, together with a description, a size and an integrity flag for the
 * cache.
 */
package com.alibaba.wukong.im;

import com.alibaba.doraemon.cache.CacheEntity;

import java.io.InputStream;

public class StreamCacheEntity implements CacheEntity {

    private boolean integrity;
    private InputStream data;
    private long size;
    private byte[] description;

    public StreamCacheEntity(byte[] data, byte[] description) {
        // Array data is wrapped in a non-marking stream, counted as complete and sized from the
        // array length; a null array throws NullPointerException.
        this.data = new NonMarkingByteStream(this, data);
        this.description = description;
        this.integrity = true;
        this.size = data.length;
    }

    public StreamCacheEntity(InputStream stream, byte[] description, long length, boolean integrity) {
        // Stream data keeps the length and integrity flag exactly as the caller supplies them.
        this.data = stream;
        this.description = description;
        this.size = length;
        this.integrity = integrity;
    }

    @Override
    public InputStream getCacheData() {
        return data;
    }

    @Override
    public byte[] getCacheDescription() {
        return description;
    }

    @Override
    public boolean isIntegrity() {
        return this.integrity;
    }

    @Override
    public long length() {
        return size;
    }
}
