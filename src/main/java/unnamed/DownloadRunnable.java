/*
 * Opens a stream for the manager's current URL and wraps it in an ImageStreamReader stored in
 * manager.loader. It reports back through errorHandler: an empty message 0 when it finishes, or a
 * message carrying an Error on any exception.
 */
package unnamed;

import android.os.Message;

import java.io.InputStream;

class DownloadRunnable implements Runnable {

    final DownloadImageManager manager;

    DownloadRunnable(DownloadImageManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            InputStream in = manager.openUrlStream(manager.currentUrl);
            // A null stream leaves loader null, yet message 0 is still sent.
            manager.loader = in == null ? null : new ImageStreamReader(in);
            manager.errorHandler.sendEmptyMessage(0);

        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.obj = new Error("DownloadImageMng: getImageStream exception");
            manager.errorHandler.sendMessage(msg);
        }
    }
}
