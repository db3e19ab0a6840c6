/*
 * Holds one follow relation as public fields and builds it from a network model.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.relation.models.FollowModel;
import com.alibaba.wukong.im.utils.Utils;

public class FollowRecord implements Follow {

    public long mOpenId;
    public long mTag;
    public FollowStatus followStatus;
    public long mLastModify;

    @Override
    public int compareTo(Object o) {
        // The cast means that an argument which is not a Follow throws ClassCastException.
        return compare((Follow)o);
    }

    public int compare(Follow another) {
        // Returns 0 for every argument, so all records compare as equal and a stable sort leaves
        // their order unchanged.
        return 0;
    }

    public static FollowRecord fromModel(FollowModel model) {
        FollowRecord record = null;
        // A null model gives a null record.
        if (model != null) {
            record = new FollowRecord();

            record.mOpenId = Utils.longValue(model.openId);
            record.followStatus = FollowStatus.fromValue(model.status.intValue());
            record.mTag = Utils.longValue(model.tag);
            record.mLastModify = Utils.longValue(model.lastModify);
        }
        return record;
    }
}
