/*
 * Crop tool built on BaseEditor. It creates a PGEditCropView sized by the photo size manager, adds
 * it to the edit view's center layout and sets its aspect ratio through CropMenuClickListener. The
 * crop rectangle becomes a MakePhotoBean with a plain effect command. The cropped bitmap comes
 * back through showCroppedPhoto, which keeps the old bitmap and hands off to CropResultRunnable on
 * the UI thread. Leaving crop either finishes the activity in main mode, or removes the crop view
 * and restores the main menu.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.view.PGEditCropView;

public class CropEditor extends BaseEditor {
  PGEditCropView cropView;
  /**
   * Bitmap replaced by the last crop; CropResultRunnable recycles it and clears this field once
   * the new one is displayed.
   */
  Bitmap previousBitmap;
  /**
   * Menu item view currently selected; CropMenuClickListener updates it and uses it to deselect
   * and relabel the previous item.
   */
  View selectedMenuItem;
  private View.OnClickListener cropClickListener;

  @Override
  protected View.OnClickListener getCropMenuClickListener() {
    // Created on the first call and returned on every later call.
    if (this.cropClickListener == null) {
      this.cropClickListener = new CropMenuClickListener(this);
    }
    return this.cropClickListener;
  }

  @Override
  protected void showCroppedPhoto(Bitmap bitmap, BackCallback callback) {
    // The old bitmap is kept here until CropResultRunnable has displayed the new one and recycles
    // it.
    this.previousBitmap = this.bitmapManager.currentBitmap;
    this.bitmapManager.currentBitmap = bitmap;
    this.activity.runOnUiThread(new CropResultRunnable(this, callback));
  }

  @Override
  protected PGRendererMethod createRendererMethod() {
    return null;
  }

  @Override
  protected MakePhotoBean createMakePhotoBean() {
    MakePhotoBean makePhotoBean = new MakePhotoBean();
    makePhotoBean.setGpuCmd("Effect=Normal");
    RectF cropRectF = this.cropView.getCropRectF();
    // With no crop rectangle, no bean is returned; checkCropValid handles the same null case by
    // leaving crop.
    if (cropRectF == null) {
      return null;
    }
    makePhotoBean.setPGRect(new PGRect(cropRectF.left, cropRectF.top, cropRectF.right, cropRectF.bottom));
    return makePhotoBean;
  }

  @Override
  public void exitCrop() {
    resetCropState();
    // In main mode exiting finishes the activity; otherwise the crop view is removed and the main
    // menu comes back.
    if (EditModeHelper.MODE_MAIN == EditModeHelper.getEditMode(this.context)) {
      this.activity.finish();
    } else {
      this.editView.getCenterLayout().removeView(this.cropView);
      restoreMainMenu();
      showMainMenu();
    }
  }

  @Override
  public void onShow() {
  }

  @Override
  public void initCropView() {
    this.cropView = new PGEditCropView(this.context);
    this.cropView.setWidthHeight(this.photoSizeManager.getScreenWidth(), this.photoSizeManager.getScreenHeight(), this.photoSizeManager.getLayoutWidth(), this.photoSizeManager.getLayoutHeight(), this.photoSizeManager.getPhotoOffset());
    super.initCropView();
  }

  @Override
  protected void addCropViewToLayout() {
    this.editView.getCenterLayout().addView(this.cropView);
  }

  @Override
  protected boolean checkCropValid() {
    if (this.cropView.getCropRectF() == null) {
      exitCrop();
      return false;
    }
    return true;
  }

  @Override
  protected void selectFirstMenuItem() {
    super.selectFirstMenuItem();
    // A simulated click on the first item of the second row applies its ratio and makes it
    // selectedMenuItem, just as a user tap would.
    getCropMenuClickListener().onClick(this.editView.getSecondHorizontalLayout().getItemView(0));
  }

  @Override
  public void onCancelClick() {
    // Cancel is ignored while a progress indicator is showing.
    if (!this.editView.isInProgressing()) {
      exitCrop();
    }
  }

  @Override
  public void onEffectBackClick() {
    onCancelClick();
  }
}
