/*
 * Sets renderer input 0 from the texture whose id and preview size come from the bundle, then
 * optionally adjusts it with adjustImage. Orientation, max length and adjust rect also come from
 * bundle keys. The time each step takes is written to the debug log.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Set image from texture
 */
public class TextureImageProcessor implements RenderStep {
    public boolean processTexture(PGRendererMethod pgRendererMethod, SurfaceTexture texture, Bundle bundle) {
        long start = System.currentTimeMillis();
        Logger.debug("111111111","setInputImage: updateTexImage");
        Logger.debug("22222222","Set clean color time:" + (System.currentTimeMillis() - start));

        start = System.currentTimeMillis();
        int textureId = bundle.getInt("texture_id");
        int width = bundle.getInt("preview_width");
        int height = bundle.getInt("preview_height");
        Logger.debug("22222222","Get width height time:" + (System.currentTimeMillis() - start) + "/" + width + "/" + height);

        start = System.currentTimeMillis();
        boolean rst = pgRendererMethod.setImageFromTexture(0, textureId, width, height, false);
        Logger.debug("22222222","Set Image time:" + (System.currentTimeMillis() - start));

        start = System.currentTimeMillis();
        // Missing orientation or max_length default to 0, which turns those branches off;
        // input_adjust_rect may be null.
        int orientation = bundle.getInt("orientation", 0);
        int maxLen = bundle.getInt("max_length", 0);
        PGRect adjustRect = (PGRect) bundle.getSerializable("input_adjust_rect");
        // Only one adjust runs, by priority: a nonzero orientation (passing true as the second
        // argument when orientation % 180 != 0, so 90 gives true and 180 false), else a nonzero
        // max length, else a non-null adjust rect alone. The orientation branch passes 0 as the
        // max length.
        if (orientation != 0) {
            rst = pgRendererMethod.adjustImage(0, orientation % 180 != 0, orientation, adjustRect, false, false, 0, false);
            if (!rst) {
                Logger.error("", "Adjust image failed:" + orientation);
            }
        } else if (maxLen != 0) {
            rst = pgRendererMethod.adjustImage(0, false, 0, adjustRect, false, false, maxLen, false);
            if (!rst) {
                Logger.error("", "Adjust image failed:" + orientation);
            }
        } else if (adjustRect != null) {
            rst = pgRendererMethod.adjustImage(0, false, 0, adjustRect, false, false, maxLen, false);
            if (!rst) {
                Logger.error("", "Adjust image failed:" + orientation);
            }
        }

        Logger.debug("22222222","Adjust Image time:" + (System.currentTimeMillis() - start));
        // rst holds the adjust result when an adjust ran, otherwise the setImageFromTexture
        // result, so this message can also follow an adjust failure.
        if (!rst) {
            Logger.error("", "Set image from texture failed:" + textureId);
        }
        return rst;
    }

    @Override
    public boolean processTexture(PGRendererMethod pgRendererMethod, Object textures, Bundle bundle) {
        return processTexture(pgRendererMethod, (SurfaceTexture) textures, bundle);
    }
}
