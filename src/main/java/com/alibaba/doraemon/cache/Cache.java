/*
 * Stores each key in its own file, named by the MD5 of the key in hex. A file holds a four-byte
 * description length, then the description bytes, then the data up to the end of the file. read
 * parses this layout into a StreamCacheEntity and write lays it out. All public methods lock the
 * cache, so a read never overlaps a write.
 */
package com.alibaba.doraemon.cache;

import com.alibaba.wukong.im.StreamCacheEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A small disk cache: each key's data and description in one file of the cache directory.
 */
public class Cache {

    /**
     * Not final, because setCacheDir can move the cache; entries left in the old directory are
     * then no longer found.
     */
    private File dir;

    public Cache(File dir) {
        this.dir = dir;
    }

    public synchronized void setCacheDir(String path) {
        dir = new File(path);
    }

    /**
     * null when the key has no entry or its file can't be read.
     */
    public synchronized CacheEntity read(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The length comes first; a length of 0 means there is no description.
            byte[] description = new byte[in.readInt()];
            in.readFully(description);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Reads to the end of the file, because everything after the description is data.
            while ((read = in.read(buffer)) > 0) {
                data.write(buffer, 0, read);
            }
            // An empty description reads back as null, just as a null description passed to write
            // does.
            return new StreamCacheEntity(data.toByteArray(), description.length == 0 ? null : description);
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean write(String key, byte[] data, byte[] description) {
        dir.mkdirs();
        // FileOutputStream truncates the file, so writing a key again replaces its whole entry.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeInt(description == null ? 0 : description.length);
            if (description != null) {
                out.write(description);
            }
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized boolean remove(String key) {
        // false when the key had no file to delete.
        return fileOf(key).delete();
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // %032x pads to 32 hex digits, so a digest that starts with zero bytes still gives a
            // 32-character name.
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
