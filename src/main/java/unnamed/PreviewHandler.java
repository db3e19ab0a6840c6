/*
 * Applies rendered filter previews on the panel's handler thread. For message 1 it reports the end
 * of the selection and puts the bitmap into the overlay. It then recycles the bitmap the overlay
 * showed before and applies the effect's saved opacity again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {
    final FilterEffectPanel panel;

    PreviewHandler(FilterEffectPanel effectPanel) {
        panel = effectPanel;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == 1) {
            if(panel.panelCallback != null) {
                panel.panelCallback.onSelectionEnd();
            }
            Bitmap bitmap = (Bitmap) msg.obj;
            // The message's reference is dropped once the bitmap has been taken out.
            msg.obj = null;
            if(panel.previewImageView != null) {
                Drawable d = panel.previewImageView.getDrawable();
                // The new bitmap is set before the old one is recycled, so the view never draws a
                // recycled bitmap.
                panel.previewImageView.setImageBitmap(bitmap);
                if(d instanceof BitmapDrawable) {
                    Bitmap b = ((BitmapDrawable) d).getBitmap();
                    if(b != null) {
                        b.recycle();
                    }
                }
                // The saved opacity becomes the overlay alpha; a stored 60 gives 0.6, and an
                // effect with nothing saved gives 1.0.
                panel.seekBarView.setAlphaForImageView(panel.previewImageView, EffectOpacityStore.getInstance().getOpacity(panel.selectedEffect.eft_key, 100) / 100f);
            }
        }
    }
}
