/*
 * Edits slider-driven effects, one menu item at a time. currentMenu and currentBean describe the
 * effect being adjusted, and frameSession feeds the bitmap, size and bean to the GL renderer for
 * the live preview. Seek bar moves update currentBean. Confirm stores the menu's command and
 * params in the appliedBeans slot for its index, and cancel restores currentValue. buildBean joins
 * all filled slots into one bean for the final render, and applyBitmap passes the result to
 * ApplyResultRunnable on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collection;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditLightzoneMenuBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;

public class SeekEffectEditor extends BaseEditor implements IPGEditSeekBarViewListener{

    /**
     * Null until a menu item is chosen; refreshEditor checks this before using it.
     */
    PGEditLightzoneMenuBean currentMenu;
    IMenuItemView currentItem;

    // GPU commands used by the enhance and skin effects
    String activeGpuCmd;
    String defaultGpuCmd;

    /**
     * Value restored by onCancelBtnClick when the seek bar is cancelled.
     */
    float currentValue;
    MakePhotoBean currentBean;
    /**
     * One slot per menu index, so valid indices are 0 to 5; a null slot means that effect is at
     * its default and takes no part in the final bean.
     */
    MakePhotoBean[] appliedBeans = new MakePhotoBean[6];

    private GlRenderer renderer;
    /**
     * Shared with CommandResultCallback, which replaces its bean and bitmap after a command
     * render.
     */
    FrameSession frameSession = new FrameSession();
    final IPGEditSeekBarView seekBar;

    Bitmap previousBitmap;
    private ImageView compareImage;
    private View.OnClickListener clickListener;

    public SeekEffectEditor(Activity activity, IPGEditView editView) {
        super();
        renderer = new GlRenderer();
        // The session is registered once here, so later setBean and setBitmap calls reach the same
        // renderer.
        renderer.addSession(frameSession);

        this.currentBean = new MakePhotoBean();
        frameSession.setBean(currentBean);

        seekBar = editView.createEditSeekBarView();
        seekBar.initView(activity);
        seekBar.setListener(this);
    }

    /**
     * Shows an empty label at the default value, otherwise the value in steps: for example, value
     * 40 with step 4 shows "10".
     */
    private void showValue(float value) {
        if (currentMenu.getDef() == value) {
            currentItem.setValue("");
        } else {
            currentItem.setValue(String.valueOf(Math.round(value / currentMenu.getStep())));
        }
    }

    private void hideSeekBar(){

        seekBar.hideWithAnimation();

    }

    @Override
    protected View.OnClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new SeekEffectMenuClickListener(this);
        }
        return clickListener;
    }

    @Override
    protected void applyBitmap(Bitmap result, BackCallback backCallback) {
        //Backup previous image
        previousBitmap = images.current;
        //Apply the new image
        images.current = result;


        activity.runOnUiThread(new ApplyResultRunnable(this, backCallback));
    }

    @Override
    protected PGRendererMethod getRendererMethod() {
        return renderer;
    }

    @Override
    protected MakePhotoBean buildBean() {
        MakePhotoBean bean = new MakePhotoBean();
        StringBuilder sb = new StringBuilder();

        // For example, filled slots 1 and 3 with commands A and B give "A|B|", trimmed below to
        // "A|B"; params from every filled slot go into the one bean.
        for (int i= 0; i < appliedBeans.length; i++) {
            if (appliedBeans[i] != null) {

                sb.append(appliedBeans[i].getGpuCmd()).append("|");
                Collection<ParamsBean> pset = appliedBeans[i].getParamsMap()
                        .values();
                for (ParamsBean paramsBean : pset) {
                    bean.setParams(paramsBean.getEffectKey(),
                            paramsBean.getKey(), paramsBean.getValue());
                }
            }
        }
        // Needs at least one filled slot: with none, sb is empty and delete(-1, 0) throws
        // StringIndexOutOfBoundsException.
        sb.delete(sb.length() - 1, sb.length());
        bean.setGpuCmd(sb.toString());
        return bean;
    }

    @Override
    public void exitEdit() {
        releaseState();

        if (EditModeHelper.MODE_FINISH == EditModeHelper.getMode(context)) {
            activity.finish();
        } else {
            resetEditState();
            resetViews();

            // Removes the static copy that setupViews added at index 0.
            editView.getCompareGLSurfaceView().removeView(compareImage);
            compareImage.setImageBitmap(null);

            editView.getCompareGLSurfaceView().showCompareView();

            // Posted to the image view, so the switch back to the original runs later on its UI
            // queue rather than inside this call.
            editView.getCompareGLSurfaceView().getImageView().post(new ShowOriginalRunnable(this));

            // Clears the session's bitmap after the exit work has been queued.
            frameSession.setBitmap(null);
        }
    }

    @Override
    public void refreshEditor() {
        //Re-render the images according to the current effect configurations
        if (currentMenu != null) {
            refreshPreview();
        } else {
            // With no menu chosen, renders the current image plainly, with no completion callback.
            renderPreview(images.current, null, layout.getWidth(), layout.getHeight());
        }
    }

    @Override
    public void enterEdit() {
        super.enterEdit();
        // EffectRenderCallback reveals the GL surface only after this first render finishes.
        renderPreview(images.current, new EffectRenderCallback(this), layout.getWidth(), layout.getHeight());
    }

    @Override
    protected void setupViews() {
        frameSession.setBitmap(images.current);
        frameSession.setSize(layout.getWidth(), layout.getHeight());

        //Add a static copy of the current photo below the other views
        compareImage = new ImageView(context);
        compareImage.setLayoutParams(editView.getCompareGLSurfaceView()
                .getImageView().getLayoutParams());
        compareImage.setImageBitmap(images.current);
        editView.getCompareGLSurfaceView().addView(compareImage, 0);
    }

    @Override
    protected boolean hasChanges() {
        boolean hasChanges = false;
        for (int i = 0; i < appliedBeans.length; i++) {
            if (appliedBeans[i] != null) {
                hasChanges = true;
                break;
            }
        }

        // Side effect: with nothing applied, the editor exits here, so a caller that gets false
        // finds it already closed.
        if (! hasChanges) {
            exitEdit();
        }

        return hasChanges;
    }

    @Override
    public void onBackPressed() {
        // The first back press cancels an open seek bar; only a later one exits, and only when no
        // result is being processed.
        if(seekBar.isSeekBarVisible()){
            seekBar.cancel();
        }else if (! editView.isInProgressing()) {
            exitEdit();
        }
    }


    // Event Handlers
    @Override
    public void onEffectBackClick() {

    }

    @Override
    public void onCancelBtnClick() {

        this.hideSeekBar();
        // Restores the menu's value and currentBean to currentValue, undoing the live seek
        // changes.
        currentMenu.setValue(currentValue);

        if (currentMenu.getEffect() == CropType.enhance|| currentMenu.getEffect() == CropType.skin) {
            // Enhance and skin go back to defaultGpuCmd with cleared params at the default value,
            // otherwise to activeGpuCmd; CommandResultCallback sets both commands.
            if (currentValue == currentMenu.getDef()) {
                currentBean.setGpuCmd(defaultGpuCmd);
                currentMenu.clearParams(currentBean);
            } else {

                currentBean.setGpuCmd(activeGpuCmd);
                currentMenu.setParams(currentBean, currentValue);
            }
        } else {
            currentMenu.setParams(currentBean, currentValue);
        }
        showValue(currentValue);
        refreshPreview();


    }

    @Override
    public void onConfirmBtnClick() {
        this.hideSeekBar();
        // The menu index picks the appliedBeans slot, so it must lie in 0 to 5.
        int idx = currentMenu.getIndex();

		/*
		 * if setting to default,clear resource
		 */
        if (currentMenu.getDef() == currentMenu.getValue())
            appliedBeans[idx] = null;
        else {
            // A slot is created once with the menu's command; later confirms only update its
            // params.
            if (appliedBeans[idx] == null) {
                appliedBeans[idx] = new MakePhotoBean();
                appliedBeans[idx].setGpuCmd(currentMenu.getGpuCmd());
            }
            // Stores params for this slot only; currentBean, which drives the preview, is left as
            // the seek bar set it.
            currentMenu.setParams(appliedBeans[idx], currentMenu.getValue());
        }
        showValue(currentMenu.getValue());


    }

    @Override
    public void onSeekValueChanged(float value, float step) {
        // refreshPreview runs here, before the params update at the lines below.
        currentMenu.setValue(value);
        refreshPreview();
        // Shows the value in steps: for example, value 12 with step 4 shows "3".
        editView.getValueAutoHideTextView().setTextForShow(String.valueOf(Math.round(value / step)));
        editView.getNameAutoHideTextView().setTextForShow(currentMenu.getName());

        if (currentMenu.getEffect() == CropType.enhance
                || currentMenu.getEffect() == CropType.skin) {
            // At the default value, enhance and skin fall back to the default command with cleared
            // params, matching onCancelBtnClick.
            if (value == currentMenu.getDef()) {
                currentBean.setGpuCmd(defaultGpuCmd);
                currentMenu.clearParams(currentBean);
            } else {
                currentBean.setGpuCmd(activeGpuCmd);
                currentMenu.setParams(currentBean, value);
            }
        } else {
            currentMenu.setParams(currentBean, value);
        }
    }
}
