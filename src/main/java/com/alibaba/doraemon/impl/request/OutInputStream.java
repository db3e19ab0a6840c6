/*
 * Wraps an InputStream together with a declared length so request bodies can be read, read whole
 * as bytes, and rewound. Each stream method forwards to mInputStream, and toBytes reads everything
 * between mark and reset so the stream can be read again afterwards. Static factories build
 * instances from a byte array, an arbitrary stream (buffered when it cannot mark), a disk cache
 * entry or a local file, and return null when there is nothing to open. The disk-cache and file
 * subclasses rewind by reopening their source on reset instead of relying on mark.
 */
package com.alibaba.doraemon.impl.request;

import android.text.TextUtils;

import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.wukong.im.DiskCache;
import com.alibaba.wukong.im.SdkInitializer;
import com.alibaba.wukong.im.NetworkManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class OutInputStream extends RequestInputStream implements Cloneable {
    /**
     * Chunk size used by toBytes and buffer size for the disk-cache and file streams.
     */
    public static final int MAX_BUFFER_STREAM_SIZE = 1024;
    public static final int MaxBufferedSize = 8192;
    /**
     * Target of every forwarded stream call; it is null until a constructor or a subclass opener
     * sets it, and forwarded calls made while it is null throw NullPointerException.
     */
    protected InputStream mInputStream = null;
    /**
     * Expected byte count reported by length(); it also sizes the output in toBytes and serves as
     * the mark limit, and it is 0 when a subclass could not open its source.
     */
    protected int mLength;

    /**
     * 该构造方法,为OutInputStream的子类使用
     */
    protected OutInputStream() {
        // Starts with no stream and zero length so subclasses can open their own source after this
        // constructor returns.
        this(null, 0);
    }

    /**
     * 该构造方法,基于InputStream,供创建OutputStream，以及提供给OutInputStream的子类进行扩展
     */
    protected OutInputStream(final InputStream inputStream, final int length) {
        this.mInputStream = inputStream;
        this.mLength = length;
    }

    @Override
    public int length() {
        return mLength;
    }

    @Override
    public int read() throws IOException {
        return mInputStream.read();
    }

    @Override
    public int available() throws IOException {
        return mInputStream.available();
    }

    @Override
    public void close() throws IOException {
        mInputStream.close();
    }

    @Override
    public void mark(final int readLimit) {
        mInputStream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return mInputStream.markSupported();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return mInputStream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return mInputStream.read(buffer, byteOffset, byteCount);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public synchronized void reset() throws IOException {
        mInputStream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return mInputStream.skip(byteCount);
    }

    /**
     * 读取全部内容后通过reset恢复读取位置
     */
    @Override
    public byte[] toBytes() {
        // out is sized from mLength; for example, with mLength 3000 and 1024-byte chunks, reads
        // return 1024, 1024 and 952 bytes before read returns -1.
        final SdkInitializer out = new SdkInitializer((int) mLength);
        byte[] buffer = null;
        try {
            // The mark limit equals mLength so a mark-capable delegate can still be rewound after
            // that many bytes are read; the disk-cache and file subclasses reopen their source on
            // reset instead.
            mark(mLength);
            buffer = ByteArrayPool.getBuf(MAX_BUFFER_STREAM_SIZE);
            int count;
            while ((count = read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The finally block runs before this value is returned, so the pooled buffer is handed
            // back and the read position is restored on success as well.
            return out.toByteArray();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            ByteArrayPool.returnBuf(buffer);
            try {
                reset();
                out.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException while reading, so callers get null rather than partial
        // data.
        return null;
    }

    public static OutInputStream fromBytes(final byte[] content) {
        OutInputStream outputStream = null;
        // A null or empty array gives a null result rather than an empty stream.
        if (content != null && content.length > 0) {
            final InputStream inputStream = new ByteArrayInputStream(content);
            outputStream = new OutInputStream(inputStream, content.length);
        }
        return outputStream;
    }

    public static OutInputStream fromInputStream(final InputStream inputStream, final long length) {
        OutInputStream outputStream = null;
        if (inputStream != null) {
            // Wrapping in a BufferedInputStream sized to length lets toBytes mark and reset a
            // stream that cannot do so itself.
            if (!(inputStream.markSupported())) {
                // 该Stream不支持mark&reset
                outputStream = new OutInputStream(new BufferedInputStream(inputStream, (int) length), (int) length);
            } else {
                outputStream = new OutInputStream(inputStream, (int) length);
            }
        }
        return outputStream;
    }

    public static OutInputStream fromDiskLurCache(String name) {
        OutInputStream outputStream = null;
        if (!TextUtils.isEmpty(name)) {
            outputStream = new DiskCacheInputStream(name);
            // The constructor swallows IOExceptions and leaves mInputStream null when the cache or
            // the entry is missing, so a null delegate means the entry could not be opened.
            if (outputStream.mInputStream == null) {
                outputStream = null;
            }
        }
        return outputStream;
    }

    public static OutInputStream fromLocalFile(String path) {
        OutInputStream outputStream = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                outputStream = new LocalFileInputStream(file);
                // openFile can throw before the delegate is assigned, for example when the file
                // cannot be opened after the exists check, which leaves it null.
                if (outputStream.mInputStream == null) {
                    outputStream = null;
                }
            }
        }
        return outputStream;
    }

    /**
     * Reads a named disk cache entry and takes both its length and its data from index 0 of that
     * entry.
     */
    static class DiskCacheInputStream extends OutInputStream implements Cloneable {
        private final String name;

        public DiskCacheInputStream(String name) {
            this.name = name;
            try {
                openCacheStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 重新打开缓存数据流
         */
        @Override
        public synchronized void reset() throws IOException {
            // Reopening restarts at the first byte whatever was marked, and it refreshes mLength
            // from the entry.
            openCacheStream();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Builds a new buffered stream over the same entry, independent of this object's
            // position, or returns null when the cache or the entry is unavailable or opening it
            // fails.
            InputStream inputStream = null;
            DiskCache mDiskCache = NetworkManager.getInstance(null).getDiskCache();
            if (mDiskCache != null) {
                try {
                    final DiskCache.Entry entry = mDiskCache.getEntry(name);
                    if (entry != null) {
                        inputStream = new BufferedInputStream(entry.getInputStream(0), OutInputStream.MAX_BUFFER_STREAM_SIZE);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return inputStream;
        }

        private void openCacheStream() throws IOException {
            // Closing the previous delegate first keeps repeated resets from leaving streams open;
            // the length stays 0 until a new entry is found.
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
                mLength = 0;
            }
            DiskCache mDiskCache = NetworkManager.getInstance(null).getDiskCache();
            if (mDiskCache != null) {
                final DiskCache.Entry entry = mDiskCache.getEntry(name);
                if (entry != null) {
                    mLength = (int) entry.getLength(0);
                    mInputStream = new BufferedInputStream(entry.getInputStream(0), OutInputStream.MAX_BUFFER_STREAM_SIZE);
                }
            }
        }
    }

    /**
     * Reads a local file and keeps the raw FileInputStream next to its buffered wrapper so both
     * can be closed.
     */
    static class LocalFileInputStream extends OutInputStream implements Cloneable {
        private final File file;
        private FileInputStream fileStream;

        public LocalFileInputStream(File file) {
            this.file = file;
            fileStream = null;
            try {
                openFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 重新打开本地文件
         */
        @Override
        public synchronized void reset() throws IOException {
            openFile();
        }

        @Override
        public void close() throws IOException {
            // The buffered wrapper is closed first, then the file stream underneath it.
            mInputStream.close();
            fileStream.close();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Returns a fresh buffered stream that starts at the beginning of the file, or null
            // when the file cannot be opened.
            InputStream inputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(file), OutInputStream.MAX_BUFFER_STREAM_SIZE);
            } catch (FileNotFoundException e) {
            }
            return inputStream;
        }

        private void openFile() throws IOException {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
                mLength = 0;
            }
            if (fileStream != null) {
                fileStream.close();
            }
            // The length is read from the file on each open, so a file whose size changed between
            // resets reports its new size, cast to int.
            mLength = (int) file.length();
            fileStream = new FileInputStream(file);
            mInputStream = new BufferedInputStream(fileStream, OutInputStream.MAX_BUFFER_STREAM_SIZE);
        }
    }
}
