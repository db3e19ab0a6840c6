/*
 * Applies one EffectInfo in a fixed order: select the effect by its cmd, push every parameter,
 * load the first texture if any, then make. A failing renderer call in these steps is logged and
 * ends the method with false, so later steps are skipped. Subclasses override processEffect to
 * replace this sequence while process only casts and delegates.
 */
package unnamed;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Process single effect on EffectInfo
 */
public class SingleEffectProcessor implements EffectProcessor {

    public boolean processEffect(GpuRenderer renderer, EffectInfo effectInfo) {
        // The effect is selected with the string "Effect=" plus cmd; a cmd of Blur becomes
        // Effect=Blur.
        boolean rst = renderer.setEffect("Effect=" + effectInfo.cmd);
        if (!rst) {
            Logger.error("", "Set effect failed, gpu cmd:" + effectInfo.cmd);
            return rst;
        }

        //Set param
        do {
            // Parameters go in map iteration order, each sent as key=value under its own cmd; null
            // or empty params skip this step. The do-while(false) runs its body once.
            if (effectInfo.params != null && effectInfo.params.size() > 0) {
                Iterator iterator = effectInfo.params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    EffectParam valueItem = (EffectParam) entry.getValue();

                    rst = renderer.setEffectParams(valueItem.cmd, valueItem.key + "=" + valueItem.value);
                    if (!rst) {
                        Logger.error("", "Set effect param failed, gpu cmd:" + valueItem.cmd + ", param:" + valueItem.key + ", val:" + valueItem.value);
                        return rst;
                    }
                }
            }
        } while(false);

        //Set texture
        if (effectInfo.texture != null) {
            SkyInfo skyInfo = effectInfo.texture;
            // Only the first texture is used, and the lowercased file name picks the loader, so
            // a.PNG loads as PNG and a.JPG as JPG; any other extension is logged and skipped
            // without failing the effect.
            if (skyInfo.textures != null && skyInfo.textures.size() > 0) {
                SkyItem skyItem = skyInfo.textures.get(0);
                String fileName = skyItem.fileName.toLowerCase();
                String completeName = skyItem.dir + File.separator + skyItem.fileName;
                if (fileName.endsWith("png")) {
                    rst = renderer.setSupportImageFromPNGPath(skyItem.textureId, completeName);
                    if (!rst) {
                        Logger.error("", "Set png texture failed, gpu cmd:" + effectInfo.cmd + ", texture:" + completeName);
                        return rst;
                    }
                } else if (fileName.endsWith("jpg")) {
                    rst = renderer.setImageFromPath(skyItem.textureId, completeName);
                    if (!rst) {
                        Logger.error("", "Set jpg texture failed, gpu cmd:" + effectInfo.cmd + ", texture:" + completeName);
                        return rst;
                    }
                } else {
                    Logger.error("", "Unsupported texture format:" + completeName);
                }
            }
        }

        //Make
        rst = renderer.make();
        if (!rst) {
            Logger.error("", "Make failed, gpu cmd:" + effectInfo.cmd);
            return rst;
        }

        return rst;
    }

    @Override
    public boolean process(GpuRenderer renderer, Object obj) {
        return processEffect(renderer, (EffectInfo) obj);
    }
}
