/*
 * Collects read marks per conversation and sends them to the server in batches. addPendingRead
 * queues ids in pendingReads and restarts a delayed flushTask on the main-thread Handler. The task
 * hands the work to the app executor, where flushPendingReads drains each conversation, marks its
 * ids in flight and calls markMessagesRead. Both of those methods synchronize on the instance,
 * which guards the plain ArrayLists kept in the map.
 */
package com.alibaba.wukong.im;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageStatusService;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.sync.SyncEngine;
import com.alibaba.wukong.sync.SyncListener;
import com.alibaba.wukong.sync.SyncResult;
import com.selrovel.pack.common.TypeHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class MessageReadBatcher {

    /**
     * Bound to the main looper, so flushTask runs on the UI thread, where it only posts the real
     * work to the executor.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    ConcurrentHashMap<String, List<Long>> pendingReads = new ConcurrentHashMap<String, List<Long>>();
    /**
     * Ids already sent in a flush. addPendingRead ignores them, so they are not queued again while
     * a request is outstanding. They leave this set only in the sync listener below.
     */
    ConcurrentSkipListSet<Long> inFlightIds = new ConcurrentSkipListSet<Long>();

    static class InstanceHolder {
        public static MessageReadBatcher INSTANCE = new MessageReadBatcher();
    }

    public static MessageReadBatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    protected MessageReadBatcher() {

        // Listens for results of updateToRead. Its single argument is declared as List<Long>,
        // which lets args[0] be cast to that type below.
        SyncEngine.addSyncListener(IDLMessageStatusService.class, "updateToRead",
                new SyncListener<Void>(new Type[]{
                        new TypeHolder<List<Long>>() {
                        }.getType()}) {

                    @Override
                    public void onResult(final SyncResult<Void> result) {
                        if (result.mSuccess) {
                            AppContext.getInstance().getExecutor().execute(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        String cid = null;
                                        if (result.mExtras != null) {
                                            cid = (String) result.mExtras.get("cid");
                                        }

                                        List<Long> messageIds = (List<Long>) result.args[0];

                                        boolean success = IMModule.getInstance().getMessageCache().updateReadStatus(cid, messageIds);
                                        if (success) {
                                            // Ids are released only after the cache write
                                            // succeeds. If the write fails, they stay blocked from
                                            // being queued again.
                                            inFlightIds.removeAll(messageIds);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }
                });
    }

    private Runnable flushTask = new Runnable() {

        @Override
        public void run() {
            if (pendingReads.size() > 0) {
                AppContext.getInstance().getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        flushPendingReads();
                    }
                });
            }
        }
    };

    /**
     * cid must not be null, because ConcurrentHashMap rejects null keys.
     */
    public synchronized void addPendingRead(String cid, Long messageId) {
        if (messageId == null || inFlightIds.contains(messageId)) {
            return;
        }

        List<Long> ids = pendingReads.get(cid);

        if (ids == null) {
            ids = new ArrayList<Long>();
            pendingReads.put(cid, ids);
        }

        if (!ids.contains(messageId)) {
            ids.add(messageId);

            // Each new id restarts the timer, so a steady stream keeps postponing the flush until
            // there is a 500 ms pause. When one conversation holds 101 ids, the flush is posted
            // with no delay. A duplicate id returns before this point and does not reschedule.
            if (ids.size() > 100) {
                scheduleFlush(0);
            } else {
                scheduleFlush(500);
            }
        }
    }

    private void scheduleFlush(long delay) {
        mHandler.removeCallbacks(flushTask);
        mHandler.postDelayed(flushTask, delay);
    }

    /**
     * Removing entries while iterating is allowed because ConcurrentHashMap iterators are weakly
     * consistent. Once removed, a list is no longer reachable from the map, so the callback can
     * use it without the lock.
     */
    final synchronized void flushPendingReads() {
        for (Map.Entry<String, List<Long>> pending : pendingReads.entrySet()) {
            final String cid = pending.getKey();
            final List<Long> messageIds = pendingReads.remove(cid);

            inFlightIds.addAll(messageIds);

            Map<String, String> extras = new HashMap<String, String>();
            extras.put("cid", cid);
            IMModule.getInstance().getMessageRpc().markMessagesRead(extras, messageIds,
                    new Callback<Void>() {

                        @Override
                        public void onSuccess(Void data) {
                            IMModule
                            .getInstance()
                            .getMessageCache()
                            .updateReadStatus(cid, messageIds);
                        }

                        @Override
                        public void onException(String code, String reason) {
                            Log.v("MessageReadTask", "read message failed " + code + " " + reason);
                        }

                        @Override
                        public void onProgress(Void data, int progress) {
                        }
                    });
        }
    }
}
