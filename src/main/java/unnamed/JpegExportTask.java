/*
 * Loads an image file into renderer slot 0 and exports the rendered result, choosing the format by
 * the lowercase extension of the input path. JPG and JPEG inputs render to JPEG at the set
 * quality; when EXIF bytes are set, the render goes to exifPath first, and saveWithExif then
 * copies it with the EXIF bytes into outputPath. PNG inputs render straight to outputPath as PNG
 * and ignore quality and EXIF. Callers set the paths, quality, optional EXIF and callback before
 * loadImage and saveJpeg run. Each failure calls onError when a callback is set.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * jpeg导出任务
 */
public class JpegExportTask extends ImageTask {
    private static final String TAG = JpegExportTask.class.getSimpleName();
    // 输入图片路径
    protected String path;
    // 输出图片路径
    protected String outputPath;
    // jpeg质量
    protected int quality;
    // exif信息
    protected byte[] exifBytes;
    //exif属性图片输出路径
    protected String exifPath;

    /**
     * set jpeg quality
     *
     * @param quality jpeg质量
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * set callback when the task is done
     *
     * @param callback the callback
     */
    @Override
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * set input image path and output image path
     *
     * @param path       the input image path
     * @param outputPath the output image path
     */
    public void setPaths(String path, String outputPath) {
        this.path = path;
        this.outputPath = outputPath;
    }

    /**
     * Creates the missing parent directory of dstPath, then writes srcPath's JPEG with the data
     * into dstPath; an IOException from ExifWriter propagates to saveJpeg, which reports onError.
     */
    protected void saveWithExif(String dstPath, String srcPath, byte[] data) throws IOException {
        File file = new File(dstPath).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        ExifWriter.exifToJpegFile(srcPath, dstPath, data);
    }

    /**
     * exif信息
     * @param data
     * @param exifPath 存储临时图片的路径
     */
    public void setExif(byte[] data,String exifPath){
        // Both values are needed together: saveJpeg picks exifPath as the render target whenever
        // data is non-null.
        this.exifBytes = data;
        this.exifPath = exifPath;
    }

    /**
     * @return if load image succ
     */
    @Override
    public boolean loadImage() {
        // The whole path is lowercased before the check, so photo.JPG and photo.Jpeg both take the
        // JPEG branch.
        if (path.toLowerCase().endsWith("jpg")
            ||path.toLowerCase().endsWith("jpeg")) {
            // A false return from the renderer reports onError, logs and stops before any export.
            if (renderer.setImageFromPath(0, path) != true) {
                if (callback != null) {
                    callback.onError();
                }
                Logger.error(TAG, "setImageFromPath jpg fail, mPath = " + path);
                return false;
            }

        } else if (path.toLowerCase().endsWith("png")) {
            if (renderer.setSupportImageFromPNGPath(0, path) != true) {
                if (callback != null) {
                    callback.onError();
                }
                Logger.error(TAG, "setImageFromPath png fail, mPath = " + path);
                return false;
            }
        } else {
            if (renderer.setImageFromPath(0, path) != true) {
                if (callback != null) {
                    callback.onError();
                }
                Logger.error(TAG, "setImageFromPath other fail, mPath = " + path);
            }
            // other formats are always reported as not loaded
            return false;
        }

        return true;
    }

    @Override
    public void saveJpeg() {
        // With EXIF, e.g. exifPath=/tmp/a.jpg and outputPath=/out/b.jpg, the render lands in
        // /tmp/a.jpg and saveWithExif then writes /out/b.jpg; without EXIF it goes straight to
        // /out/b.jpg.
        String imagePath = exifBytes == null ? outputPath : exifPath;
        File file = new File(imagePath).getParentFile();
        if (!file.exists()) {
            file.mkdirs();
        }
        if (path.toLowerCase().endsWith("jpg")
            ||path.toLowerCase().endsWith("jpeg")) {
            if (renderer.getMakedImage2JpegFile(imagePath, quality) != true) {
                if (callback != null) {
                    callback.onError();
                }
                Logger.error(TAG, "getMakedImage2JpegFile jpg fail");
                return;
            }
        }else if (path.toLowerCase().endsWith("png")){
            // PNG output uses outputPath rather than imagePath, so exifPath is never written for
            // PNG input, even when EXIF bytes are set.
            if (renderer.getMakedImage2PngFile(outputPath, true) != true) {
                if (callback != null) {
                    callback.onError();
                }
                Logger.error(TAG, "getMakedImage2JpegFile png fail");
                return;
            }
        } else {
            if (renderer.getMakedImage2JpegFile(imagePath, quality) != true) {
                if (callback != null) {
                    callback.onError();
                }
                Logger.error(TAG, "getMakedImage2JpegFile other fail");
            }
            // other formats end here, without exif and without onDone
            return;
        }

        // Only JPG and JPEG inputs with EXIF bytes get the merge step; PNG input falls through to
        // onDone directly.
        if (exifBytes != null && (path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("jpeg"))) {

            try {
                saveWithExif(outputPath, imagePath, exifBytes);
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError();
                }
                Logger.error(TAG, "exifToJpegFile jpg fail");
                return;
            }
        } else if (exifBytes != null && !path.toLowerCase().endsWith("png")) {

            try {
                saveWithExif(outputPath, imagePath, exifBytes);
            } catch (IOException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError();
                }
                Logger.error(TAG, "exifToJpegFile other fail");
                return;
            }
        }
        if (callback != null) {
            // the callback is expected to be a DoneCallback
            ((DoneCallback) callback).onDone();
        }
    }
}
