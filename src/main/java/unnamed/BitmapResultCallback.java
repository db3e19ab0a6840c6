/*
 * Carries one finished preview render from TiltShiftListener.stop to the editor's preview handler
 * on message 1.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Packs the result under "bitmap" and "values", the keys TiltShiftPreviewHandler reads.
 */
class BitmapResultCallback implements BitmapCallback {
    final TiltShiftListener owner;
    final float[][] values;
    BitmapResultCallback(TiltShiftListener tiltShiftListener, float[][] value) {
        owner = tiltShiftListener;
        values = value;
    }
    /**
     * Packs the bitmap together with the values it was rendered from, so the handler gets both in
     * one message.
     */
    @Override
    public void onBitmap(Bitmap bitmap) {
        HashMap<String,Object> bean = new HashMap<String,Object>();
        bean.put("bitmap", bitmap);
        bean.put("values",values);
        owner.owner.previewHandler.obtainMessage(1, bean).sendToTarget();
    }
    /**
     * A failed render posts no message, so the handler gets nothing for that drag.
     */
    @Override
    public void onError() {
    }
}
