/*
 * Confirm handler built on the controller: in main edit mode a confirm saves the photo, and in any
 * other mode it refreshes the edit step.
 */
package unnamed;

import us.renbenix.edit.sdk.base.controller.PGEditController;

public class BackClickCallback implements BackCallback {
  final PGEditController controller;

  public BackClickCallback(PGEditController pGEditController) {
    this.controller = pGEditController;
  }

  @Override
  public void onConfirmClick() {
    if (EditModeHelper.MODE_MAIN == EditModeHelper.getEditMode(this.controller.mContext)) {
      this.controller.onSavePhotoClick();
    } else {
      this.controller.refreshStep();
    }
  }
}
