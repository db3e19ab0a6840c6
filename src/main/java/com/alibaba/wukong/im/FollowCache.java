/*
 * Serializes writes of follow relations to the per-account follow table behind a read-write lock,
 * and reads them back by page and relation type. All storage is delegated to a FollowDao.
 * mergeFollows takes the write lock, bulk-replaces the records and returns the non-null input
 * records, or null when nothing was written. getFollows picks one of three DAO queries by status
 * under the same write lock, while getFollow reads a single record without locking. The
 * access-ordered map built in the constructor holds at most 512 entries.
 */
package com.alibaba.wukong.im;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class FollowCache {

    private final int cacheCapacity = 0x200;
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private FollowDao dao = new FollowDao();
    private LinkedHashMap<Long, FollowRecord> lruCache;

    public FollowCache() {
        // Sized so that 512 entries fit under the 0.75 load factor without a rehash: ceil(512 /
        // 0.75) + 1 = 683 + 1 = 684.
        int initSize = (int) Math.ceil(cacheCapacity / 0.75f) + 1;
        // The third argument, true, makes iteration follow access order, so the eldest entry is
        // the one least recently read or written.
        lruCache = new LinkedHashMap<Long, FollowRecord>(initSize, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, FollowRecord> eldest) {
                // Called after each put; when a put brings the size to 513, the least recently
                // used entry is dropped, so the map never holds more than 512.
                return size() > cacheCapacity;
            }
        };
    }

    public ArrayList<FollowRecord>mergeFollows(List<FollowRecord> follows) {
        if (!isEnabled()) {
            return null;
        }

        // A null or empty list returns null, the same value as a disabled cache or a failed merge,
        // so a null result alone does not tell these cases apart.
        if (null == follows || follows.isEmpty()) {
            TraceUtils.error("[TAG] FollowCache bkMerge", "[CACH] Param follows null");
            return null;
        }

        TraceLogger trace = null;
        try {
            lock.writeLock().lock();
            trace = TraceUtils.startTrace("[TAG] FollowCache bkMerge");
            trace.info("[CACH] bulk merge, sz=" + follows.size());

            int updateCnt = dao.bulkMerge(follows);
            // bulkMerge returns 0 both when it wrote nothing and when it caught an exception, so
            // either case ends here with null.
            if (updateCnt == 0) {
                trace.error("[CACH] bulk merge err");
                return null;
            }

            // Collect the non-null follows.
            ArrayList<FollowRecord> ret = new ArrayList<FollowRecord>();
            // The result keeps the caller's objects in their original order; null entries, which
            // bulkMerge also skips, are left out.
            for (FollowRecord follow : follows) {
                if (null != follow) {
                    ret.add(follow);
                }
            }

            return ret;
        } finally {
            // Unlocking in finally releases the lock on every return inside the try, including the
            // early null return after a failed merge.
            lock.writeLock().unlock();
            TraceUtils.endTrace(trace);
        }
    }

    private boolean isEnabled() {
        return true;
    }

    public FollowRecord getFollow(long openId) {
        return dao.queryFollow(openId);
    }

    public List<FollowRecord> getFollows(int offset, int pageSize, Follow.FollowStatus status) {
        // A page size below 1 is rejected here, so the DAO's default page size of 50 is never
        // reached through this method.
        if (pageSize < 1) {
            TraceUtils.error("[TAG] FollowCache getFollows", "[CACH] Param status="
                    + status.getStatus());
            return null;
        } else {
            try {
                lock.writeLock().lock();
                if (status == Follow.FollowStatus.FOLLOWER) {
                    return dao.queryFollowers(offset, pageSize);
                } else if (status == Follow.FollowStatus.FOLLOWING) {
                    return dao.queryFollowing(offset, pageSize);
                } else if (status == Follow.FollowStatus.BOTHWAY_FOLLOW) {
                    return dao.queryBothwayFollows(offset, pageSize);
                }
            } finally {
                lock.writeLock().unlock();
            }
            // Reached when status matches none of the three values, for example when status is
            // null and pageSize is at least 1.
            return null;
        }
    }

}
