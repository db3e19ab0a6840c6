/*
 * Builds a GlRenderer with one attached task for a photo edit, and provides static render routines
 * that apply effects to such a renderer. The create methods decode only the image bounds first.
 * When the shorter side is at least 161 pixels, they attach a file-based task. Otherwise they
 * decode the whole bitmap, pre-rotate it and attach a bitmap task with a listener that writes the
 * result. Each render routine calls setEffect before any parameters or adjustments and finishes
 * with make. Each returns false when setEffect or make fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import us.renbenix.edit.sdk.base.PGEditTools;
import us.renbenix.edit.sdk.base.bean.MakePhotoBean;
import us.renbenix.edit.sdk.base.bean.ParamsBean;
import us.renbenix.edit.sdk.base.bean.PortraitSkinMakePhotoBean;
import us.renbenix.edit.sdk.base.bean.TiltShiftMakePhotoBean;

/**
 * 生成图像处理任务工厂，根据传入的参数分别生成相应的ImageTask
 */
public class PhotoTaskFactory {
    private static final String TAG = PhotoTaskFactory.class.getSimpleName();


    /**
     * 生成图片处理任务，根据输入图片的尺寸和mediaId创建相应的任务，
     * 该方法如果使用callback，请传入DoneCallback类型
     *
     * @param path       输入图片路径
     * @param outputPath 输出图片路径
     * @param bean       要处理的参数
     * @param quality    处理质量
     * @param callback   单图片处理任务完成  回调 ，请注意使用DoneCallback类型
     * @param mediaId    输出图片原始在系统图库id
     * @param bytes      输出图片源exif数据
     * @param exifPath   输出图片源exif数据临时路径目录
     * @param context    上下文环境
     *
     * @return 图片处理任务
     */
    public static GlRenderer createPhotoTask(final String path,final String outputPath,final MakePhotoBean bean, int quality, DoneCallback callback, long mediaId, byte[] bytes, String exifPath, Context context) {
        GlRenderer renderer = new GlRenderer();
        // 获取到输入图片的高和宽信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; a failed
        // decode sets them to -1, so minLen falls below 161 and the bitmap branch is taken.
        options.inJustDecodeBounds = true;  //only decode file info
        BitmapFactory.decodeFile(path, options);
        // For example, a 4000x3000 photo gives 3000 and takes the file path, while a 160x90
        // thumbnail gives 90 and takes the bitmap path.
        int minLen = Math.min(options.outHeight, options.outWidth);

        // 短边小于161时不走文件处理，直接处理Bitmap
        if (minLen >= 161) {//original path
            JpegExportTask imageTask;
            //保存图库
            if (mediaId > -1) {
                // A media id above -1 selects MediaStoreTask, which also receives the id and the
                // Context; -1, as createTaskWithoutMedia passes, selects a plain JpegExportTask.
                imageTask = new MediaStoreTask();
                ((MediaStoreTask) imageTask).setMediaId(mediaId);
                ((MediaStoreTask) imageTask).setContext(context);
            } else {
                imageTask = new JpegExportTask();
            }

            // EXIF is attached only when both the bytes and the temporary path are non-null;
            // otherwise the export writes directly to outputPath.
            if (bytes != null && exifPath != null) {
                imageTask.setExif(bytes, exifPath);
            }

            renderer.setTask(imageTask);
            imageTask.setPaths(path, outputPath);
            imageTask.setQuality(quality);
            imageTask.setBean(bean);
            imageTask.setCallback(callback);
        } else {

            // The small-image branch hands the EXIF bytes and the Context to ExifBitmapListener
            // through this map, and exifPath becomes the listener's temporary JPEG path.
            Map extras = new HashMap();
            extras.put("exif", bytes);
            extras.put("context", context);
            BitmapTask imageTask = new BitmapTask();
            renderer.setTask(imageTask);
            imageTask.setBean(bean);
            // The decoded bitmap is rotated by the bean's angle here, and the bean's rotation is
            // then zeroed so that the bean matches the already-rotated bitmap.
            imageTask.setBitmap(PGEditTools.getRotateBitmap(BitmapFactory.decodeFile(path), bean.getRotate()));
            bean.setRotate(0);
            ExifBitmapListener bitmapListener = new ExifBitmapListener(extras, exifPath, outputPath, callback, mediaId);
            imageTask.setBitmapCallback(bitmapListener);
        }

        return renderer;
    }

