/*
 * Runs on the looper of the thread that built it and drives a two-stage preview. Message 1 shows a
 * quick bitmap, stores the effect values on the editor and starts the full render. Message 2 fades
 * the quick preview away. The render callback created here sends message 2 back through the
 * editor's previewHandler when rendering ends.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.Map;

/**
 * Overrides dispatchMessage, so a Handler.Callback or handleMessage would be bypassed. Default
 * constructor binds to the creating thread's looper.
 */
class TiltShiftPreviewHandler extends Handler {
    final TiltShiftEditor owner;
    TiltShiftPreviewHandler(TiltShiftEditor tiltShiftEditor) {
        super();
        owner = tiltShiftEditor;
    }
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            // Same as MSG_RENDER_DONE. A missing "bitmap" key gives a null preview.
            case 1:
                // show the quick preview bitmap, then render the full effect
                Map<String, Object> bean = (Map<String, Object>) msg.obj;
                Bitmap bitmap = (Bitmap) bean.get("bitmap");
                msg.obj = null;
                owner.setPreviewBitmap(bitmap);
                owner.previewImage.setVisibility(View.VISIBLE);
                owner.currentValues = (float[][])bean.get("values");
                // Start time lets TiltShiftRenderCallback keep the quick preview up for at least 400 ms.
                final long time = System.currentTimeMillis();
                owner.applyEffect(owner.currentValues, new TiltShiftRenderCallback(this, time));
                break;
            // Same as MSG_HIDE_PREVIEW: a 200 ms fade, then the view is hidden.
            case 2:
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(200L);
                owner.previewImage.startAnimation(animation);
                owner.previewImage.setVisibility(View.GONE);
                break;
        }
    }
}
