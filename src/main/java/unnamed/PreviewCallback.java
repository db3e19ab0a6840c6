/*
 * Passes session render results to the panel's handler: each bitmap goes out as message 1, so
 * PreviewHandler applies it on the handler's thread. onFinished does nothing.
 */
package unnamed;

import android.graphics.Bitmap;

class PreviewCallback implements BitmapCallback {
    final FilterEffectPanel panel;

    PreviewCallback(FilterEffectPanel effectPanel) {
        panel = effectPanel;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        panel.previewHandler.obtainMessage(1, bitmap).sendToTarget();
    }

    @Override
    public void onFinished() {

    }
}
