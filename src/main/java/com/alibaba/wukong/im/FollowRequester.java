package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.relation.client.FollowIService;
import com.selrovel.idl.client.ServiceFactory;

import java.util.List;

/**
 * Sends follow RPCs through the service proxy from ServiceFactory, wrapping each caller callback
 * in a converter so results reach callers as FollowRecord values instead of wire models.
 */
public class FollowRequester {

    public FollowRequester() {
    }

    /**
     * Passes 0 for both leading long arguments and the given size; FetchAllTask calls this with
     * 1000.
     */
    public void listAll2(int size, Callback<List<FollowRecord>> listCallback) {
        FollowListConverter callback = new FollowListConverter(this, listCallback);
        ServiceFactory.get(FollowIService.class).listAll(0L, 0L, size, callback);
    }

    public void follow(long userId, long targetId,
                       Callback<FollowRecord> callback) {
        FollowCallback followCallback = new FollowCallback(this, callback);
        ServiceFactory.get(FollowIService.class).follow(userId, targetId, followCallback);
    }

    public void unfollow(long userId, long targetId,
                         Callback<FollowRecord> callback) {
        UnfollowCallback delCallback = new UnfollowCallback(this, callback);
        ServiceFactory.get(FollowIService.class).unfollow(userId, targetId, delCallback);
    }
}
