/*
 * Chooses an EffectProcessor from the runtime type and fields of obj. An EffectInfo is matched by
 * type first (TiltShift_All, TiltShift_Line, WaterMark), then by name CPUSkinSoften, falling back
 * to SingleEffectProcessor; a List gets the batch or plain list processor depending on the flag.
 * Any other object, including null, yields null.
 */
package unnamed;

import java.util.List;

/**
 * EffectProcessor Factory
 */
public class EffectProcessorFactory {

    public static EffectProcessor createProcessor(Object obj, boolean batch) {
        EffectProcessor processor = null;
        if (obj instanceof EffectInfo) {
            EffectInfo effectInfo = (EffectInfo) obj;
            // For the two tilt-shift types the batch flag selects the same class either way.
            if (effectInfo.type != null && effectInfo.type.equals("TiltShift_All")) {
                if (batch) {
                    processor = new TiltShiftCircleProcessor();
                } else {
                    processor = new TiltShiftCircleProcessor();
                }
            } else if (effectInfo.type != null && effectInfo.type.equals("TiltShift_Line")) {
                if (batch) {
                    processor = new TiltShiftLineProcessor();
                } else {
                    processor = new TiltShiftLineProcessor();
                }
            }
            else if (effectInfo.type != null && effectInfo.type.equals("WaterMark")) {
                processor = new TextureWaterMarkProcessor();
            } else if (effectInfo.name != null && effectInfo.name.equals("CPUSkinSoften")) {
                processor = new CpuSkinSoftenProcessor();
            } else {
                processor = new SingleEffectProcessor();
            }
        } else if (obj instanceof List) {
            if (batch) {
                processor = new BatchEffectProcessor();
            } else {
                processor = new EffectListProcessor();
            }
        }

        return processor;
    }
}
