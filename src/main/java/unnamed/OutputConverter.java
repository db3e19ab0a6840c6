/*
 * Contract for delivering the renderer's finished image to the target described by makedData.
 */
package unnamed;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

public interface OutputConverter {
    Object convert(PGRendererMethod pgRendererMethod, Object makedData, Bundle bundle);
}
