/*
 * Applies a list of EffectInfo entries in order on one GpuRenderer, asking the factory for a
 * batch-mode processor for each one, and returns true if at least one entry succeeded.
 */
package unnamed;

import java.util.List;

/**
 * Batch process effects on EffectInfo List
 */
public class BatchEffectProcessor extends EffectListProcessor {

    @Override
    public boolean process(GpuRenderer renderer, Object obj) {
        return process(renderer, (List<EffectInfo>) obj);
    }

    @Override
    public boolean process(GpuRenderer renderer, List<EffectInfo> effectInfos) {
        EffectProcessorFactory factory = new EffectProcessorFactory();
        boolean rst = false;
        for (int i = 0; i < effectInfos.size(); i++) {
            EffectInfo effectInfo = effectInfos.get(i);
            EffectProcessor processor = factory.createProcessor(effectInfo, true);
            Logger.debug("","Process effect:" + effectInfo.cmd);
            if (processor.process(renderer, effectInfo)) {
                // A success chains forward by making its result input 0, except for the last
                // entry, whose result stays as the output; a failed entry does not chain.
                if (i < effectInfos.size() - 1) {
                    renderer.setResultImageToInput(0);
                }
                rst = true;
            }
        }
        return rst;
    }
}
