/*
 * Byte-array stream that reports no mark support and ignores mark but still rewinds to the start
 * on reset; it also holds the entity that created it.
 */
package com.alibaba.wukong.im;

import java.io.ByteArrayInputStream;

class NonMarkingByteStream extends ByteArrayInputStream {

    final StreamCacheEntity owner;

    NonMarkingByteStream(StreamCacheEntity owner, byte[] b) {
        super(b);
        this.owner = owner;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public synchronized void mark(int readlimit) {
    }

}
