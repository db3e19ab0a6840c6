/*
 * Renders linear tilt-shift in two passes: a blur pass set by two line params and a strength,
 * stored as input 1, then the input image is set again and a sharpen plus single-line pass is made
 * with its own two line params. Each failing step logs and returns false, skipping all later
 * steps. Params come from effectInfo.params under fixed keys, and a missing key throws
 * NullPointerException.
 */
package unnamed;

/**
 * Process surrounding linear tilt-shift effect
 */
public class TiltShiftLineProcessor extends SingleEffectProcessor {

    @Override
    public boolean processEffect(GpuRenderer gpuRenderer, EffectInfo effectInfo) {
        // Input 0 is first adjusted with 500 in the argument slot that TextureImageProcessor fills
        // from max_length.
        boolean rst = gpuRenderer.adjustImage(0, false, 0, null, false, false, 500, false);
        if (!rst) {
            Logger.error("", "Adjust image failed!");
            return rst;
        }

        rst = gpuRenderer.setEffect("Effect=TiltShiftLine_BBlur");
        if (!rst) {
            Logger.error("", "Set effect failed:TiltShiftLine_BBlur");
            return rst;
        }
        // The blur pass needs all three params, sent in the order param1, param2, strength, each
        // as key=value under its own cmd.
        EffectParam effectParam = effectInfo.params.get("TiltShiftLine_BBlurtiltShiftLineParam1");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, effectParam.key + "=" + effectParam.value);
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        effectParam = effectInfo.params.get("TiltShiftLine_BBlurtiltShiftLineParam2");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, effectParam.key + "=" + effectParam.value);
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        effectParam = effectInfo.params.get("TiltShiftLine_BBlurStrong");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, effectParam.key + "=" + effectParam.value);
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        rst = gpuRenderer.make();
        if (!rst) {
            Logger.error("", "Make failed:TiltShiftLine_BBlur");
            return rst;
        }
        // The blur result becomes input 1, and the image setter then sets the input again at the
        // renderer's width and height before the second effect chain is selected.
        gpuRenderer.setResultImageToInput(1);

        rst = gpuRenderer.getImageSetter().setInputImage(gpuRenderer, gpuRenderer.getWidth(), gpuRenderer.getHeight());
        if (!rst) {
            Logger.error("", "Set input image failed!");
            return rst;
        }

        // One string selects both effects, separated by |; parameters are then addressed to each
        // effect by its cmd.
        rst = gpuRenderer.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftLine_Single");
        if (!rst) {
            Logger.error("", "Set effect failed:FastSharpen_AutoFit");
            return false;
        }
        // The looked-up sharpness param only feeds the error message; the renderer always receives
        // FastSharpen_AutoFit with sharpness=0.5.
        effectParam = effectInfo.params.get("FastSharpen_AutoFitsharpness");
        rst = gpuRenderer.setEffectParams("FastSharpen_AutoFit", "sharpness=0.5");
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        effectParam = effectInfo.params.get("TiltShiftLine_SingletiltShiftLineParam1");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, effectParam.key + "=" + effectParam.value);
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        effectParam = effectInfo.params.get("TiltShiftLine_SingletiltShiftLineParam2");
        rst = gpuRenderer.setEffectParams(effectParam.cmd, effectParam.key + "=" + effectParam.value);
        if (!rst) {
            Logger.error("", "Set param failed:" + effectParam.cmd + ", param:" + effectParam.key);
            return rst;
        }

        rst = gpuRenderer.make();
        if (!rst) {
            Logger.error("", "Make failed:TiltShiftLine_Single");
        }
        // Returns true once every step, including this make, has succeeded.
        return rst;
    }

    @Override
    public boolean process(GpuRenderer renderer, Object obj) {
        return processEffect(renderer, (EffectInfo) obj);
    }
}
