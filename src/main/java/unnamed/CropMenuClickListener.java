/*
 * Applies the crop ratio for a tapped crop menu item and keeps a single selection in
 * CropEditor.selectedMenuItem. Each item view must implement IMenuItemView and carry a
 * PGEditCropMenuBean as its tag. Free and 1:1 items only set their mode. The four paired items
 * switch between a ratio and its flipped form, and swap the item's icon and name according to the
 * bean's flip flag.
 */
package unnamed;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.PGEditCropMenuBean;
import us.renbenix.edit.sdk.base.view.IMenuItemView;

class CropMenuClickListener implements View.OnClickListener {
  final CropEditor editor;

  CropMenuClickListener(CropEditor cropEditor) {
    this.editor = cropEditor;
  }

  @Override
  public void onClick(View view) {
    IMenuItemView iMenuItemView = (IMenuItemView) view;
    PGEditCropMenuBean pGEditCropMenuBean = (PGEditCropMenuBean) view.getTag();
    // The bean's effect picks the ratio; an effect matching no branch leaves the crop view
    // unchanged but still updates the selection below.
    if (pGEditCropMenuBean.getEffect() == CropType.cropFree) {
      this.editor.cropView.showCropFree();
    } else if (pGEditCropMenuBean.getEffect() == CropType.crop11) {
      this.editor.cropView.showCrop11();
    } else if (pGEditCropMenuBean.getEffect() == CropType.crop23) {
      // A second click on the selected item flips the ratio
      if (pGEditCropMenuBean.isFlip() || !view.isSelected()) {
        // Trace for a 2:3 item: the first tap, while unselected, shows 2:3 and clears flip. A
        // second tap finds it selected with flip false and shows 3:2. A third tap sees flip true
        // and returns to 2:3.
        this.editor.cropView.showCrop23();
        pGEditCropMenuBean.setFlip(false);
        iMenuItemView.setIcon(pGEditCropMenuBean.getIcon());
        iMenuItemView.setNameText(pGEditCropMenuBean.getName());
      } else {
        pGEditCropMenuBean.setFlip(true);
        this.editor.cropView.showCrop32();
        iMenuItemView.setIcon(pGEditCropMenuBean.getFlipIcon());
        iMenuItemView.setNameText(pGEditCropMenuBean.getFlipName());
      }
    } else if (pGEditCropMenuBean.getEffect() == CropType.crop34) {
      if (pGEditCropMenuBean.isFlip() || !view.isSelected()) {
        this.editor.cropView.showCrop34();
        pGEditCropMenuBean.setFlip(false);
        iMenuItemView.setIcon(pGEditCropMenuBean.getIcon());
        iMenuItemView.setNameText(pGEditCropMenuBean.getName());
      } else {
        pGEditCropMenuBean.setFlip(true);
        this.editor.cropView.showCrop43();
        iMenuItemView.setIcon(pGEditCropMenuBean.getFlipIcon());
        iMenuItemView.setNameText(pGEditCropMenuBean.getFlipName());
      }
    } else if (pGEditCropMenuBean.getEffect() == CropType.crop916) {
      if (pGEditCropMenuBean.isFlip() || !view.isSelected()) {
        this.editor.cropView.showCrop916();
        pGEditCropMenuBean.setFlip(false);
        iMenuItemView.setIcon(pGEditCropMenuBean.getIcon());
        iMenuItemView.setNameText(pGEditCropMenuBean.getName());
      } else {
        pGEditCropMenuBean.setFlip(true);
        this.editor.cropView.showCrop169();
        iMenuItemView.setIcon(pGEditCropMenuBean.getFlipIcon());
        iMenuItemView.setNameText(pGEditCropMenuBean.getFlipName());
      }
    } else if (pGEditCropMenuBean.getEffect() == CropType.crop618) {
      if (pGEditCropMenuBean.isFlip() || !view.isSelected()) {
        this.editor.cropView.showCrop618Vertical();
        pGEditCropMenuBean.setFlip(false);
        iMenuItemView.setIcon(pGEditCropMenuBean.getIcon());
        iMenuItemView.setNameText(pGEditCropMenuBean.getName());
      } else {
        pGEditCropMenuBean.setFlip(true);
        this.editor.cropView.showCrop618Horizontal();
        iMenuItemView.setIcon(pGEditCropMenuBean.getFlipIcon());
        iMenuItemView.setNameText(pGEditCropMenuBean.getFlipName());
      }
    }
    // Selection is updated only after the ratio branch, so the isSelected checks above see the
    // state from before this tap. The previous item gets its unflipped icon and name back, which
    // matches the unflipped ratio it shows when tapped again while unselected.
    if (view != this.editor.selectedMenuItem) {
      view.setSelected(true);
      if (this.editor.selectedMenuItem != null) {
        this.editor.selectedMenuItem.setSelected(false);
        IMenuItemView iMenuItemView2 = (IMenuItemView) this.editor.selectedMenuItem;
        PGEditCropMenuBean pGEditCropMenuBean2 = (PGEditCropMenuBean) this.editor.selectedMenuItem.getTag();
        iMenuItemView2.setIcon(pGEditCropMenuBean2.getIcon());
        iMenuItemView2.setNameText(pGEditCropMenuBean2.getName());
      }
      this.editor.selectedMenuItem = view;
    }
  }
}
