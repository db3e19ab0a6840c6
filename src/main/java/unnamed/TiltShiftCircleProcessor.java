/*
 * Renders circular tilt-shift in two passes: a blur pass whose result is stored as input 1, then
 * the input image is set again and a sharpen plus single-circle pass is made. Each failing step
 * logs and returns false, skipping the rest. Parameters are read from effectInfo.params by fixed
 * keys, so a missing key throws NullPointerException.
 */
package unnamed;

/**
 * Process surrounding circular tilt-shift effect
 */
public class TiltShiftCircleProcessor extends SingleEffectProcessor {

    @Override
    public boolean processEffect(GpuRenderer gpuRenderer, EffectInfo effectInfo) {
        boolean rst;
        // Before the blur, input 0 is adjusted with 500 in the argument slot that
        // TextureImageProcessor fills from max_length.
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
        // The blur result goes to input 1, and the image setter then sets the input again at the
        // renderer's width and height before the second effect chain is selected.
        gpuRenderer.setResultImageToInput(1);

        rst = gpuRenderer.getImageSetter().setInputImage(gpuRenderer, gpuRenderer.getWidth(), gpuRenderer.getHeight());
        if (!rst) {
            Logger.error("", "Set input image failed!");
            return rst;
        }

        // Two effects are chained in one string with |, and each then receives params addressed by
        // its own cmd.
        rst = gpuRenderer.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftCircle_Single");
        if (!rst) {
            Logger.error("", "Set effect failed:FastSharpen_AutoFit");
            return false;
        }

        // The looked-up sharpness param is used only in the error message; the renderer always
        // receives FastSharpen_AutoFit with sharpness=0.5.
        effectParam = effectInfo.params.get("FastSharpen_AutoFitsharpness");
        rst = gpuRenderer.setEffectParams("FastSharpen_AutoFit", "sharpness=0.5");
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
