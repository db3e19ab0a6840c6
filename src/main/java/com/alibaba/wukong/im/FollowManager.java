/*
 * Singleton entry point for follow operations. Each public call checks login, opens a trace,
 * starts a task on the app context's executor and ends the trace in finally. Follow and unfollow
 * go to the server through tasks that update the follow cache and notify listeners. List and
 * status calls read only the cache, and fetchAllFollows loads the full list from the server into
 * it.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.List;

public class FollowManager implements FollowService {

    private FollowManager() {

    }

    public static FollowManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A null listener is ignored instead of being handed to FollowNotifier.
     */
    @Override
    public void addFollowListener(FollowListener listener) {
        if (listener != null) {
            FollowNotifier.addListener(listener);
        }
    }

    @Override
    public void removeFollowListener(FollowListener listener) {
        if (listener != null) {
            FollowNotifier.removeListener(listener);
        }
    }

    @Override
    public void listFollowings(int offset, long userId, int count, Callback<List<Follow>> callback) {
        listFollowsByStatus(offset, Follow.FollowStatus.FOLLOWING, count, callback);
    }

    @Override
    public void listFollows(int offset, long userId, int count, Callback<List<Follow>> callback) {
        listFollowsByStatus(offset, Follow.FollowStatus.FOLLOWER, count, callback);
    }

    @Override
    public void fetchAllFollows(final Callback<List<Follow>> callback) {
        if (ImHelper.checkLogin(callback)) {
            TraceLogger trace = null;
            try {
                trace = TraceUtils.startTrace("[TAG] fetch all follow ");
                (new FetchAllTask(this, new ImHelper.ListCallbackAdapter<>(callback), true, getIMContext().getExecutor())).start();
            } finally {
                TraceUtils.endTrace(trace);
            }
        }
    }

    private void listFollowsByStatus(int offset, Follow.FollowStatus status, int count, Callback<List<Follow>> callback) {
        // A count of zero or less fails with code 101002 before the login check, so the callback
        // gets this error even when logged out.
        if (count <= 0) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid count");
            return;
        }
        if (ImHelper.checkLogin(callback)) {
            TraceLogger trace = null;
            try {
                trace = TraceUtils.startTrace("[TAG] follow list");
                (new ListCacheTask(this, new ImHelper.ListCallbackAdapter<>(callback), true, getIMContext().getExecutor(), offset, count, status, callback)).start();
            } finally {
                TraceUtils.endTrace(trace);
            }
        }
    }

    @Override
    public void follow(long userId, final long targetId, Callback<Follow> callback) {
        TraceLogger trace = null;
        if (ImHelper.checkLogin(callback)) {
            try {
                trace = TraceUtils.startTrace("[TAG] follow start");
                trace.info("[API] follow openId" + targetId);
                if (!ImHelper.checkLogin(callback)) {
                    return;
                }
                (new FollowTask(this, callback, true, getIMContext().getExecutor(), userId, targetId)).start();
            } finally {
                TraceUtils.endTrace(trace);
            }
        }
    }

    @Override
    public void unfollow(long userId, final long targetId, Callback<Follow> callback) {
        TraceLogger trace = null;
        if (ImHelper.checkLogin(callback)) {
            try {
                trace = TraceUtils.startTrace("[TAG] unfollow start");
                trace.info("[API] unfollow openId" + targetId);
                if (!ImHelper.checkLogin(callback)) {
                    return;
                }
                (new UnfollowTask(this, callback, true, getIMContext().getExecutor(), userId, targetId)).start();
            } finally {
                TraceUtils.endTrace(trace);
            }
        }
    }

    @Override
    public void getStatus(long userId, final long targetId, Callback<Follow> callback) {
        TraceLogger trace = null;
        if (ImHelper.checkLogin(callback)) {
            try {
                trace = TraceUtils.startTrace("[TAG] getStatus start");
                trace.info("[API]get user follow mode" + targetId);
                if (!ImHelper.checkLogin(callback)) {
                    return;
                }
                (new StatusTask(this, callback, true, getIMContext().getExecutor(), targetId, callback)).start();
            } finally {
                TraceUtils.endTrace(trace);
            }
        }
    }

    private AppContext getIMContext() {
        return AppContext.getInstance();
    }



    /**
     * Sync listener for follow data: onTooLong does nothing, while onTooLong2 reloads every follow
     * and lets FollowSyncCallback notify listeners.
     */
    public static class FollowSyncListener implements SyncEventListener {
        public FollowSyncListener() {
        }

        @Override
        public void onTooLong() {

        }

        @Override
        public void onTooLong2() {
            IMEngine.getIMService(FollowService.class).fetchAllFollows(new FollowSyncCallback(this));
        }
    }
    /**
     * The instance is created by JVM class initialization when getInstance first reads the holder.
     */
    static class SingletonHolder {
        public static FollowManager INSTANCE = new FollowManager();

        private SingletonHolder() {
        }
    }
}