    /**
     * 生成不保存图库的图片处理任务，
     * 该方法如果使用callback，请传入DoneCallback类型
     *
     * @param srcPath    输入图片路径
     * @param dstPath    输出图片路径
     * @param bean       要处理的参数
     * @param quality    处理质量
     * @param callback   单图片处理任务完成  回调 ，请注意使用DoneCallback类型
     * @param bytes      输出图片源exif数据
     * @param exifPath   输出图片源exif数据临时路径目录
     */
    public static GlRenderer createTaskWithoutMedia(final String srcPath,final String dstPath,final MakePhotoBean bean,int quality,DoneCallback callback, byte[] bytes, String exifPath){
        // A media id of -1 with a null context leads to a plain JpegExportTask, or to
        // ExifBitmapListener without the media-store step.
        return createPhotoTask(srcPath,dstPath,bean,quality,callback,-1, bytes, exifPath, null);

    }

    /**
     * 生成tiltshift专用图片处理任务
     *
     * @param srcPath    输入图片路径
     * @param dstPath    输出图片路径
     * @param bean       要处理的参数
     * @param quality    第一次处理的最大尺寸
     * @param callback   单图片处理任务完成  回调 ，请注意使用DoneCallback类型
     */
    public static GlRenderer createTiltShiftTask(final String srcPath,final String dstPath,final TiltShiftMakePhotoBean bean,int quality, DoneCallback callback){
        GlRenderer renderer = new GlRenderer();
        // 获取到输入图片的高和宽信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;  //only decode file info
        BitmapFactory.decodeFile(srcPath, options);
        int minLen = Math.min(options.outHeight, options.outWidth);
        // The quality argument is stored as the bean's first-pass maximum size, not as a JPEG
        // quality; the file task below always exports at quality 100.
        bean.setFirstMaxMakeSize(quality);

        // 短边小于161时不走文件处理，直接处理Bitmap
        if (minLen >= 161) {//original path
            JpegExportTask imageTask = new TiltShiftFileTask();
            renderer.setTask(imageTask);
            imageTask.setPaths(srcPath, dstPath);
            imageTask.setQuality(100);
            imageTask.setBean(bean);
            imageTask.setCallback(callback);
        } else {
            BitmapTask imageTask = new TiltShiftBitmapTask();
            renderer.setTask(imageTask);
            imageTask.setBitmap(PGEditTools.getRotateBitmap(BitmapFactory.decodeFile(srcPath), bean.getRotate()));
            bean.setRotate(0);
            imageTask.setBean(bean);
            // Small tilt-shift images skip EXIF and the media store: PathBitmapListener only
            // writes dstPath.
            BitmapCallback bitmapListener = new PathBitmapListener(dstPath,callback);
            imageTask.setBitmapCallback(bitmapListener);
        }

        return renderer;
    }

    /**
     * 生成图片处理任务，
     * 该函数为delegate，其代码实现为PhotoTaskFactory::createPhotoTask(String, String, MakePhotoBean, int, DoneCallback, long, byte[], String, Context)
     *
     * @param path       输入图片路径
     * @param outputPath 输出图片路径
     * @param bean       要处理的参数
     * @param quality    处理质量
     * @param callback   单图片处理任务完成  回调 ，请注意使用DoneCallback类型
     * @param mediaId    输出图片原始在系统图库id
     * @param bytes      输出图片源exif数据
     * @param exifPath   输出图片源exif数据临时路径目录
     * @param context    上下文环境
     */
    public static GlRenderer createPhotoTaskDelegate(final String path,final String outputPath,final MakePhotoBean bean ,int quality,DoneCallback callback,long mediaId, byte[] bytes ,String exifPath,Context context) {
        // Passes every argument through unchanged, so its behaviour is exactly that of
        // createPhotoTask.
        return createPhotoTask(path, outputPath, bean, quality, callback, mediaId, bytes, exifPath, context);
    }

    /**
     * 如果图片没有应用过任何处理效果，可以调用该方法
     *
     * @param renderer 图片的处理类
     * @return 是否处理成功
     */
    public static boolean renderNormal(final GlRenderer renderer) {

        // A failed setEffect returns false without logging, unlike a failed make.
        if (renderer.setEffect("Effect=Normal") != true) {
            return false;
        }

        if (renderer.make() != true) {
            Logger.error(TAG, "make fail");
            return false;
        }

        return true;

    }

