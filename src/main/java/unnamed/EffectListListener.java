/*
 * Callback that receives a result code and the raw list of loaded effects.
 */
package unnamed;

import java.util.List;

public interface EffectListListener {
	public void onEffectsLoaded(int resultCode, List effects);
}
