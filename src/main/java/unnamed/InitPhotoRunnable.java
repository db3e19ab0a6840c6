/*
 * Starts photo initialization once: the first run sets hasInit before calling initPhoto. Every
 * later run sends message 6, so EditHandler reshows the open tool or the first view.
 */
package unnamed;

import us.renbenix.edit.sdk.base.controller.PGEditController;

public class InitPhotoRunnable implements Runnable {
  final PGEditController controller;

  public InitPhotoRunnable(PGEditController pGEditController) {
    this.controller = pGEditController;
  }

  @Override
  public void run() {
    if (!this.controller.hasInit) {
      this.controller.hasInit = true;
      this.controller.initPhoto();
    } else {
      this.controller.mHandler.sendEmptyMessage(6);
    }
  }
}
