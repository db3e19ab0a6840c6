/*
 * Singleton that keeps upload state in the app's shared cache: finished results under a file key
 * and resumable upload state under that key prefixed with "breakpoint:". computeFileKey derives
 * the key from the file's content plus a caller key, so the same file uploaded again maps to the
 * same entries. Each read and write fetches the cache artifact anew and does nothing for an empty
 * key or value.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.protocol.util.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class UploadCache {

    private UploadCache() {
    }

    /**
     * The holder class creates the instance on first use, and JVM class initialization makes that
     * thread-safe.
     */
    public static UploadCache getInstance() {
        return Holder.instance;
    }

    /**
     * Returns null when the key is empty, nothing is cached, the data is empty or the read fails.
     * Bytes are decoded with the platform default charset, as writeCachedText encodes them.
     */
    public String readCachedText(String key) {
        String dmd5 = null;

        if (!TextUtils.isEmpty(key)) {
            Cache cache = (Cache) Doraemon.getArtifact("CACHE");

            CacheEntity cacheEntity = cache.read(key);
            if (cacheEntity != null) {
                InputStream inputStream = cacheEntity.getCacheData();
                if (inputStream != null) {
                    try {
                        byte[] bytes = IOUtils.toByteArray(inputStream);
                        if (bytes != null && bytes.length > 0) {
                            dmd5 = new String(bytes);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return dmd5;

    }

    public void writeCachedText(String key, String dmd5) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(dmd5)) {
            Cache cache = (Cache) Doraemon.getArtifact("CACHE");
            cache.write(key, dmd5.getBytes(), null);
        }
    }

    /**
     * Returns null for a null, unreadable or empty file, or on a read error.
     */
    public String computeFileKey(File file, String wkey) {
        if (file == null || !file.canRead()) {
            return null;
        }

        String result = null;
        BufferedReader br = null;

        // The single-pass do-while lets the empty-file case break out to the one return.
        do {
            final long len = file.length();
            if (len <= 0) {
                break;
            }

            char[] buf = null;
            try {
                final int size = 10 * 1024;

                // Files within three blocks are read whole; larger ones are sampled as three
                // 10,240-char blocks from the start, middle and end. For len 100,000 the first
                // read fills 10,240, the skip is 50,000 - 5,120 - 10,240 = 34,640, the middle read
                // ends at 55,120, and the last skip is 100,000 - 10,240 - 55,120 = 34,640.
                if (len <= size * 3) {
                    buf = new char[(int) len];
                    br = new BufferedReader(new FileReader(file));
                    br.read(buf, 0, buf.length);
                } else {
                    buf = new char[size * 3];
                    br = new BufferedReader(new FileReader(file));

                    long read = 0;

                    // first 10K
                    read += br.read(buf, 0, size);
                    // second 10K
                    read += br.skip(Math.max(0, len / 2 - size / 2 - read));
                    read += br.read(buf, size, size);
                    // third 10K
                    br.skip(Math.max(0, len - size - read));
                    br.read(buf, size * 2, size);
                }

                if (buf != null) {
                    StringBuilder builder = new StringBuilder();
                    // The prefix and wkey are hashed together with the samples, so one file under
                    // different wkeys yields different keys.
                    builder.append("localmatch:");
                    if (!TextUtils.isEmpty(wkey)) {
                        builder.append(wkey);

                    }
                    builder.append(buf);

                    result = Utils.md5(builder.toString());

                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            break;
        } while (false);

        return result;
    }

    public String readBreakpoint(String key) {
        String commitString = null;

        if (!TextUtils.isEmpty(key)) {
            Cache cache = (Cache) Doraemon.getArtifact("CACHE");

            CacheEntity cacheEntity = cache.read("breakpoint:" + key);
            if (cacheEntity != null) {
                InputStream inputStream = cacheEntity.getCacheData();
                if (inputStream != null) {
                    try {
                        byte[] bytes = IOUtils.toByteArray(inputStream);
                        if (bytes != null && bytes.length > 0) {
                            // Breakpoints use UTF-8 both ways, unlike the result text.
                            commitString = new String(bytes, "utf-8");

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return commitString;
    }

    public void writeBreakpoint(String key, String commitString) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(commitString)) {
            Cache cache = (Cache) Doraemon.getArtifact("CACHE");

            try {
                cache.write("breakpoint:" + key, commitString.getBytes("utf-8"), null);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean removeBreakpoint(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        Cache cache = (Cache) Doraemon.getArtifact("CACHE");
        // Returns the cache's own answer; an empty key gives false without touching the cache.
        return cache.remove("breakpoint:" + key);

    }

    static class Holder {
        private static UploadCache instance = new UploadCache();
    }
}
