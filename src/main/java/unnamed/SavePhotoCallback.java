/*
 * Turns save results into EditHandler messages. Success sends 7, which ends in
 * savePhotoSuccessFinish. Failure sends 8, which hides progress and shows a failure toast.
 */
package unnamed;

import us.renbenix.edit.sdk.base.controller.PGEditController;

public class SavePhotoCallback implements DoneCallback {
  final PGEditController controller;

  public SavePhotoCallback(PGEditController pGEditController) {
    this.controller = pGEditController;
  }

  @Override
  public void onDone() {
    this.controller.mHandler.sendEmptyMessage(7);
  }

  @Override
  public void onSaveFail() {
    this.controller.mHandler.sendEmptyMessage(8);
  }
}
