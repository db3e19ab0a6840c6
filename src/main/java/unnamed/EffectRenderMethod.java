/*
 * Render step that loads the input photo, corrects its orientation, applies the normal effect,
 * renders, and writes a JPEG at JPEG_QUALITY to the output path. Each failing stage reports its
 * own code, 1 through 5 in order, and stops. Success reports the output path.
 */
package unnamed;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.base.PGEditSDK;

class EffectRenderMethod extends PGRendererMethod {
    private String inputPath;
    private String outputPath;
    private int rotateDegree;
    private RenderResultListener resultListener;
    final PGEditSDK sdk;

    EffectRenderMethod(PGEditSDK sdk) {
        this.sdk = sdk;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setResultListener(RenderResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setInputPath(String path) {
        this.inputPath = path;
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    @Override
    public void rendererAction() {
        // The listener must be set before this runs, since every failure path calls it directly.
        if (!setImageFromPath(0, inputPath)) {
            resultListener.onError(1);
            return;
        }
        int orientation = ExifWriter.readOrientation(inputPath);
        // An EXIF orientation of 90 or 270 leaves a nonzero remainder modulo 180 and flags the
        // adjustment; 0 or 180 does not.
        boolean needAdjustOrientation = (orientation % 180 != 0);
        if (!adjustImage(0, needAdjustOrientation, orientation, null, false, false, rotateDegree, true)) {
            resultListener.onError(2);
            return;
        }

        //设置 effect
        if (!setEffect("Effect=Normal")) {
            resultListener.onError(3);
            return;
        }

        //执行操作
        if (!make()) {
            resultListener.onError(4);
            return;
        }

        //输出照片
        if (!getMakedImage2JpegFile(outputPath, EditSdkConstants.JPEG_QUALITY)) {
            resultListener.onError(5);
            return;
        }

        //返回数据
        if (resultListener != null) {
            resultListener.onSuccess(outputPath);
        }
    }
}
