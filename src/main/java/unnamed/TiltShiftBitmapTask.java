/*
 * Runs a two-pass tilt-shift render on a bitmap-based task. The first pass sets the bean's first
 * command and calls adjustImage with zero rotation, a null rect, false flags and the first max
 * make size. It then applies the first parameter map and makes. After setResultImageToInput(1),
 * inputResources must succeed before the second pass applies the main command and parameter map
 * and makes again. Every failing step logs and returns false.
 */
package unnamed;

import java.util.Collection;

import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;

public class TiltShiftBitmapTask extends BitmapTask {
    private static final String TAG = TiltShiftBitmapTask.class.getSimpleName();

    @Override
    public boolean process() {
        // The bean must be a TiltShiftMakePhotoBean, or this cast throws ClassCastException;
        // createTiltShiftTask supplies one.
        TiltShiftMakePhotoBean tiltShiftMakePhotoBean = (TiltShiftMakePhotoBean) bean;

        if (!renderer.setEffect(tiltShiftMakePhotoBean.getFirstGpuCmd())) {
            Logger.error(TAG, "setEffect fail, gpu = " + tiltShiftMakePhotoBean.getFirstGpuCmd());
            return false;
        }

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

        // Unlike renderWithParams, a failing parameter is tracked with this flag and ends the
        // process with false.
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

        // inputResources runs only after the first result has been made and moved, and it must
        // succeed before the second command is set.
        if (!inputResources()) {
            Logger.error(TAG, "inputResources fail");
            return false;
        }

        if (!renderer.setEffect(tiltShiftMakePhotoBean.getGpuCmd())) {
            Logger.error(TAG, "setEffect fail, gpu = " + bean.getGpuCmd());
            return false;
        }

        paramsSetSucc = true;
        // The second pass reads the ordinary parameter map, not the first-pass map used above.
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
