/*
 * Reads a whole stream into memory in chunks of up to 8192 bytes.
 */
package com.selrovel.protocol.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class IOUtils {

    private IOUtils() {
    }

    /**
     * All the stream's bytes; the stream is read to its end and closed.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        // The finally closes the stream even when a read throws, so the caller must not use the
        // stream afterwards.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The loop stops at end of stream. For example, 20000 bytes may arrive as reads of
            // 8192, 8192 and 3616 and give a 20000-byte array.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
