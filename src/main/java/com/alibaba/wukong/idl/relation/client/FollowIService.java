/*
 * Declares the follow calls. listAll is a paged listing bounded by a cursor, a version and a page
 * size. follow and unfollow take a user's open id and a target's open id. Each call answers
 * asynchronously through its callback.
 */
package com.alibaba.wukong.idl.relation.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.relation.models.FollowModel;
import com.alibaba.wukong.idl.relation.models.FollowPageModel;

/**
 * The server's follow calls.
 */
public interface FollowIService {

    void listAll(Long cursor, Long version, Integer size, Callback<FollowPageModel> callback);

    void follow(Long openId, Long targetId, Callback<FollowModel> callback);

    void unfollow(Long openId, Long targetId, Callback<FollowModel> callback);
}
