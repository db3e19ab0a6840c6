/*
 * Reads and writes follow records in the current account's tbfollow table. The query methods build
 * a limited, ordered query through the DB manager and turn each cursor row into a FollowRecord
 * with fromCursor. A null account or null cursor yields null rather than an empty list. bulkMerge
 * writes a list in one transaction with a compiled replace statement, reusing a single row object,
 * and reports how many rows it executed; the follow cache calls it under its write lock.
 */
package com.alibaba.wukong.im;

import android.database.Cursor;
import android.util.Log;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class FollowDao extends DatabaseHelper {
    private static final String TAG = FollowDao.class.getSimpleName();

    public FollowDao() {
    }

    /**
     * Columns are read by position, 1 to 4, as openId, status, tag and lastModify, so this depends
     * on the column order that getColumnNames returns for FollowRow; column 0 is not read.
     */
    public static FollowRecord fromCursor(Cursor c) {
        FollowRecord follow = new FollowRecord();
        follow.mOpenId = c.getLong(1);
        follow.followStatus = Follow.FollowStatus.fromValue(c.getLong(2));
        follow.mTag = c.getLong(3);
        follow.mLastModify = c.getLong(4);
        return follow;
    }

    protected List<FollowRecord> queryFollowing(int offset, int pageSize) {
        return queryFollowsByStatus(offset, pageSize, Follow.FollowStatus.FOLLOWING.getStatus());
    }

    protected List<FollowRecord> queryFollowers(int offset, int pageSize) {
        return queryFollowsByStatus(offset, pageSize, Follow.FollowStatus.FOLLOWER.getStatus());
    }

    protected List<FollowRecord> queryBothwayFollows(int offset, int pageSize) {
        return queryFollowsByStatus(offset, pageSize, Follow.FollowStatus.BOTHWAY_FOLLOW.getStatus());
    }

    protected FollowRecord queryFollow(long openId) {
        String account = getCurrentAccount();
        if (account != null) {
            // The limit "0,1" asks for at most the first matching row, starting at offset 0.
            Cursor c = DBManager.getInstance().query(account,
                    FollowRow.class, 
                    "tbfollow",
                    DatabaseUtils.getColumnNames(FollowRow.class), 
                    "openId=?", 
                    new String[] {
                        Long.toString(openId)
                    }, 
                    null,
                    "0,1");
            if (null != c) {
                try {
                    // An empty result falls through to return null; the cursor is closed in either
                    // case.
                    if (c.moveToNext()) {
                        return fromCursor(c);
                    }
                } finally {
                    c.close();
                }
            }
        }
        return null;
    }

    /**
     * Matches rows whose status equals the requested value or the two-way value, newest lastModify
     * first. So a FOLLOWING or FOLLOWER query also lists two-way relations, and a two-way query
     * binds the same value twice.
     */
    private List<FollowRecord> queryFollowsByStatus(long offset, int pageSize,
            long status) {
        String account = getCurrentAccount();
        if (account == null) {
            return null;
        } else {
            if (pageSize <= 0) {
                // A non-positive page size falls back to 0x32, which is 50 rows.
                pageSize = 0x32;
            }
            // Uses the SQL LIMIT form "offset, count": offset 20 with page size 10 gives "20, 10",
            // which is rows 21 through 30 of the ordered result.
            String limit = offset + ", " + pageSize;

            Cursor c = DBManager.getInstance().query(
                    account, 
                    FollowRow.class, 
                    "tbfollow", 
                    DatabaseUtils.getColumnNames(FollowRow.class),
                    "status=? or status=?",
                    new String[] {
                            Long.toString(status),
                            Long.toString(Follow.FollowStatus.BOTHWAY_FOLLOW.getStatus()) 
                    },
                    "lastModify DESC", // sort
                    limit);
            // A null cursor yields null, while a cursor with no rows yields an empty list.
            if (null != c) {
                ArrayList<FollowRecord> ret = new ArrayList<FollowRecord>();
                try {
                    while (c.moveToNext()) {
                        FollowRecord follow = fromCursor(c);
                        if (follow != null) {
                            ret.add(follow);
                        }
                    }
                } finally {
                    c.close();
                }
                return ret;
            }
            return null;
        }
    }

    public int bulkMerge(List<FollowRecord> follows) {
        SQLiteStatement stmt = null;
        String account = getCurrentAccountOrNull();
        int updateCnt = 0;
        // With no account, or with a null or empty list, nothing is written and 0 is returned.
        if (null != account && null != follows && !follows.isEmpty()) {
            try {
                DBManager.getInstance().beginTransaction(account);
                stmt = DBManager.getInstance()
                        .compileStatement(account,
                                com.alibaba.wukong.im.FollowRow.class,
                                DatabaseUtils.getReplaceStatement(
                                        FollowRow.class, "tbfollow"));

                // One row object is reused for every record; clearing the bindings and the row
                // after each execute keeps one record's values out of the next.
                FollowRow cur_row = new FollowRow();
                for (FollowRecord follow : follows) {
                    if (null != follow) {
                        // compare and merge
                        copyToRow(follow, cur_row);
                        // do replace
                        cur_row.bindArgs(stmt);
                        stmt.execute();
                        stmt.clearBindings();
                        cur_row.clear();
                        // Counts only the non-null records that were executed, so the list [a,
                        // null, b] gives 2.
                        updateCnt++;
                    }
                }
                // mark success
                DBManager.getInstance().setTransactionSuccessful(account);
            } catch (Exception e) {
                // Any failure resets the count to 0 and skips setTransactionSuccessful, so the
                // transaction is ended without being marked successful.
                updateCnt = 0;
                Log.e(TAG, "bulkMerge error " + e.getMessage());
            } finally {
                if (null != stmt) {
                    stmt.close();
                }
                // Always pairs with the beginTransaction above, whether the loop finished or
                // threw.
                DBManager.getInstance().endTransaction(account);
            }
        }

        return updateCnt;
    }

    private void copyToRow(FollowRecord follow, FollowRow row) {
        // A null record leaves the row untouched.
        if (null != follow) {
            row.openId = follow.mOpenId;
            row.status = follow.followStatus.getStatus();
            row.tag = follow.mTag;
            row.lastModify = follow.mLastModify;
        }
    }
}
