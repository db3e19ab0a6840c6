/*
 * Edits rotation and mirroring. setupViews lays a PGEditRotateView over the compare view and turns
 * touch off, and the rotate view keeps the user's turns and flips. buildBean copies that state
 * into a bean with the fixed Normal command. applyBitmap swaps in the rendered result and hands
 * off to RotateResultRunnable on the UI thread. exitEdit either finishes the activity or removes
 * the overlay and turns touch back on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.view.PGEditRotateView;

public class RotateEditor extends BaseEditor {

    PGEditRotateView rotateView;
    private View.OnClickListener clickListener;
    Bitmap previousBitmap;

    @Override
    protected View.OnClickListener getClickListener() {
        // Created once on first request and reused afterwards.
        if (clickListener == null) {
            clickListener = new RotateClickListener(this);
        }

        return clickListener;
    }

    @Override
    protected void applyBitmap(Bitmap result, BackCallback backCallback) {
        //Backup previous image
        previousBitmap = images.current;
        //Apply the new image
        images.current = result;

        // RotateResultRunnable recycles previousBitmap, so nothing else may free or reuse it
        // before that runnable runs.
        activity.runOnUiThread(new RotateResultRunnable(this, backCallback));
    }

    @Override
    protected void applyRotation(String path, MakePhotoBean bean) {
        // Adds the file's stored rotation to the user's rotation. The sum is folded below 360,
        // e.g. 90 + 270 = 360 becomes 0.
        int rotation = PGEditTools.getRotatedDegree(path)
                + bean.getRotate();
        bean.setRotate(rotation % 360);
    }

    @Override
    protected PGRendererMethod getRendererMethod() {
        // Returns null: unlike SeekEffectEditor, this editor supplies no renderer of its own.
        return null;
    }

    @Override
    protected MakePhotoBean buildBean() {
        MakePhotoBean bean = new MakePhotoBean();
        // Only the mirror flags and rotation vary between results; the GPU command is always the
        // same.
        bean.setGpuCmd("Effect=Normal");
        bean.setMirrorX(rotateView.getRamib().isMirrorX());
        bean.setMirrorY(rotateView.getRamib().isMirrorY());
        bean.setRotate(rotateView.getRamib().getRotate());

        return bean;
    }

    @Override
    public void exitEdit() {
        releaseState();

        // finish activity
        if (EditModeHelper.MODE_FINISH == EditModeHelper.getMode(context)) {
            activity.finish();
        } else {
            // show compare image
            editView.getCompareGLSurfaceView().showCompareView();
            editView.getCompareGLSurfaceView().openTouch();
            editView.getCompareGLSurfaceView().removeView(rotateView);
            // Drops the view's reference to the current image once the view is detached.
            rotateView.setImageBitmap(null);

            resetEditState();
            resetViews();
        }
    }

    @Override
    public void refreshEditor() {
        //Do nothing
    }

    @Override
    protected void setupViews() {
        // init rotate view
        rotateView = new PGEditRotateView(context);
        // Height is passed before width, and the layout offsets are passed last.
        rotateView.init(layout.getHeight(), layout.getWidth(), layout.getOffsetX(), layout.getOffsetY());
        rotateView.setLayoutParams(editView
                .getCompareGLSurfaceView().getImageView()
                .getLayoutParams());
        rotateView.setImageBitmap(images.current);

        // add rotate view
        editView.getCompareGLSurfaceView().addView(rotateView);

        editView.getCompareGLSurfaceView().hideCompareView();
        // Touch on the compare view stays closed while the rotate view is shown; exitEdit opens it
        // again.
        editView.getCompareGLSurfaceView().closeTouch();
    }

    @Override
    protected float getStepValue() {
        return 4;
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while a result is being processed.
        if (! editView.isInProgressing()) {
            exitEdit();
        }
    }

    //Event Handlers
    @Override
    public void onEffectBackClick() {

    }
}
