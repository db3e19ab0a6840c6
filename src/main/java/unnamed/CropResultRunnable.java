/*
 * Finishes a crop on the UI thread. It resizes and shows CropEditor's new current bitmap in the
 * compare view and recycles the bitmap it replaced. It then leaves crop mode if still in it, hides
 * progress and notifies the callback last.
 */
package unnamed;

class CropResultRunnable implements Runnable {
  final CropEditor editor;
  final BackCallback callback;

  CropResultRunnable(CropEditor cropEditor, BackCallback backCallback) {
    this.editor = cropEditor;
    this.callback = backCallback;
  }

  @Override
  public void run() {
    // Layout sizes are recomputed from the cropped bitmap before they are read for the image view.
    this.editor.photoSizeManager.setPhotoSize(this.editor.bitmapManager.currentBitmap.getWidth(), this.editor.bitmapManager.currentBitmap.getHeight());
    this.editor.editView.getCompareGLSurfaceView().setImageViewLayoutParam(this.editor.photoSizeManager.getLayoutWidth(), this.editor.photoSizeManager.getLayoutHeight());
    this.editor.editView.getCompareGLSurfaceView().setImageViewPhoto(this.editor.bitmapManager.currentBitmap);
    // previousBitmap must be the one set by showCroppedPhoto; it is recycled only after the new
    // bitmap has been handed to the view.
    this.editor.previousBitmap.recycle();
    this.editor.previousBitmap = null;
    if (EditModeHelper.MODE_CROP == EditModeHelper.getEditMode(this.editor.context)) {
      this.editor.exitCrop();
    }
    this.editor.editView.hideProgress();
    this.callback.onConfirmClick();
  }
}
