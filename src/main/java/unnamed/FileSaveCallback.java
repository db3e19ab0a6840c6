/*
 * Copies an image downloaded elsewhere into the icon manager's image cache. The copy is named with
 * the stored file name plus the extension the manager derives from the URL.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class FileSaveCallback implements DownloadImageManager.Callback2 {

    final IconResourceManager downloader;
    private final String fileName;

    FileSaveCallback(IconResourceManager iconResourceManager, String fileName) {
        this.downloader = iconResourceManager;
        this.fileName = fileName;
    }

    @Override
    public void onResult(Error e, String url, String path) {
        FileInputStream fis = null;
        if (path != null) {
            try {
                fis = new FileInputStream(new File(path));
            } catch (FileNotFoundException e1) {
                Logger2.logException(e1);
            }
        }

        if (fis != null) {
            // A null path or a file that cannot be opened skips the copy, and the error argument
            // is not consulted. The destination is the cache dir, a separator, the name, then the
            // extension.
            String dstPath = downloader.getImageCacheDir() + File.separator
                    + fileName + downloader.getImageExtension(url);
            downloader.writeStreamToFile(fis, dstPath);
        }
    }
}
