/*
 * Handles the controller handler's messages: what 0 runs an upload and what 1 starts the upload
 * service, both with the controller's stored context; every message is reported consumed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import us.renbenix.common.log.L;

class ControllerHandlerCallback implements Handler.Callback {
    final UploadController controller;

    ControllerHandlerCallback(UploadController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only startUploadThread stores the context, so earlier messages are dropped.
        if (controller.context == null) {
            L.i("log handleMessage mContext is null");
            return true;
        }

        switch (msg.what) {
            case 0:
                L.i("log startNewTimer-------------------------mDelayUpTime upload");
                controller.upload(controller.context);
                break;
            case 1:
                controller.startUploadService(controller.context);
                break;
        }
        return true;
    }
}
