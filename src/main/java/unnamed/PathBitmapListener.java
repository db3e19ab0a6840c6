/*
 * Writes the bitmap rendered for a small tilt-shift image as a JPEG at the fixed path, then
 * reports onDone; errors go straight to the DoneCallback.
 */
package unnamed;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.base.PGEditTools;

final class PathBitmapListener implements BitmapCallback {
    final String path;
    final DoneCallback callback;

    PathBitmapListener(String path,DoneCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        PGEditTools.bitmapChangeJPGFile(bitmap, this.path);

        this.callback.onDone();
    }

    @Override
    public final void onError() {
        this.callback.onError();
    }
}
