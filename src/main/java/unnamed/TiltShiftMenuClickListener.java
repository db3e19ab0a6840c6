/*
 * Switches the tilt-shift effect when a menu item is tapped, writing straight into the
 * TiltShiftEditor's fields. It reads the tapped bean from the view's tag and records its strength.
 * It also records its position for the round and line effects. It then clears the render bean's
 * parameters and sets its preview command. Round and line attach the editor's drag listener and
 * set up the overlay's shape, while none refreshes the preview and detaches that listener. Each of
 * the three known effects then moves the underline from the old item to the tapped one.
 */
package unnamed;

import android.view.View;

import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.view.IMenuItemView;

/**
 * Each menu item view must be an IMenuItemView tagged with a PGEditTiltShiftMenuBean.
 */
class TiltShiftMenuClickListener implements View.OnClickListener {
    final TiltShiftEditor owner;
    TiltShiftMenuClickListener(TiltShiftEditor tiltShiftEditor) {
        owner = tiltShiftEditor;
    }
    @Override
    public void onClick(View v) {
        // A showing compare image is hidden first, so it does not cover the newly chosen effect.
        if (owner.editView.getCompareGLSurfaceView().getImageView().getVisibility() == View.VISIBLE) {
            owner.editView.getCompareGLSurfaceView().hideCompareView();
        }
        // Recorded before currentBean changes, so cancel can return to the previous effect.
        owner.lastEffect = owner.currentBean.getEffect();
        // A tag of another type throws ClassCastException here; a missing tag leaves currentBean
        // null, and the next line then fails.
        owner.currentBean = (PGEditTiltShiftMenuBean) v.getTag();
        // Strength snapshot for cancel to restore.
        owner.strongValue = owner.currentBean.getStrongValue();
        owner.strongTag = owner.currentBean.getStrongTag();
        // Drops the previous effect's params and sets the new effect's preview command. An unknown
        // effect gets only this.
        owner.makePhotoBean.clearAllParams();
        owner.makePhotoBean.setGpuCmd(owner.currentBean.getPreGpuCmd());
        if (owner.currentBean.getEffect() == TiltShiftEffect.round) {
            // Position snapshot for cancel to restore.
            owner.circleX = owner.currentBean.getCenterX();
            owner.circleY = owner.currentBean.getCenterY();
            owner.insideRadius = owner.currentBean.getInsideCircleR();
            owner.outsideRadius = owner.currentBean.getOutsideCircleR();
            owner.tiltShiftView.setTilfShiftViewListener(owner.tiltListener);
            // The array order is centre x, centre y, inner radius, outer radius, read from the
            // bean rather than from the fields just set.
            owner.tiltShiftView.initCircleTiltShift(
                    new float[]{owner.currentBean.getCenterX(), owner.currentBean.getCenterY(),
                            owner.currentBean.getInsideCircleR(), owner.currentBean.getOutsideCircleR()});
            // Selection moves on click; confirm repeats the same swap.
            if (owner.currentMenuItem != null) {
                owner.currentMenuItem.hideDownLine();
                owner.currentMenuItem.setValue(null);
            }
            owner.pendingMenuItem = (IMenuItemView) v;
            owner.pendingMenuItem.showDownLine();
            owner.currentMenuItem = owner.pendingMenuItem;
        } else if (owner.currentBean.getEffect() == TiltShiftEffect.none) {
            // The preview is refreshed before the listener is detached, using the params just
            // cleared and only the preview command set.
            owner.refreshPreview();
            // Detaching the listener stops drags from changing params while no effect is chosen.
            if (owner.tiltShiftView != null) {
                owner.tiltShiftView.setTilfShiftViewListener(null);
            }
            if (owner.currentMenuItem != null) {
                owner.currentMenuItem.hideDownLine();
                owner.currentMenuItem.setValue(null);
            }
            owner.pendingMenuItem = (IMenuItemView) v;
            owner.pendingMenuItem.showDownLine();
            owner.currentMenuItem = owner.pendingMenuItem;
        } else if (owner.currentBean.getEffect() == TiltShiftEffect.line) {
            // The line's point, angle, width and progress are recorded here, as the round case
            // records its circle.
            owner.lineX = owner.currentBean.getParam1X();
            owner.lineY = owner.currentBean.getParam1Y();
            owner.lineDegree = owner.currentBean.getParam2Degree();
            owner.lineWidth = owner.currentBean.getParam2Width();
            owner.lineProgress = owner.currentBean.getParam2Progress();
            owner.tiltShiftView.setTilfShiftViewListener(owner.tiltListener);
            // Two arrays: the point as x, y, and the band as degree, width, progress.
            owner.tiltShiftView.initLineTiltShift(
                    new float[]{owner.currentBean.getParam1X(),
                            owner.currentBean.getParam1Y()}, new float[]{
                    owner.currentBean.getParam2Degree(),
                    owner.currentBean.getParam2Width(), owner.currentBean.getParam2Progress()});
            if (owner.currentMenuItem != null) {
                owner.currentMenuItem.hideDownLine();
                owner.currentMenuItem.setValue(null);
            }
            owner.pendingMenuItem = (IMenuItemView) v;
            owner.pendingMenuItem.showDownLine();
            owner.currentMenuItem = owner.pendingMenuItem;
        }
    }
}
