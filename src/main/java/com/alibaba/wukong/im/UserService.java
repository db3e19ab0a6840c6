/*
 * An asynchronous API that takes its callback as the first parameter. It covers updates to the
 * signed-in user's own profile, lookups of users by open id or by mobile, the alias fields kept
 * for other users, and listener registration.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.Map;

/**
 * The signed-in user's profile, other users' profiles and the user's aliases for them.
 */
public interface UserService {

    void updateAvatar(Callback<Void> callback, String avatarUrl);

    void updateNickname(Callback<Void> callback, String nickname);

    void updateRemark(Callback<Void> callback, String remark);

    void updateExtension(Callback<Void> callback, String key, String value);

    void updateExtension(Callback<Void> callback, Map<String, String> extension);

    void updateNickAndAvatar(Callback<Void> callback, String nickname, String avatarUrl);

    void updateProfile(Callback<Void> callback, User.Gender gender, Long birthDate, String nickname, String remark, String city);

    /**
     * getUser and listUsers are overloaded: a Long, or a list of them, looks users up by open id,
     * and a String, or a list of them, looks them up by mobile.
     */
    void getUser(Callback<User> callback, Long openId);

    void listUsers(Callback<List<User>> callback, List<Long> openIds);

    void getUser(Callback<User> callback, String mobile);

    void listUsers(Callback<List<User>> callback, List<String> mobiles, boolean refresh);

    /**
     * The alias methods take the other user's open id, and their callback answers that User.
     */
    void updateAlias(Callback<User> callback, long openId, String alias);

    void updateRemarkSound(Callback<User> callback, long openId, String remarkSound);

    void updateRemarkExtension(Callback<User> callback, long openId, String key, String value);

    void updateRemarkExtension(Callback<User> callback, long openId, Map<String, String> extension);

    void fetchUsersRemark(Callback<List<User>> callback);

    void updateUsers(Map<Long, Long> versions);

    void addUserListener(UserListener listener);

    void removeUserListener(UserListener listener);
}
