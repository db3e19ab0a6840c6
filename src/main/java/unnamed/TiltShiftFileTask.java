/*
 * Runs a two-pass tilt-shift render on a file input and inherits the JPEG export from
 * JpegExportTask. Both passes call adjustImage with the bean's rotation, rect and mirror flags.
 * The first pass uses the first command, the first parameter map and the first max make size. The
 * second pass uses the main command and map, sized by the destination max width and height.
 * Between the passes, setResultImageToInput(1) runs and loadImage reloads the source path into
 * slot 0. Any failed step logs and returns false.
 */
package unnamed;

import java.util.Collection;

import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;

public class TiltShiftFileTask extends JpegExportTask {
    private static final String TAG = TiltShiftFileTask.class.getSimpleName();

    @Override
    public boolean process() {
        // The cast requires a TiltShiftMakePhotoBean, which createTiltShiftTask provides.
        TiltShiftMakePhotoBean tiltParams = (TiltShiftMakePhotoBean) this.bean;

        if (!renderer.setEffect(tiltParams.getFirstGpuCmd())) {
            Logger.error(TAG, "first setEffect fail, gpu = " + tiltParams.getFirstGpuCmd());
            return false;
        }

        // The second argument is true for any rotation other than 0 and 180, e.g. 90 or 270 give
        // true.
        if (!renderer.adjustImage(
                0,
                this.bean.getRotate() == 180 || this.bean.getRotate() == 0 ? false : true,
                this.bean.getRotate(),
                this.bean.getPGRect(),
                this.bean.getMirrorX(),
                this.bean.getMirrorY(),
                tiltParams.getFirstMaxMakeSize(),
                true)) {

            Logger.error(TAG, "first adjust Image fail");
            return false;
        }

        boolean paramsSetSucc = true;
        for (ParamsBean paramsBean : (Collection<ParamsBean>) tiltParams.getFirstParamsMap().values()) {
            if (!renderer.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                Logger.error(TAG, "first setEffectParams fail, effectKey = " + paramsBean.getEffectKey() + ", params = " + paramsBean.getParams());
                paramsSetSucc = false;
                break;
            }
        }

        if (!paramsSetSucc) {
            return false;
        }

        if (!renderer.make()) {
            Logger.error(TAG, "first make fail");
            return false;
        }
        renderer.setResultImageToInput(1);

        // loadImage calls onError itself for a failed load, but for an extension other than jpg,
        // jpeg or png it returns false even after a successful load.
        if (!loadImage()) {
            Logger.error(TAG, "inputResources fail");
            return false;
        }

        if (!renderer.setEffect(tiltParams.getGpuCmd())) {
            Logger.error(TAG, "setEffect fail, gpu = " + bean.getGpuCmd());
            return false;
        }

        // The same rotation, rect and mirrors as the first pass are applied, but the size cap is
        // getDstMaxWH for the final output.
        if (!renderer.adjustImage(
                0,
                this.bean.getRotate() == 180 || this.bean.getRotate() == 0 ? false : true,
                this.bean.getRotate(),
                this.bean.getPGRect(),
                this.bean.getMirrorX(),
                this.bean.getMirrorY(),
                tiltParams.getDstMaxWH(),
                true)) {

            Logger.error(TAG, "first adjust Image fail");
            return false;
        }

        paramsSetSucc = true;
        // The second pass applies the ordinary parameter map, and a failing entry aborts before
        // the final make.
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

        if (!renderer.make()) {
            Logger.error(TAG, "make fail");
            return false;
        }

        return true;
    }
}
