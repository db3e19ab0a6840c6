/*
 * Handles the end of a full-size tilt-shift render that processPhoto started. On success it
 * reloads the written temp file at the preview's maximum size, asks the request to save it, and
 * passes the bitmap to the editor. A failed save or render switches to the UI thread to hide
 * progress and show a toast.
 */
package unnamed;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.base.PGEditTools;

class ProcessListener implements DoneCallback {
    final TiltShiftEditor owner;
    final String path;
    final EditRequest request;
    final BackCallback callback;
    ProcessListener(TiltShiftEditor tiltShiftEditor, final String tmpFilePath, final EditRequest request, final BackCallback callback) {
        owner = tiltShiftEditor;
        this.path = tmpFilePath;
        this.request = request;
        this.callback = callback;
    }
    @Override
    public void onDone() {
        // The render has already written its output to the temp path, so the result is read back
        // from that file, scaled down to the preview's maximum size.
        Bitmap bitmap = PGEditTools.getBitmap(this.path, owner.previewSize.getMaxSize());
        if (request.saveResult(bitmap, this.path, null, null)) {
            owner.onBitmapProcessed(bitmap, callback);
        } else {
            owner.activity.runOnUiThread(new HideProgressFailRunnable(this));
        }
    }
    @Override
    public void onFailure() {
        owner.activity.runOnUiThread(new HideProgressErrorRunnable(this));
    }
}
