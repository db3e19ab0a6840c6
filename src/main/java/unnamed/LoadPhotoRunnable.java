/*
 * Loads the photo at the controller's path, capped at the max photo size, and saves it as the
 * first step. On success it keeps the bitmap as currentBitmap and makes a mutable ARGB_8888 copy
 * as renderBitmap, then sends 3 and then 2. A failed step save sends 1, and a null bitmap sends 4.
 */
package unnamed;

import android.graphics.Bitmap;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.controller.PGEditController;

public class LoadPhotoRunnable implements Runnable {
  final PGEditController controller;

  public LoadPhotoRunnable(PGEditController pGEditController) {
    this.controller = pGEditController;
  }

  @Override
  public void run() {
    // A null path does nothing and sends no message.
    if (this.controller.mPhotoPath != null) {
      Bitmap bitmap = PGEditTools.getBitmap(this.controller.mPhotoPath, this.controller.mPhotoSizeManager.getMaxPhotoSize());
      // saveFirstStep runs before the null check, so its failure is reported as 1 even when the
      // bitmap is null.
      if (!this.controller.mStepManager.saveFirstStep(bitmap, this.controller.mPhotoPath)) {
        this.controller.mHandler.sendEmptyMessage(1);
      } else if (bitmap != null) {
        this.controller.mBitmapManager.currentBitmap = bitmap;
        this.controller.mBitmapManager.renderBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.controller.mHandler.sendEmptyMessage(3);
        this.controller.mHandler.obtainMessage(2, this.controller.mBitmapManager.renderBitmap).sendToTarget();
      } else {
        this.controller.mHandler.sendEmptyMessage(4);
      }
    }
  }
}
