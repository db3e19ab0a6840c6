// Stand-in for the media-id helper of the protocol client: the ids it reads are those the upload
// stand-in (shz.im.UploadServer) gives ("@" and the file's id), served over http by that stand-in.
package com.selrovel.protocol.media;

import com.selrovel.protocol.upload.MediaType;
import com.selrovel.protocol.upload.UploadTools;

import shz.im.UploadServer;

public class MediaIdManager {

    private MediaIdManager() {
    }

    /** Images and audio clips are kept under media ids. */
    public static boolean isTypeSupported(String path) {
        MediaType type = UploadTools.getMediaType(path);
        return type == MediaType.IMAGE || type == MediaType.AUDIO;
    }

    /** The url of a media id; a url passes unchanged. */
    public static String transferToHttpUrl(String mediaId) throws MediaIdEncodingException {
        if (mediaId != null && (mediaId.startsWith("http://") || mediaId.startsWith("https://"))) {
            return mediaId;
        }
        if (mediaId == null || !mediaId.startsWith("@") || mediaId.length() < 2) {
            throw new MediaIdEncodingException("not a media id: " + mediaId);
        }
        return UploadServer.get().urlOf(mediaId.substring(1));
    }
}
