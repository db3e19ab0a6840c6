/*
 * Receives pushed follow models for the handler registered under 2503 and converts each non-null
 * model to a record. It tells follow listeners about the batch, then stores the records through
 * the follow cache, and logs how many were stored against how many models arrived.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.relation.models.FollowModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.sync.SyncReceiveHandler;

import java.util.ArrayList;
import java.util.List;

public class FollowSyncHandler extends SyncReceiveHandler<FollowModel>{

    public FollowSyncHandler() {
        super(2503, FollowModel.class);
    }

    @Override
    public void onReceived(List<FollowModel> models) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[PUSH] follow rev");
            // An empty batch logs an error and returns; the trace is still ended in finally.
            if (models == null || models.size() == 0 || models.isEmpty()) {
                trace.error("[PUSH] models empty");
                return;
            }
            // Only openId, tag and status are copied, so mLastModify stays 0, both in the event
            // and in the stored row.
            List<FollowRecord> follow = new ArrayList<FollowRecord>(models.size());
            for (FollowModel model : models) {
                if (null != model) {
                    FollowRecord f = new FollowRecord();
                    f.mOpenId = model.openId;
                    f.mTag = model.tag;
                    f.followStatus = Follow.FollowStatus.fromValue(model.status.intValue());
                    follow.add(f);
                }
            }

            if (follow.size() > 0) {
                // Listeners are notified before the merge, so they hear of the change even if the
                // write then fails.
                FollowNotifier.onChanged(new ArrayList<Follow>(follow));
            }

            // If every model was null, the list is empty and mergeFollows returns null, which is
            // logged as size 0.
            List<FollowRecord> merges = IMModule.getInstance().getFollowCache()
                    .mergeFollows(follow);
            trace.info("[PUSH] update size=" + (merges == null ? 0 : merges.size())
                    + " models size=" + models.size());
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

}
