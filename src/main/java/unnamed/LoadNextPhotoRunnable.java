/*
 * Decodes the photo file of the next step and sends it as message 5, which EditHandler displays
 * and swaps into currentBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import us.renbenix.edit.sdk.base.controller.PGEditController;

public class LoadNextPhotoRunnable implements Runnable {
  final PGEditController controller;

  public LoadNextPhotoRunnable(PGEditController pGEditController) {
    this.controller = pGEditController;
  }

  @Override
  public void run() {
    // Locking on the controller keeps this and LoadPreviousPhotoRunnable from moving the step
    // position at the same time; with no next step, nothing is sent.
    synchronized (this.controller) {
      PhotoStep photoStep = this.controller.mStepManager.getNextStep();
      if (photoStep != null) {
        Bitmap decodeFile = BitmapFactory.decodeFile(photoStep.getPath());
        this.controller.mHandler.obtainMessage(5, decodeFile).sendToTarget();
      }
    }
  }
}
