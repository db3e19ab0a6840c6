/*
 * Drives the renderer's CPU skin-soften engine for one EffectInfo in a fixed order: push tuning
 * values, init with picture size and face landmarks, run with strength and options, then destroy
 * the engine. Every input is a string in effectInfo.params parsed to a number, so a missing key
 * throws NullPointerException and a non-numeric value throws NumberFormatException. Returns false
 * if init or run fails.
 */
package unnamed;

public class CpuSkinSoftenProcessor implements EffectProcessor {
    @Override
    public boolean process(GpuRenderer renderer, Object obj) {
        EffectInfo effectInfo = (EffectInfo) obj;
        // These tuning values reach the renderer before initCpuSkinSoftenEngine is called below.
        int saveMiddleResult = Integer.parseInt(effectInfo.params.get("saveMiddleResult").value);
        float bigEyeStrength = Float.parseFloat(effectInfo.params.get("bigEyeStrength").value);
        int flwStrength = Integer.parseInt(effectInfo.params.get("flwStrength").value);
        int eyeBagStrength = Integer.parseInt(effectInfo.params.get("eyeBagStrength").value);
        float faceUpStrength = Float.parseFloat(effectInfo.params.get("faceUpStrength").value);
        float faceDownStrength = Float.parseFloat(effectInfo.params.get("faceDownStrength").value);
        renderer.setCpuSkinSoftenEngineParam(saveMiddleResult, bigEyeStrength, flwStrength, eyeBagStrength, faceUpStrength, faceDownStrength);

        int imageWidth = Integer.parseInt(effectInfo.params.get("PictureWidth").value.trim());
        int imageHeight = Integer.parseInt(effectInfo.params.get("PictureHeight").value.trim());

        // faceArea is a comma list whose first four entries are passed as separate ints; fewer
        // than four throws ArrayIndexOutOfBoundsException and extras are ignored. Each entry is
        // trimmed, so "10, 20, 200, 240" gives 10, 20, 200, 240.
        String facePosition[] = effectInfo.params.get("faceArea").value.trim().split(",");

        // Only the whole eye and mouth strings are trimmed, not each entry, so these lists must
        // have no spaces around commas: "1,2" parses, while "1, 2" throws on " 2".
        String sLeyEyePoints[] = effectInfo.params.get("faceLeftEyePoints").value.trim().split(",");
        int leftEyePoints[] = new int[sLeyEyePoints.length];
        for (int i = 0; i < sLeyEyePoints.length; i++) {
            leftEyePoints[i] = Integer.parseInt(sLeyEyePoints[i]);
        }

        String sRightEyePoints[] = effectInfo.params.get("faceRightEyePoints").value.trim().split(",");
        int rightEyePoints[] = new int[sRightEyePoints.length];
        for (int i = 0; i < sRightEyePoints.length; i++) {
            rightEyePoints[i] = Integer.parseInt(sRightEyePoints[i]);
        }

        String sMouthPoints[] = effectInfo.params.get("faceMouthPoints").value.trim().split(",");
        int mouthPoints[] = new int[sMouthPoints.length];
        for (int i = 0; i < sMouthPoints.length; i++) {
            mouthPoints[i] = Integer.parseInt(sMouthPoints[i]);
        }

        boolean rst;
        rst = renderer.initCpuSkinSoftenEngine(imageWidth, imageHeight, Integer.parseInt(facePosition[0].trim()),
                Integer.parseInt(facePosition[1].trim()), Integer.parseInt(facePosition[2].trim()), Integer.parseInt(facePosition[3].trim()),
                leftEyePoints, rightEyePoints, mouthPoints);

        // Init or run failing returns early, so destroyCpuSkinSoftenEngine is reached only after a
        // successful run.
        if (!rst) {
            Logger.error("", "Init cpu skin engine failed!");
            return rst;
        }

        EffectParam skinStrengthEffectParam = effectInfo.params.get("SoftenStrength");
        EffectParam optionEffectParam = effectInfo.params.get("options");
        rst = renderer.runCpuSkinSoftenEngine(Integer.parseInt(skinStrengthEffectParam.value), Integer.parseInt(optionEffectParam.value));

        if (!rst) {
            Logger.error("", "Run cpu skin engine failed!");
            return rst;
        }

        renderer.destroyCpuSkinSoftenEngine();
        return true;
    }
}
