/*
 * Runs the same two-pass circular tilt-shift as TiltShiftCircleProcessor but implements
 * EffectProcessor directly instead of extending SingleEffectProcessor. A blur pass is made and
 * moved to input 1, the input image is set again, then a sharpen plus single-circle pass is made.
 * Any failing step logs and returns false; a key missing from effectInfo.params throws
 * NullPointerException.
 */
package unnamed;

/**
 * Process surrounding circular tilt-shift effect
 */
public class TiltShiftCircleSimpleProcessor implements EffectProcessor {

    public boolean processEffect(GpuRenderer gpuRenderer, EffectInfo effectInfo) {
        boolean rst;
        // Input 0 is adjusted with 500 in the argument slot that TextureImageProcessor fills from
        // max_length.
        rst = gpuRenderer.adjustImage(0, false, 0, null, false, false, 500, false);
        if (!rst) {
            Logger.error("", "Adjust image failed!");
            return rst;
        }
        rst = gpuRenderer.setEffect("Effect=TiltShiftCircle_BBlur");
        if (!rst) {
            Logger.error("", "Set effect failed:TiltShiftCircle_BBlur");
            return rst;
        }

        EffectParam effectParam = effectInfo.params.get("TiltShiftCircle_BBlurtiltShiftCircleParam");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, effectParam.key + "=" + effectParam.value);
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        effectParam = effectInfo.params.get("TiltShiftCircle_BBlurStrong");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, effectParam.key + "=" + effectParam.value);
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        rst = gpuRenderer.make();
        if (!rst) {
            Logger.error("", "Make failed:TiltShiftCircle_BBlur");
            return rst;
        }
        // After the blur is stored as input 1, the image setter sets the input again at the
        // renderer's current width and height before the second effect chain is selected.
        gpuRenderer.setResultImageToInput(1);

        rst = gpuRenderer.getImageSetter().setInputImage(gpuRenderer, gpuRenderer.getWidth(), gpuRenderer.getHeight());
        if (!rst) {
            Logger.error("", "Set input image failed!");
            return rst;
        }
        rst = gpuRenderer.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftCircle_Single");
        if (!rst) {
            Logger.error("", "Set effect failed:FastSharpen_AutoFit");
            return false;
        }

        // The sharpen param is sent under the cmd found in params rather than a fixed name, but
        // its value is always sharpness=0.5; this lookup must succeed or the next line throws.
        effectParam = effectInfo.params.get("FastSharpen_AutoFitsharpness");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, "sharpness=0.5");
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }
        effectParam = effectInfo.params.get("TiltShiftCircle_SingletiltShiftCircleParam");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, effectParam.key + "=" + effectParam.value);
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        rst = gpuRenderer.make();
        if (!rst) {
            Logger.error("", "Make failed:TiltShiftCircle_Single");
        }
        // Returns true once every step, including this make, has succeeded.
        return rst;
    }

    @Override
    public boolean process(GpuRenderer renderer, Object object) {
        return processEffect(renderer, (EffectInfo) object);
    }
}
