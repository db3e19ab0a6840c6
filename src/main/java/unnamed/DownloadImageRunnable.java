/*
 * Background task for DownloadImageManager: it downloads the manager's current URL with its loader
 * and saves the result, then signals the success handler. On IOException it prints the trace and
 * sends the error handler a message whose obj is an Error.
 */
package unnamed;

import android.os.Message;

import java.io.IOException;

class DownloadImageRunnable implements Runnable {
    final DownloadImageManager downloader;

    DownloadImageRunnable(DownloadImageManager downloadImageManager) {
        this.downloader = downloadImageManager;
    }

    @Override
    public void run() {
        try {
            DownloadImageManager.downloadAndSave(this.downloader, this.downloader.loader, this.downloader.currentUrl);
            this.downloader.successHandler.sendMessage(this.downloader.successHandler.obtainMessage());
        } catch (IOException ex) {
            ex.printStackTrace();
            Message message1 = new Message();
            message1.obj = new Error("DownloadImageMng: IOException");
            this.downloader.errorHandler.sendMessage(message1);
        }
    }
}
