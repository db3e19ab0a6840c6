/*
 * Handles the controller's numbered messages on this handler's thread and turns results from
 * background loaders and savers into view updates. LoadPhotoRunnable sends 1 to 4, the next and
 * previous step loaders send 5, InitPhotoRunnable sends 6, and SavePhotoCallback sends 7 and 8; 9
 * is handled the same way as 1.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.controller.PGEditController;

public class EditHandler extends Handler {
  final PGEditController controller;

  public EditHandler(PGEditController pGEditController) {
    this.controller = pGEditController;
  }

  @Override
  public void dispatchMessage(Message message) {
    switch (message.what) {
      case 1:
        this.controller.mEditView.hideProgress();
        this.controller.mEditView.toastFailForSdCard(this.controller.mContext, PGEditTools.hasSD());
        break;
      case 2:
        this.controller.showFirstGLSurfaceView();
        this.controller.refreshStep();
        break;
      case 3:
        this.controller.showFirstImageViewPhoto();
        break;
      case 4:
        this.controller.mEditView.hideProgress();
        this.controller.mEditView.toastFirstFail(this.controller.mContext);
        break;
      case 5:
        // Swap in the step bitmap and release the one it replaces
        this.controller.mEditView.setImageViewPhoto((Bitmap) message.obj);
        this.controller.refreshStep();
        // currentBitmap must be non-null here; it is recycled only after the view already shows
        // the new bitmap and the field points to it.
        Bitmap bitmap = this.controller.mBitmapManager.currentBitmap;
        this.controller.mBitmapManager.currentBitmap = (Bitmap) message.obj;
        bitmap.recycle();
        message.obj = null;
        // Photo and layout sizes are recomputed from the new bitmap, because a step's bitmap need
        // not match the old one's dimensions.
        this.controller.mPhotoSizeManager.setPhotoSize(this.controller.mBitmapManager.currentBitmap.getWidth(), this.controller.mBitmapManager.currentBitmap.getHeight());
        this.controller.mEditView.setImageViewLayoutParam(this.controller.mPhotoSizeManager.getLayoutWidth(), this.controller.mPhotoSizeManager.getLayoutHeight());
        break;
      case 6:
        // With no menu tool open, or one that has exited, the first GL view is shown again;
        // otherwise the open tool is asked to show itself.
        if (this.controller.mCurrentMenuController == null || this.controller.mCurrentMenuController.isExited()) {
          this.controller.showFirstGLSurfaceView();
        } else {
          this.controller.mCurrentMenuController.onShow();
        }
        break;
      case 7:
        this.controller.savePhotoSuccessFinish(message);
        break;
      case 8:
        this.controller.mEditView.hideProgress();
        this.controller.mEditView.toastMakePhotoFail(this.controller.mContext);
        break;
      case 9:
        this.controller.mEditView.hideProgress();
        this.controller.mEditView.toastFailForSdCard(this.controller.mContext, PGEditTools.hasSD());
        break;
    }
  }
}
