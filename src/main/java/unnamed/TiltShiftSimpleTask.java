/*
 * Runs the same two-pass tilt-shift render as the bitmap variant, as a FrameSession. The first
 * command, first parameter map and first max make size produce a result. Then
 * setResultImageToInput(1) and inputResources prepare the main command and map for a final make.
 * Unlike TiltShiftFileTask, adjustImage receives zero rotation, a null rect and false mirror
 * flags. Every failing step logs and returns false.
 */
package unnamed;

import java.util.Collection;

import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;

public class TiltShiftSimpleTask extends FrameSession {
    private static final String TAG = TiltShiftSimpleTask.class.getSimpleName();

    @Override
    public boolean process() {
        // A bean that is not a TiltShiftMakePhotoBean throws ClassCastException here.
        TiltShiftMakePhotoBean tiltShiftMakePhotoBean = (TiltShiftMakePhotoBean) bean;

        if (!renderer.setEffect(tiltShiftMakePhotoBean.getFirstGpuCmd())) {
            Logger.error(TAG, "setEffect fail, gpu = " + tiltShiftMakePhotoBean.getFirstGpuCmd());
            return false;
        }

        // Only the first pass calls adjustImage; the second pass sets its command and parameters
        // without another adjustment.
        if (!renderer.adjustImage(
                0,
                false,
                0,
                null,
                false,
                false,
                tiltShiftMakePhotoBean.getFirstMaxMakeSize(),
                true)) {

            Logger.error(TAG, "adjust Image fail");
            return false;
        }

        boolean paramsSetSucc = true;
        for (ParamsBean paramsBean : (Collection<ParamsBean>) tiltShiftMakePhotoBean.getFirstParamsMap().values()) {
            if (!renderer.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                Logger.error(TAG, "setEffectParams fail, effectKey = " + paramsBean.getEffectKey() + ", params = " + paramsBean.getParams());
                paramsSetSucc = false;
                break;
            }
        }

        if (!paramsSetSucc) {
            return false;
        }

        if (!renderer.make()) {
            Logger.error(TAG, "make fail");
            return false;
        }
        renderer.setResultImageToInput(1);

        // inputResources must succeed after the first result is moved, or the second pass never
        // starts.
        if (!inputResources()) {
            Logger.error(TAG, "inputResources fail");
            return false;
        }

        if (!renderer.setEffect(tiltShiftMakePhotoBean.getGpuCmd())) {
            Logger.error(TAG, "setEffect fail, gpu = " + bean.getGpuCmd());
            return false;
        }

        paramsSetSucc = true;
        // The ordinary parameter map is used here, separate from the first-pass map above.
        for (ParamsBean paramsBean : (Collection<ParamsBean>) bean.getParamsMap().values()) {
            if (!renderer.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                Logger.error(TAG, "setEffectParams fail, effectKey = " + paramsBean.getEffectKey() + ", params = " + paramsBean.getParams());
                paramsSetSucc = false;
                break;
            }
        }

        if (!paramsSetSucc) {
            return false;
        }

        if (renderer.make() != true) {
            Logger.error(TAG, "make fail");
            return false;
        }


        return true;
    }
}
