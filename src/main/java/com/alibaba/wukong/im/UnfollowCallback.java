/*
 * Adapts the unfollow RPC response for the caller's callback, turning the FollowModel it carries
 * into a FollowRecord with FollowRecord.fromModel, the same conversion FollowCallback uses.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.relation.models.FollowModel;

class UnfollowCallback extends ConvertCallback {
    final FollowRequester mFollowRequester;

    UnfollowCallback(FollowRequester requester, Callback<FollowRecord> cb) {
        super(cb);
        mFollowRequester = requester;
    }

    @Override
    public Object convertDo(Object model) {
        return convertFollow((FollowModel) model);
    }

    public FollowRecord convertFollow(FollowModel model) {
        return FollowRecord.fromModel(model);
    }

}
