/*
 * Receives pushes on the "setting" topic, decoded as CloudSettingPushModel. It compares the pushed
 * latest version with the version already stored. When they are equal, it acks at once. Otherwise
 * it hands the merge to CloudSettingMergeTask on the shared app executor, and that task sends the
 * ack. The trace opened here is closed in the finally block, on the early-return path as well as
 * the queued one.
 */
package com.alibaba.wukong.im;

import android.util.Log;

import com.alibaba.wukong.base.AckUtils;
import com.alibaba.wukong.idl.setting.models.CloudSettingPushModel;
import com.alibaba.wukong.im.utils.Utils;
import com.alibaba.wukong.settings.CloudSettingPref;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

public class CloudSettingPushHandler extends ReceiverMessageHandler {
    public CloudSettingPushHandler() {
        super("setting", CloudSettingPushModel.class);
    }

    @Override
    public void onReceived(Object msg, AckCallback ack) {
        handleCloudSettingPush((CloudSettingPushModel)msg, ack);
    }

    public void handleCloudSettingPush(final CloudSettingPushModel model, final AckCallback ack) {
        Log.v("CloudSettingHandler", "receive CloudSettingPushModel");

        // A null model or a null settings list returns without calling the ack at all.
        if (null == model || null == model.cloudSettings) {
            return;
        }

        TraceLogger trace = null;

        try {
            trace = TraceUtils.startTrace("[TAG] CloudSet start");

            final CloudSettingPref pref = CloudSettingPref.getInstance();

            long curVersion = pref.getVersion();
            final long latestVersion = Utils.longValue(model.latestVersion);

            // The push's mid is logged with the version pair when an ack is present; otherwise an
            // empty tag is used.
            trace.infoWithTag("[Push] Recv cloudset ver=" + latestVersion + " current=" + curVersion,
                    ack != null ? ack.getMid() : "");

            Log.v("CloudSettingHandler", "setting version=" + latestVersion);

            // The test is for equality, not order. With stored 5 and pushed 5, the push is acked
            // and dropped. With stored 5 and pushed 4, or pushed 6, a merge is queued and its
            // version becomes the stored one once the merge succeeds.
            if (curVersion == latestVersion) {
                AckUtils.ackSuccess(ack);
                return;
            }

            // The ack is passed on and not called here, so success is reported only after the
            // executor has run the merge.
            CloudSettingMergeTask mergeTask = new CloudSettingMergeTask(this, model, pref, latestVersion, ack);

            AppContext.getInstance().getExecutor().execute(mergeTask);

        } finally {
            TraceUtils.endTrace(trace);
        }
    }
}
