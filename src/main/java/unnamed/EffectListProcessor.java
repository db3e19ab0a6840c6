/*
 * Applies a list of EffectInfo entries in order on one GpuRenderer, each through the processor the
 * factory picks in non-batch mode, and returns true if any entry succeeded.
 */
package unnamed;

import java.util.List;

/**
 * Process effects on EffectInfo List
 */
public class EffectListProcessor implements EffectProcessor {

    @Override
    public boolean process(GpuRenderer renderer, Object obj) {
        return process(renderer, (List<EffectInfo>) obj);
    }

    public boolean process(GpuRenderer renderer, List<EffectInfo> effectInfos) {
        EffectProcessorFactory factory = new EffectProcessorFactory();
        boolean rst = false;
        for (int i = 0; i < effectInfos.size(); i++) {
            EffectInfo effectInfo = effectInfos.get(i);
            EffectProcessor processor = factory.createProcessor(effectInfo, false);
            Logger.debug("","Process effect:" + effectInfo.cmd);
            if (processor.process(renderer, effectInfo)) {
                rst = true;
                // After a success that is not the last entry, the result becomes input 0 so the
                // next effect builds on it; an empty list returns false.
                if (i < effectInfos.size() - 1) {
                    renderer.setResultImageToInput(0);
                }
            }
        }
        return rst;
    }
}
