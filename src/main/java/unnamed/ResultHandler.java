/*
 * Ends the current download in DownloadImageManager: an Error object counts as a failure, and
 * anything else as success with the file path built from the current URL and special name.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    final DownloadImageManager host;

    ResultHandler(DownloadImageManager downloadImageManager) {
        host = downloadImageManager;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.obj instanceof Error) {
            host.finishTask((Error)msg.obj, null);
        } else {
            host.finishTask(null, host.getFilePath(host.currentUrl, host.currentSpecialName));
        }
    }
}
