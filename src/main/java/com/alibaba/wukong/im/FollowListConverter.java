/*
 * Adapts a paged follow RPC response for the caller's callback, converting each FollowModel in
 * order into a FollowRecord with FollowRecord.fromModel.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.relation.models.FollowModel;
import com.alibaba.wukong.idl.relation.models.FollowPageModel;

import java.util.ArrayList;
import java.util.List;

class FollowListConverter extends ConvertCallback {
    final FollowRequester mFollowRequester;

    FollowListConverter(FollowRequester requester, Callback<List<FollowRecord>> cb) {
        super(cb);
        mFollowRequester = requester;
    }

    @Override
    public Object convertDo(Object model) {
        return convertPages((FollowPageModel) model);
    }

    public List<FollowRecord> convertPages(FollowPageModel pages) {
        // A null page, a null model list and an empty model list all give null rather than an
        // empty list, so callers must treat null as no follows.
        if (pages == null || pages.models == null || pages.models.size() == 0) {
            return null;
        }

        ArrayList<FollowRecord> followRecords = new ArrayList<FollowRecord>();
        for (FollowModel followModel : pages.models) {
            followRecords.add(FollowRecord.fromModel(followModel));
        }
        return followRecords;
    }
}
