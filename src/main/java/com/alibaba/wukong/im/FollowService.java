/*
 * Contract for follow relations: registering change listeners, paging through followings or
 * followers by offset and count, fetching every relation, and following, unfollowing or querying
 * one target. Every result arrives asynchronously through a Callback.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * The user's follow relations.
 */
public interface FollowService {

    void addFollowListener(FollowListener listener);

    void removeFollowListener(FollowListener listener);

    void listFollowings(int offset, long userId, int count, Callback<List<Follow>> callback);

    void listFollows(int offset, long userId, int count, Callback<List<Follow>> callback);

    void fetchAllFollows(Callback<List<Follow>> callback);

    void follow(long userId, long targetId, Callback<Follow> callback);

    void unfollow(long userId, long targetId, Callback<Follow> callback);

    void getStatus(long userId, long targetId, Callback<Follow> callback);
}
