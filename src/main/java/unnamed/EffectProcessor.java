/*
 * Common contract: apply the effects described by obj to the renderer and report success.
 */
package unnamed;

public interface EffectProcessor {

    public boolean process(GpuRenderer renderer, Object obj);
}
