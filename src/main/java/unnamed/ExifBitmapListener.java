/*
 * Takes the bitmap rendered for a small image, writes it out as a JPEG and then reports onDone to
 * the DoneCallback. With EXIF bytes and a temporary path, the bitmap goes to the temporary file
 * first, and ExifWriter merges it with the EXIF bytes into the destination; for a media id above
 * -1, MediaStoreHelper then registers the result. Without EXIF, the bitmap is written straight to
 * the destination. The extras map carries the EXIF bytes and the Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import us.renbenix.edit.sdk.base.PGEditTools;

final class ExifBitmapListener implements BitmapCallback {
    final Map extras;
    final String srcPath;
    final String dstPath;
    final DoneCallback callback;
    final long mediaId;

    ExifBitmapListener(Map extras,String srcPath,String dstPath,DoneCallback callback,long id){
        this.extras = extras;
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.callback = callback;
        this.mediaId = id;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        // Both values are read before clear(); a second onBitmap call on this listener would find
        // neither and take the plain-write branch.
        byte[] exifBytes= (byte[]) extras.get("exif");
        Context context = (Context) extras.get("context");
        extras.clear();
        if (exifBytes != null && srcPath!= null) {
            PGEditTools.bitmapChangeJPGFile(bitmap, srcPath);

            try {
                ExifWriter.exifToJpegFile(srcPath, dstPath, exifBytes);

            } catch (IOException e) {
                e.printStackTrace();
                callback.onError();
                return;
            }


            // The && short-circuit reads context only when the media id is above -1, so a null
            // context is tolerated when the id is -1; the scanner broadcast is sent only when
            // insertImage returns null and the file exists.
            if (this.mediaId > -1 && MediaStoreHelper.insertImage(context.getContentResolver(),
                                                        dstPath,
                                                        this.mediaId,
                                                        "image/jpeg",
                                                        0,
                                                        new File(dstPath),
                                                        null) == null) {
                Intent localIntent1 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                File localFile = new File(dstPath);
                if (localFile.exists()) {
                    Uri localUri = Uri.fromFile(localFile);
                    localIntent1.setData(localUri);
                    context.sendBroadcast(localIntent1);
                }
            }
        } else {


            PGEditTools.bitmapChangeJPGFile(bitmap, dstPath);

        }
        this.callback.onDone();
    }

    @Override
    public final void onError() {
        this.callback.onError();
    }
}
