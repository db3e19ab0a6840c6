/*
 * Static helpers for uploads. getMediaType sorts a file name by its extension into the kinds the
 * server takes. parseResponse turns the server's progress header and commit body into an
 * UpResponse.
 */
package com.selrovel.protocol.upload;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * File types and the upload server's answers. The up-resp header is "taskId;upIdx;upFrag"; a
 * commit's body holds "name=value" lines (uri, thumb, hd, media).
 */
public class UploadTools {

    private UploadTools() {
    }

    /**
     * The part after the last dot, lower case; null when there is none.
     */
    public static String getExtension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // A null name, a name without a dot, or a name ending in a dot gives null. "Photo.JPG"
        // gives "jpg", and "a.tar.gz" gives "gz".
        return dot < 0 || dot == fileName.length() - 1 ? null : fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * null for a type the server does not take.
     */
    public static MediaType getMediaType(String fileName) {
        String extension = getExtension(fileName);
        if (extension == null) {
            return null;
        }
        // The extension is already lower case, so case does not matter; anything unlisted, such as
        // "pdf", gives null.
        switch (extension) {
            case "jpg": case "jpeg": case "png": case "gif": case "webp": case "bmp":
                return MediaType.IMAGE;
            case "amr": case "aac": case "mp3": case "m4a": case "wav": case "ogg":
                return MediaType.AUDIO;
            case "mp4": case "3gp": case "mov":
                return MediaType.VIDEO;
            default:
                return null;
        }
    }

    public static UpResponse parseResponse(String header, byte[] body) {
        UpResponse response = new UpResponse();
        // A null header leaves the task, index and fragment size unset.
        if (header != null) {
            // For the header "t1;3;65536", taskId is "t1", upIdx is 3 and upFrag is 65536. Missing
            // parts leave 0, and a non-numeric part throws NumberFormatException.
            String[] parts = header.split(";");
            response.taskId = parts[0];
            response.upIdx = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            response.upFrag = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        }
        if (body != null && body.length > 0) {
            String text;
            try {
                // UTF-8 is always supported, so the catch cannot run.
                text = new String(body, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            for (String line : text.split("\n")) {
                // Lines without '=' are skipped. The value is everything after the first '=', so
                // "uri=a=b" gives "a=b".
                int equals = line.indexOf('=');
                if (equals < 0) {
                    continue;
                }
                String name = line.substring(0, equals);
                String value = line.substring(equals + 1);
                // Unknown names are ignored, and a repeated name keeps its last value.
                if ("uri".equals(name)) {
                    response.url1 = value;
                } else if ("thumb".equals(name)) {
                    response.url2 = value;
                } else if ("hd".equals(name)) {
                    response.hd = value;
                } else if ("media".equals(name)) {
                    response.mediaId = value;
                }
            }
        }
        return response;
    }
}
