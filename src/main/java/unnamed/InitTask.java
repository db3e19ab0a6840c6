/*
 * Setup run on the thread from startUploadThread: publishes the shared LocalInfo, builds the
 * client, uploader and type fetcher, registers a listener for size-based uploads, then creates the
 * pool and runs checkAndUpload.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executors;

import org.json.JSONObject;

class InitTask implements Runnable {
    final UploadController controller;
    final LocalInfo localInfo;
    final Context context;
    final JSONObject extra;

    InitTask(UploadController controller, LocalInfo localInfo, Context context,
             JSONObject extra) {
        this.controller = controller;
        this.localInfo = localInfo;
        this.context = context;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Static field, so later uploads from any controller call read this value.
        UploadController.localInfo = this.localInfo;
        controller.client = new UploadClient();
        controller.uploader = new HttpUploader();
        controller.typeFetcher = new TypeFetcher();
        LogManager.getInstance().setListener(new QuantumUploadListener(this));
        controller.applyExtraInfo(context, extra);
        controller.executor = Executors.newCachedThreadPool();
        controller.checkAndUpload(context);
    }
}