    /**
     * 如果图片需要旋转操作(不包含叠加其它效果),可以调用该方法
     *
     * @param renderer 图片的处理类
     * @param rotate   图片旋转的角度
     * @return 是否处理成功
     */
    public static boolean renderRotated(GlRenderer renderer, int rotate) {
        if (renderer.setEffect("Effect=Normal") != true) {
            return false;
        }

        // The second argument is true for any angle other than 0 and 180, e.g. 90 gives true and
        // 180 gives false; no rect, no mirroring and a size of 0 are passed.
        if (renderer.adjustImage(
                0,
                rotate != 180 && rotate != 0,
                rotate,
                null,
                false,
                false,
                0,
                true) != true) {

            Logger.error(TAG, "adjustImage is fail");
            return false;

        }

        if (renderer.make() != true) {
            Logger.error(TAG, "make fail");
            return false;
        }
        return true;
    }

    /**
     * UI中已经把效果参数计算好，并保存到MakePhotoBean中，可直接调用此方法生成效果
     *
     * @param renderer 图像效果生成实例
     * @param bean  UI层存储的效果参数
     * @return 是否处理成功
     */
    public static boolean renderWithParams(GlRenderer renderer, MakePhotoBean bean) {

        if (!renderer.setEffect(bean.getGpuCmd())) {
            Logger.error(TAG, "setEffect fail, gpu = " + bean.getGpuCmd());
            return false;
        }

        // The bean's single key and params pair is applied only when both are non-null, before the
        // map entries.
        if (null != bean.getEffectKey() && null != bean.getParams()) {
            if (!renderer.setEffectParams(bean.getEffectKey(), bean.getParams())) {
                Logger.error(TAG, "setEffectParams fail, effectKey = " + bean.getEffectKey() + ", params = " + bean.getParams());
                return false;
            }
        }

        // A failing map entry is logged and ends the loop, but rendering still continues to
        // make(), so the method can still return true.
        for (ParamsBean paramsBean : (Collection<ParamsBean>) bean.getParamsMap().values()) {
            if (!renderer.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                Logger.error(TAG, "setEffectParams fail, effectKey = " + paramsBean.getEffectKey() + ", params = " + paramsBean.getParams());
                break;
            }
        }

        if (!renderer.make()) {
            Logger.error(TAG, "make fail");
            return false;
        }
        return true;
    }

    /**
     * 新美肤的图片处理，接口比较特殊。
     *
     * @param renderer     图片处理实例
     * @param bean render的参数
     * @return 是否处理成功
     */
    public static boolean renderPortraitSkin(GlRenderer renderer, PortraitSkinMakePhotoBean bean) {

        // Two passes: the first command is made at the bean's first width and height, and that
        // make must succeed before setResultImageToInput(1) and the second command.
        if (!renderer.setEffect(bean.getFirstGpuCmd())) {
            Logger.error(TAG, "setEffect fail, gpu = " + bean.getFirstGpuCmd());
            return false;
        }

        if (!renderer.makeWithSize(bean.getFirstMakeWidth(), bean.getFirstMakeHeight())) {
            Logger.error(TAG, "make fail");
            return false;
        }

        renderer.setResultImageToInput(1);

        if (!renderer.setEffect(bean.getGpuCmd())) {
            Logger.error(TAG, "setEffect fail, gpu = " + bean.getGpuCmd());
            return false;
        }

        boolean paramsSetSucc = true;
        // Unlike renderWithParams, a failing parameter here makes the method return false before
        // the final make.
        for (ParamsBean paramsBean : (Collection<ParamsBean>) bean.getParamsMap().values()) {
            if (!renderer.setEffectParams(paramsBean.getEffectKey(), paramsBean.getParams())) {
                Logger.error(TAG, "setEffectParams fail, effectKey = " + paramsBean.getEffectKey() + ", params = " + paramsBean.getParams());
                paramsSetSucc = false;
                break;
            }
        }

        if (!paramsSetSucc) {
            return false;
        }

        if (!renderer.make()) {
            Logger.error(TAG, "make fail");
            return false;
        }

        return true;
    }
}
