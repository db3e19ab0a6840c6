package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the result of the full follow refetch started by the sync listener; success is logged
 * and passed to FollowNotifier, failure is only logged.
 */
class FollowSyncCallback implements Callback {

    final FollowManager.FollowSyncListener syncListener;

    FollowSyncCallback(FollowManager.FollowSyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    public void onProgress(Object data, int i) {
        // Progress data is cast to a Follow list and then dropped, as onFollowsProgress is empty.
        onFollowsProgress((List<Follow>) data, i);
    }

    @Override
    public void onSuccess(Object data) {
        onFollowsFetched((List<Follow>) data);
    }

    @Override
    public void onException(String code, String reason) {
        TraceUtils.info("[PUSH] SyncEvent", "fetch fail follows in too long2");
    }

    public void onFollowsProgress(List<Follow> result, int progress) {
    }

    public void onFollowsFetched(List<Follow> result) {
        TraceUtils.info("[PUSH] SyncEvent", "fetch suc follows in too long2");
        // Null or empty results notify no one; otherwise listeners get a new copy of the list.
        if (result != null && result.size() > 0) {
            FollowNotifier.onChanged(new ArrayList<Follow>(result));
        }
    }
}
