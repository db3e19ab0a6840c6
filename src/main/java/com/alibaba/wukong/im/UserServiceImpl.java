/*
 * Public entry point for reading and changing user data. Each request method checks its arguments
 * and reports bad ones with code 101002 and a PARAMETER_ERR message. It then asks
 * ImHelper.checkLogin and only after that builds one of the task classes and calls start(); the
 * task does the cache lookup, the rpc and the cache update. Most tasks get the caller's callback
 * both as rpc callback and as user callback, so cache hits and rpc answers reach the same object.
 * UserServiceImpl has no fields of its own.
 */
package com.alibaba.wukong.im;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserServiceImpl implements UserService {

    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private UserServiceImpl() {
        // do nothing
    }

    public static UserService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first initialised, for example by
     * the first getInstance call. The JVM runs that class initialisation only once.
     */
    static class SingletonHolder {

        public static UserServiceImpl INSTANCE = new UserServiceImpl();

        private SingletonHolder() {
        }
    }

    @Override
    public void updateAvatar(Callback<Void> callback, String avatarUrl) {
        // TextUtils.isEmpty covers both null and an empty string. As in every method here, the
        // argument check runs before the login check.
        if (TextUtils.isEmpty(avatarUrl)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid avatar");
        } else if (ImHelper.checkLogin(callback)) {
            // The profile carries only the current uid at this point; UpdateAvatarTask or its
            // upload listener fills avatar later.
            ProfileModel profile = new ProfileModel();
            profile.openId = AppContext.getInstance().getUid();
            // avatarUrl may be a local path or a URL, and the task tells them apart. callback is
            // both rpc and user callback, so upload progress and upload errors reach the caller
            // too.
            new UpdateAvatarTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    avatarUrl,
                    callback,
                    profile
            ).start();
        }
    }

    @Override
    public void updateNickname(Callback<Void> callback, String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid nickname");
        } else if (ImHelper.checkLogin(callback)) {
            new UpdateNicknameTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    nickname
            ).start();
        }
    }

    @Override
    public void updateRemark(Callback<Void> callback, String remark) {
        // An empty remark never reaches the server; it is refused with code 101002 before login is
        // checked.
        if (TextUtils.isEmpty(remark)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid remark");
        } else if (ImHelper.checkLogin(callback)) {
            new UpdateRemarkTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    remark
            ).start();
        }
    }

    @Override
    public void updateExtension(Callback<Void> callback, String key, String value) {
        // Both key and value must be non-empty, so this overload cannot clear a key by sending an
        // empty value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR param is null");
        } else if (ImHelper.checkLogin(callback)) {
            new UpdateExtensionTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    key,
                    value,
                    callback
            ).start();
        }
    }

    @Override
    public void updateExtension(Callback<Void> callback, Map<String, String> extension) {
        // An empty map is refused here, while the remark extension map overload below refuses only
        // null.
        if (extension == null || extension.isEmpty()) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid param");
        } else if (ImHelper.checkLogin(callback)) {
            // The caller's map is handed over as is; the task copies it into its own merged map
            // before sending.
            new UpdateExtensionMapTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    extension,
                    callback
            ).start();
        }
    }

    @Override
    public void updateNickAndAvatar(
            Callback<Void> callback, String nickname, String avatarUrl) {
        // Only the case where both are empty is refused; one of them may be null or empty and is
        // sent as such.
        if (TextUtils.isEmpty(nickname) && TextUtils.isEmpty(avatarUrl)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR params are null");
        } else if (ImHelper.checkLogin(callback)) {
            new UpdateNickAndAvatarTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    nickname,
                    avatarUrl
            ).start();
        }
    }

    @Override
    public void updateProfile(
            Callback<Void> callback,
            User.Gender gender,
            Long birthDate,
            String nickname,
            String remark,
            String city) {
        // There are no argument checks: all five values may be null, and the task then sends a
        // profile with only openId set.
        if (ImHelper.checkLogin(callback)) {
            new UpdateProfileTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    gender,
                    birthDate,
                    nickname,
                    remark,
                    city
            ).start();
        }
    }

    @Override
    public void getUser(Callback<User> callback, Long openId) {
        // openId must be non-null and positive, so 0 and negative ids are refused. The null check
        // comes first, so unboxing in openId <= 0 cannot throw.
        if (openId == null || openId <= 0) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid openId");
        } else if (ImHelper.checkLogin(callback)) {
            new GetUserByOpenIdTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    openId,
                    callback
            ).start();
        }
    }

    @Override
    public void listUsers(Callback<List<User>> callback, List<Long> openIds) {
        if (openIds == null || openIds.isEmpty()) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR openIds is empty");
        } else if (ImHelper.checkLogin(callback)) {
            // The task removes cache hits from pendingOpenIds, so it gets a copy and the caller's
            // list stays whole. The original openIds go along as requestedOpenIds for the final
            // cache read.
            List<Long> pendingOpenIds = new ArrayList<Long>(openIds);
            List<AliasEntity> localUsers = new ArrayList<AliasEntity>();
            // rpc results go through ImHelper.ListCallbackAdapter around callback, while full
            // cache hits call callback directly.
            new ListUsersByOpenIdTask(this, new ImHelper.ListCallbackAdapter<User>(callback), true,
                                      AppContext.getInstance().getExecutor(), pendingOpenIds, callback,
                                      localUsers, openIds).start();
        }
    }

    @Override
    public void getUser(Callback<User> callback, String mobile) {
        // Mobile numbers are checked only for emptiness; no format check is made here.
        if (TextUtils.isEmpty(mobile)) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid mobile");
        } else if (ImHelper.checkLogin(callback)) {
            new GetUserByMobileTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    mobile,
                    callback
            ).start();
        }
    }

    @Override
    public void listUsers(Callback<List<User>> callback, List<String> mobiles, boolean refresh) {
        if (mobiles == null || mobiles.isEmpty()) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR mobiles is empty");
        } else if (ImHelper.checkLogin(callback)) {
            // Copied for the same reason as in listUsers by openId: the task trims pendingMobiles
            // as it finds cached users.
            List<String> pendingMobiles = new ArrayList<String>(mobiles);
            List<AliasEntity> localUsers = new ArrayList<AliasEntity>();
            new ListUsersByMobileTask(this, new ImHelper.ListCallbackAdapter<User>(callback), true,
                                      AppContext.getInstance().getExecutor(), pendingMobiles, callback,
                                      localUsers, refresh).start();
        }
    }

    @Override
    public void updateAlias(Callback<User> callback, long openId, String alias) {
        // The trace covers only validation and task creation, and the finally block ends it on
        // every return path.
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptAlias start");
            if (openId <= 0) {
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR unavailable openId");
                trace.error("[API] openId=" + openId);
                return;
            }

            // openId must be positive. A null alias is allowed and passed on; a non-null alias may
            // be at most 256 characters, so a length of 257 is refused and 256 is accepted.
            if (alias != null && alias.length() > 256) {
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR alias too long");
                trace.error("[API] alias len=" + alias.length());
                return;
            }

            // When checkLogin returns false, no task is started; anything reported to callback in
            // that case comes from checkLogin.
            if (ImHelper.checkLogin(callback) == false) {
                return;
            }

            new UpdateAliasTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    openId,
                    alias,
                    callback
            ).start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public void updateRemarkSound(final Callback<User> callback, final long openId, final String remarkSound) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] updateRemarkSound start");
            if (openId <= 0) {
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR unavailable openId");
                trace.error("[API] openId=" + openId);
                return;
            }

            // Same limits as updateAlias: a positive openId, and remarkSound either null or at
            // most 256 characters.
            if (remarkSound != null && remarkSound.length() > 256) {
                CallbackUtils.onException(callback, "101002", "PARAMETER_ERR remarkSound too long");
                trace.error("[API] remarkSound len=" + remarkSound.length());
                return;
            }

            if (ImHelper.checkLogin(callback) == false) {
                return;
            }

            new UpdateRemarkSoundTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    openId,
                    remarkSound,
                    callback
            ).start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public void updateRemarkExtension(
            final Callback<User> callback,
            final long openId,
            final String key,
            final String value) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptRemarkExtension start");
            // key must be non-empty, but value is not checked, so a null or empty value reaches
            // the task. A null value always causes an rpc there.
            if (openId <= 0 || TextUtils.isEmpty(key)) {
                CallbackUtils.onException(callback, "101002",
                                          "PARAMETER_ERR unavailable openId or key");
                trace.error("[API] openId=" + openId + " key=" + key);
                return;
            }

            if (ImHelper.checkLogin(callback) == false) {
                return;
            }

            new UpdateRemarkExtensionTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    openId,
                    key,
                    value,
                    callback
            ).start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public void updateRemarkExtension(
            final Callback<User> callback,
            final long openId,
            final Map<String, String> extension) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] uptRemarkExtension start");
            // Only a null map is refused; an empty map still starts a task and a request.
            if (openId <= 0 || extension == null) {
                CallbackUtils.onException(callback, "101002",
                                          "PARAMETER_ERR unavailable openId or extension");
                trace.error("[API] openId=" + openId + " extension=" + extension);
                return;
            }

            if (ImHelper.checkLogin(callback) == false) {
                return;
            }

            new UpdateRemarkExtensionMapTask(
                    this,
                    callback,
                    true,
                    AppContext.getInstance().getExecutor(),
                    openId,
                    extension
            ).start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public void fetchUsersRemark(final Callback<List<User>> callback) {
        TraceLogger trace = null;
        try {
            trace = TraceUtils.startTrace("[TAG] fetch Alias start");
            trace.info("[API] fetch Alias start");
            // Login is the only gate here. This is also the method that SyncTooLongListener calls.
            if (ImHelper.checkLogin(callback) == false) {
                return;
            }
            new FetchRemarkTask(this, callback, true, AppContext.getInstance().getExecutor()).start();
        } finally {
            TraceUtils.endTrace(trace);
        }
    }

    @Override
    public void updateUsers(Map<Long, Long> users) {
        // Delegates to UserConverter.updateUsers with the map unchanged.
        UserConverter.updateUsers(users);
    }

    @Override
    public void addUserListener(UserListener listener) {
        // Listeners are added to and removed from UserListenerRegistry; this instance holds none.
        UserListenerRegistry.addListener(listener);
    }

    @Override
    public void removeUserListener(UserListener listener) {
        UserListenerRegistry.removeListener(listener);
    }

    /**
     * Sync event hook. onTooLong does nothing, and onTooLong2 starts a remark fetch through the
     * UserService obtained from IMEngine, with a SyncFetchCallback that only logs the outcome.
     */
    public static class SyncTooLongListener implements SyncEventListener {
        @Override
        public void onTooLong() {
        }

        @Override
        public void onTooLong2() {
            // fetch remark
            IMEngine.getIMService(UserService.class).fetchUsersRemark(new SyncFetchCallback(this));
        }
    }
}
