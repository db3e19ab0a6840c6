/*
 * Writes the renderer's finished image as a JPEG to the path given as a String and returns that
 * same path.
 */
package unnamed;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Convert MadeImage to JPEG file
 */
public class FileOutputConverter implements OutputConverter{
    @Override
    public Object convert(PGRendererMethod pgRendererMethod, Object makedData, Bundle bundle) {
        return convert(pgRendererMethod, (String) makedData, bundle);
    }
    public String convert(PGRendererMethod pgRendererMethod, String obj, Bundle bundle){
        String makedData = obj;

        boolean rst = pgRendererMethod.getMakedImage2JpegFile(makedData, 95);
        // A failed write is only logged; the path is still returned, so the result alone does not
        // show whether the write succeeded.
        if (!rst) {
            Logger.error("", "Get made image to jpeg file failed:" + makedData);
        }
        return makedData;
    }
}
