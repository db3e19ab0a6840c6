/*
 * Runs a tilt-shift editing screen with a round mode, a line mode and a none mode. Overlay drags
 * go through TiltShiftListener into the shared makePhotoBean and currentBean. A finished drag or a
 * seek bar stop renders a preview on bitmaps.original. Saving goes through processRequest,
 * RendererAction, processPhoto, ProcessListener, onBitmapProcessed and ProcessDoneRunnable. Before
 * any effect method runs, currentBean must be set, which initMenu does from the first menu item.
 * Position values travel as float[][]: round uses one row of four values (center x, center y,
 * inside radius, outside radius); line uses a row of two values (x, y) and a row of three (degree,
 * width, progress).
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.PGEditTiltShiftMenuBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;
import us.renbenix.edit.sdk.base.view.IMenuItemView;
import us.renbenix.edit.sdk.base.view.IPGEditTiltShiftSeekBarView;
import us.renbenix.edit.sdk.base.view.IPGEditTiltShiftSeekBarViewListener;
import us.renbenix.edit.sdk.base.view.IPGEditView;
import us.renbenix.edit.sdk.base.view.PGEditTiltShiftView;

public class TiltShiftEditor extends BaseEditor implements IPGEditTiltShiftSeekBarViewListener {

    /**
     * Menu item chosen but not yet confirmed; onConfirmBtnClick makes it current, even when it is
     * null.
     */
    IMenuItemView pendingMenuItem;

    /**
     * Menu item that shows the underline; initMenu sets it to the first item.
     */
    IMenuItemView currentMenuItem;

    /**
     * Receives the value maps sent by previewEffect and BitmapResultCallback.
     */
    Handler previewHandler = new TiltShiftPreviewHandler(this);

    /**
     * Effect settings that every render reads; many methods here dereference it without a null
     * check.
     */
    PGEditTiltShiftMenuBean currentBean;

    private View.OnClickListener clickListener;
    private final IPGEditTiltShiftSeekBarView seekBarView;
    ImageView previewImage;
    private GlRenderer renderer;
    /**
     * Task of the long-lived renderer that getRenderer returns; setupPreview gives it the original
     * bitmap and exitEditor clears that bitmap.
     */
    private FrameSession paramsHolder;
    TiltShiftListener tiltListener = new TiltShiftListener(this);

    /**
     * Positions passed to applyEffect when the seek bar stops; in the round or line layout
     * described above, or null.
     */
    float[][] currentValues;
    /**
     * Shared with paramsHolder, so TiltShiftListener.move and onCancelBtnClick change what the
     * long-lived renderer draws.
     */
    MakePhotoBean makePhotoBean;
    /**
     * Holds the replaced original between onBitmapProcessed and ProcessDoneRunnable, which
     * recycles it and sets this to null.
     */
    Bitmap cachedBitmap;

    /**
     * Saved circle and line values; onCancelBtnClick writes them back into currentBean.
     */
    float circleX;
    float circleY;
    float insideRadius;
    float outsideRadius;
    float lineX;
    float lineY;
    float lineDegree;
    float lineWidth;
    float lineProgress;
    /**
     * Strength value and tag that onCancelBtnClick restores into currentBean.
     */
    String strongValue;
    String strongTag;
    PGEditTiltShiftView tiltShiftView;

    /**
     * onCancelBtnClick compares this with each menu bean's effect to choose which bean becomes
     * current again.
     */
    Enum lastEffect;

    /**
     * TiltShiftPreviewHandler switches on the literals 1 and 2, so these constants must keep those values.
     */
    private static final int MSG_RENDER_DONE = 1;
    private static final int MSG_HIDE_PREVIEW = 2;

    private static final long ANIMATION_DURATION = 400;


    /**
     * Links the long-lived renderer to paramsHolder and the shared makePhotoBean, then sets this
     * editor as the seek bar listener so onSeekStopped and the button callbacks arrive here.
     */
    public TiltShiftEditor(Activity context, IPGEditView iView) {
        renderer = new GlRenderer();
        paramsHolder = new FrameSession();
        renderer.setTask(paramsHolder);
        makePhotoBean = new MakePhotoBean();
        paramsHolder.setMakePhotoBean(makePhotoBean);
        seekBarView = iView.createEditTiltShiftSeekBarView();
        seekBarView.initView(context);
        seekBarView.setListener(this);
    }

    /**
     * Joins values with commas, for example (0.5, 0.25) gives "0.5,0.25,", then the trailing comma
     * is removed to give "0.5,0.25". Every call shown here passes two to four values.
     */
    String joinFloats(float... values) {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < values.length; ++i) {
            sb.append(values[i]).append(",");
        }

        sb.delete(sb.length() - 1, sb.length());

        return sb.toString();
    }

    /**
     * Puts the new bitmap in the preview image, then recycles the bitmap that was shown before.
     * The order matters because the view must stop using the old bitmap before it is freed. A null
     * argument clears the image.
     */
    void setPreviewBitmap(Bitmap bitmap) {
        Drawable drawable = previewImage.getDrawable();
        previewImage.setImageBitmap(bitmap);
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap imgBitmap = ((BitmapDrawable)drawable).getBitmap();
            if (imgBitmap != null) {
                imgBitmap.recycle();
            }
        }
    }

    /**
     * Renders a one-off preview with a new renderer and task built on bitmaps.original at preview
     * size, so the shared paramsHolder is left alone. It sets the same strings for the "first"
     * parameters and the normal parameters.
     */
    void applyEffect(float[][] values, RenderCallback callback) {
        GlRenderer renderer = new GlRenderer();
        TiltShiftSimpleTask task = new TiltShiftSimpleTask();
        renderer.setTask(task);
        task.setBitmap(bitmaps.original);
        task.setSize(previewSize.getWidth(), previewSize.getHeight());

        TiltShiftMakePhotoBean makePhotoBean = new TiltShiftMakePhotoBean();
        makePhotoBean.setFirstMaxMakeSize(currentBean.getFirstMaxSize());
        // Position parameters are set only when values match the current effect's layout: four
        // values for round, or rows of two and three for line. With null or other shapes, only the
        // commands and strength get set.
        if (values != null) {
            if (currentBean.getEffect() == TiltShiftEffect.round && values[0].length == 4) {
                makePhotoBean.setFirstParams(currentBean.getFirstEffectKey(), currentBean.getKey(), joinFloats(values[0][0], values[0][1], values[0][2], values[0][3]));
                makePhotoBean.setParams(currentBean.getEffectKey(), currentBean.getKey(), joinFloats(values[0][0], values[0][1], values[0][2], values[0][3]));
            } else if (currentBean.getEffect() == TiltShiftEffect.line && values[0].length == 2 && values[1].length == 3) {
                makePhotoBean.setFirstParams(currentBean.getFirstEffectKey(), currentBean.getParam1Key(), joinFloats(values[0][0], values[0][1]));
                makePhotoBean.setFirstParams(currentBean.getFirstEffectKey(), currentBean.getParam2Key(), joinFloats(values[1][0], values[1][1], values[1][2]));
                makePhotoBean.setParams(currentBean.getEffectKey(), currentBean.getParam1Key(), joinFloats(values[0][0], values[0][1]));
                makePhotoBean.setParams(currentBean.getEffectKey(), currentBean.getParam2Key(), joinFloats(values[1][0], values[1][1], values[1][2]));
            }
        }
        task.setMakePhotoBean(makePhotoBean);
        makePhotoBean.setFirstGpuCmd(currentBean.getFirstGpuCmd());
        // The fast command is joined to the main command with "|", and both run in one pass.
        makePhotoBean.setGpuCmd(currentBean.getFastGpuCmd() + "|" + currentBean.getGpuCmd());
        // Strength is set only when one is present; otherwise the bean does not get the strength
        // key.
        if (currentBean.getStrongValue() != null) {
            makePhotoBean.setParams(currentBean.getEffectKey(), currentBean.getStrongKey(), currentBean.getStrongValue());
            makePhotoBean.setFirstParams(currentBean.getFirstEffectKey(), currentBean.getStrongKey(), currentBean.getStrongValue());
        }
        // The callback may be null, as it is from onSeekStopped.
        task.setCallback(callback);

        rendererManager.renderPreview(renderer);
    }

    /**
     * needsProcessing may exit the editor and return false; only then is nothing rendered. In
     * every other case progress is shown and RendererAction is queued, which later calls
     * processPhoto on the UI thread.
     */
    @Override
    public void processRequest(final EditRequest request, final BackCallback callback) {
        if (needsProcessing()) {
            editView.showProgress();
            rendererManager.render(new RendererAction(this, request, callback));
        }
    }

    /**
     * Builds full-size settings from currentBean, adds the source photo's rotation, and renders
     * from the source path to the temp path. ProcessListener handles the result.
     */
    final void processPhoto(EditRequest request, BackCallback callback) {
        String tmpFilePath = request.getTempPath();
        TiltShiftMakePhotoBean makePhotoBean = (TiltShiftMakePhotoBean) createMakePhotoBean();
        makePhotoBean.setRotate(PGEditTools.getRotatedDegree(request.getSource().getPath()));
        GlRenderer renderer = PhotoTaskFactory.createTiltShiftTask(request.getSource().getPath(), tmpFilePath, makePhotoBean, currentBean.getFirstMaxSize(), new ProcessListener(this,tmpFilePath, request, callback));
        rendererManager.render(renderer);
    }

    private void hideSeekBar() {
        seekBarView.hideWithAnimation();
    }

    @Override
    protected PGRendererMethod getRenderer() {
        return renderer;
    }

    /**
     * Builds final-render settings from the positions stored in currentBean instead of a values
     * array. For round or line it sets position strings with no length checks; for none it sets
     * only commands and strength.
     */
    @Override
    protected MakePhotoBean createMakePhotoBean() {
        TiltShiftMakePhotoBean bean = new TiltShiftMakePhotoBean();
        bean.setFirstMaxMakeSize(currentBean.getFirstMaxSize());
        if (currentBean.getEffect() == TiltShiftEffect.round) {
            bean.setFirstParams(currentBean.getFirstEffectKey(), currentBean.getKey(), joinFloats(new float[]{currentBean.getCenterX(), currentBean.getCenterY(),currentBean.getInsideCircleR(),currentBean.getOutsideCircleR()}));
            bean.setParams(currentBean.getEffectKey(), currentBean.getKey(), joinFloats(new float[]{currentBean.getCenterX(),currentBean.getCenterY(),currentBean.getInsideCircleR(), currentBean.getOutsideCircleR()}));
        } else if (currentBean.getEffect() == TiltShiftEffect.line) {
            bean.setFirstParams(currentBean.getFirstEffectKey(),currentBean.getParam1Key(),joinFloats(new float[]{currentBean.getParam1X(),currentBean.getParam1Y()}));
            bean.setFirstParams(currentBean.getFirstEffectKey(),currentBean.getParam2Key(),joinFloats(new float[]{currentBean.getParam2Degree(),currentBean.getParam2Width(),currentBean.getParam2Progress()}));
            bean.setParams(currentBean.getEffectKey(),currentBean.getParam1Key(), joinFloats(new float[]{currentBean.getParam1X(), currentBean.getParam1Y()}));
            bean.setParams(currentBean.getEffectKey(),currentBean.getParam2Key(), joinFloats(new float[]{currentBean.getParam2Degree(),currentBean.getParam2Width(),currentBean.getParam2Progress()}));
        }
        bean.setFirstGpuCmd(currentBean.getFirstGpuCmd());
        bean.setGpuCmd(currentBean.getFastGpuCmd() + "|" + currentBean.getGpuCmd());
        if (currentBean.getStrongValue() != null) {
            bean.setParams(currentBean.getEffectKey(),currentBean.getStrongKey(),currentBean.getStrongValue());
            bean.setFirstParams(currentBean.getFirstEffectKey(),currentBean.getStrongKey(),currentBean.getStrongValue());
        }
        return bean;
    }

    /**
     * In finish-on-exit mode this closes the activity. Otherwise it removes the two overlay views
     * that setupPreview added, clears the preview image, and posts ResetPreviewRunnable so the GL
     * view is reset on a later UI-thread pass.
     */
    @Override
    public void exitEditor() {
        prepareExit();
        if (EditModeHelper.FINISH_ON_EXIT == EditModeHelper.getMode(context)) {
            activity.finish();
        } else {
            restoreMenu();
            restoreLayout();
            editView.getCompareGLSurfaceView().removeView(tiltShiftView);
            editView.getCompareGLSurfaceView().removeView(previewImage);
            setPreviewBitmap(null);
            editView.getCompareGLSurfaceView().showCompareView();
            editView.getCompareGLSurfaceView().getImageView().post(new ResetPreviewRunnable(this));
            // Clearing the bitmap drops paramsHolder's reference to the original; setupPreview
            // sets it again.
            paramsHolder.setBitmap((Bitmap) null);
        }

    }

    /**
     * Created once and reused on later calls.
     */
    @Override
    protected View.OnClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new TiltShiftMenuClickListener(this);
        }
        return clickListener;
    }

    /**
     * Keeps the old original in cachedBitmap instead of recycling it here, because the compare
     * view may still show it until ProcessDoneRunnable replaces it.
     */
    @Override
    protected void onBitmapProcessed(final Bitmap result, BackCallback callback) {
        cachedBitmap = bitmaps.original;
        bitmaps.original = result;
        activity.runOnUiThread(new ProcessDoneRunnable(this,callback));
    }

    /**
     * Round and line send message 1 with only a "values" entry, in the same layouts applyEffect
     * expects. None redraws through refreshPreview, and other effects do nothing.
     */
    @Override
    public void previewEffect() {
        if (currentBean.getEffect() == TiltShiftEffect.round) {
            Map<String, Object> bean = new HashMap<String, Object>();
            float[][] value = new float[][]{{currentBean.getCenterX(),currentBean.getCenterY(),currentBean.getInsideCircleR(),currentBean.getOutsideCircleR()}};
            bean.put("values", value);
            previewHandler.obtainMessage(MSG_RENDER_DONE, bean).sendToTarget();
        } else if (currentBean.getEffect() == TiltShiftEffect.none) {
            refreshPreview();
        } else if (currentBean.getEffect() == TiltShiftEffect.line) {
            Map<String, Object> bean = new HashMap<String, Object>();
            float[][] value = new float[][]{{currentBean.getParam1X(),currentBean.getParam1Y()},{currentBean.getParam2Degree(),currentBean.getParam2Width(),currentBean.getParam2Progress()}};
            bean.put("values", value);
            previewHandler.obtainMessage(MSG_RENDER_DONE, bean).sendToTarget();
        }
    }

    /**
     * Only the first menu child is marked, and it becomes both currentMenuItem and currentBean.
     * With no children, both stay as they were.
     */
    @Override
    protected void initMenu() {
        super.initMenu();
        int itemSize = editView.getSecondHorizontalLayout().getLinearContainer().getChildCount();
        for (int i = 0; i < itemSize; ++i) {
            IMenuItemView item = (IMenuItemView) editView.getSecondHorizontalLayout().getLinearContainer().getChildAt(i);
            if (i == 0) {
                item.showDownLine();
                currentMenuItem = item;
                currentBean = (PGEditTiltShiftMenuBean) item.getTag();
            }

        }
    }

    @Override
    protected float getMaxScale() {
        return 3.0f;
    }

    /**
     * While processing is running and the seek bar is hidden, back is ignored.
     */
    @Override
    public void onBackPressed() {
        if (seekBarView.isSeekBarVisible()) {
            seekBarView.cancel();
        } else if(!editView.isInProgressing()) {
            exitEditor();
        }
    }

    /**
     * Restores the saved strength and positions into the bean being edited, then clears the shared
     * parameters. It then makes the menu bean whose effect equals lastEffect current again and
     * reinitialises the overlay for it. If no bean matches, currentBean stays as the edited bean.
     */
    @Override
    public void onCancelBtnClick() {
        hideSeekBar();
        currentBean.setStrongValue(strongValue);
        currentBean.setStrongTag(strongTag);
        if (currentBean.getEffect() == TiltShiftEffect.round) {
            currentBean.setCircleValue(circleX, circleY, insideRadius, outsideRadius);
        } else if (currentBean.getEffect() == TiltShiftEffect.line) {
            currentBean.setLineValue(lineX, lineY, lineDegree, lineWidth, lineProgress);
        }
        int itemSize = editView.getSecondHorizontalLayout().getLinearContainer().getChildCount();
        // Clearing before the search means only the restored bean's pre-command is set afterwards;
        // dragged position parameters are gone until the next move.
        makePhotoBean.clearAllParams();
        // restore the effect that was selected before the last menu click
        for (int i = 0; i < itemSize; ++i) {
            IMenuItemView item = (IMenuItemView) editView.getSecondHorizontalLayout().getLinearContainer().getChildAt(i);
            PGEditTiltShiftMenuBean bean = (PGEditTiltShiftMenuBean) item.getTag();
            if (bean.getEffect() == lastEffect) {

                if (lastEffect == TiltShiftEffect.round) {
                    currentBean = bean;
                    makePhotoBean.setGpuCmd(currentBean.getPreGpuCmd());
                    tiltShiftView.setTilfShiftViewListener(tiltListener);
                    tiltShiftView.initCircleTiltShift(new float[]{currentBean.getCenterX(),currentBean.getCenterY(),currentBean.getInsideCircleR(),currentBean.getOutsideCircleR()});
                    break;
                } else if (lastEffect == TiltShiftEffect.line) {
                    currentBean = bean;
                    makePhotoBean.setGpuCmd(currentBean.getPreGpuCmd());
                    tiltShiftView.setTilfShiftViewListener(tiltListener);
                    tiltShiftView.initLineTiltShift(new float[]{currentBean.getParam1X(),currentBean.getParam1Y()},new float[]{currentBean.getParam2Degree(),currentBean.getParam2Width(),currentBean.getParam2Progress()});
                    break;
                } else if (lastEffect == TiltShiftEffect.none) {
                    currentBean = bean;
                    makePhotoBean.setGpuCmd(currentBean.getPreGpuCmd());
                    refreshPreview();
                    if (tiltShiftView != null) {
                        tiltShiftView.setTilfShiftViewListener(null);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Moves the underline from the current item to the pending one and shows the strength tag on
     * it.
     */
    @Override
    public void onConfirmBtnClick() {
        hideSeekBar();
        if (currentMenuItem != null) {
            currentMenuItem.hideDownLine();
            currentMenuItem.setValue(null);
        }
        if (pendingMenuItem != null) {
            pendingMenuItem.showDownLine();
            pendingMenuItem.setValue(currentBean.getStrongTag());
        }
        currentMenuItem = pendingMenuItem;
    }

    @Override
    public void onEffectBackClick() {
    }

    @Override
    public void onSeekValueChanged(String key, int value) {

    }

    /**
     * The seek value indexes both Values and Tags, so it must be in range for both; for example 2
     * reads Values[2] and Tags[2]. The float is stored as a string, and a preview is rendered with
     * currentValues.
     */
    @Override
    public void onSeekStopped(String key, int value) {
        float f = PGEditTiltShiftMenuBean.Values[value];
        currentBean.setStrongValue(String.valueOf(f));
        currentBean.setStrongTag(PGEditTiltShiftMenuBean.Tags[value]);
        applyEffect(currentValues, null);
    }

    /**
     * Choosing no effect exits the editor as a side effect, and processRequest then skips
     * rendering.
     */
    @Override
    protected boolean needsProcessing() {
        if (currentBean.getEffect() == TiltShiftEffect.none) {
            exitEditor();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The first preview loads the original at preview size; ProcessCallback shows the GL view once
     * the load is done.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        loadPreview(bitmaps.original, new ProcessCallback(this), previewSize.getWidth(), previewSize.getHeight());
    }

    /**
     * Gives paramsHolder the original at preview size, then stacks the tilt-shift overlay and a
     * preview image on the compare view. exitEditor removes both.
     */
    @Override
    protected void setupPreview() {
        paramsHolder.setBitmap(bitmaps.original);
        paramsHolder.setSize(previewSize.getWidth(), previewSize.getHeight());
        editView.getCompareGLSurfaceView().setStopTouchListener();
        tiltShiftView = new PGEditTiltShiftView(context);
        // The overlay gets both the view size and the original bitmap size.
        tiltShiftView.setWidthHeight(editView.getCompareGLSurfaceView().getWidth(), editView.getCompareGLSurfaceView().getHeight(),bitmaps.original.getWidth(),bitmaps.original.getHeight());
        editView.getCompareGLSurfaceView().addView(tiltShiftView);
        previewImage = new ImageView(context);
        // The preview image copies the compare image view's layout, so it covers the same area.
        previewImage.setLayoutParams(editView.getCompareGLSurfaceView().getImageView().getLayoutParams());
        editView.getCompareGLSurfaceView().addView(previewImage);
    }
}
