/*
 * Maps a follow relation to a database row: the other user's open id, status code, profile tag and
 * last-modified time.
 */
package com.alibaba.wukong.im;

import com.alibaba.bee.BaseTableEntry;
import com.alibaba.bee.DBColumn;

/**
 * A row of the follow table (tbfollow).
 */
public class FollowRow extends BaseTableEntry {
    /**
     * Marked unique, so the table holds at most one row per other user.
     */
    @DBColumn(name = "openId", sortorder = 1, isUnique = true)
    long openId;
    @DBColumn(name = "status", sortorder = 2)
    long status;
    @DBColumn(name = "tag", sortorder = 3)
    long tag;
    @DBColumn(name = "lastModify", sortorder = 4)
    long lastModify;
}
