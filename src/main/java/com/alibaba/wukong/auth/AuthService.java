/*
 * Checks the login parameters, passes them to the IDLAuthService from ServiceFactory, and on
 * success stores the returned AuthInfo as the session. isLogin, getOpenId, getDomain and
 * setNickname all read that session, so they only reflect a login once it has succeeded. init must
 * run first, or the LOGIN broadcast is not sent.
 */
package com.alibaba.wukong.auth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.idl.auth.client.IDLAuthService;
import com.selrovel.idl.client.ServiceFactory;

/**
 * The IM sign-in. A successful login keeps the session, tells the IM and the app through the
 * local LOGIN broadcast, and reports the connection as up.
 */
public class AuthService {

    public static final String ACTION_LOGIN = "com.alibaba.wukong.auth.LOGIN";

    private static final AuthService instance = new AuthService();

    private Context context;
    /**
     * volatile, so a session set in the login callback is seen at once by readers on other
     * threads.
     */
    private volatile AuthInfo session;

    private AuthService() {
    }

    public static AuthService getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isLogin() {
        return session != null;
    }

    /**
     * The signed-in user's open id, 0 when no one is signed in.
     */
    public long getOpenId() {
        // Reads the field once, so a change from another thread can't split the null check from
        // the read.
        AuthInfo info = session;
        return info == null ? 0 : info.openId;
    }

    public String getDomain() {
        AuthInfo info = session;
        return info == null ? null : info.domain;
    }

    public void setNickname(String nickname) {
        AuthInfo info = session;
        if (info != null) {
            info.nickname = nickname;
        }
    }

    public void login(ALoginParam param, final Callback<AuthInfo> callback) {
        // An openId of 0 or below is refused before any server call and reported as code 101002.
        if (param == null || param.openId <= 0) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR invalid login param");
            return;
        }
        ServiceFactory.get(IDLAuthService.class).login(param, new Callback<AuthInfo>() {
            @Override
            public void onSuccess(final AuthInfo info) {
                // Set before the broadcast, so its receivers already see the new session.
                session = info;
                // Without init there is no context, and the broadcast is skipped.
                if (context != null) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGIN));
                }
                // Posted after the broadcast, so its receivers have reset the session's state
                // before anyone hears of the connection or of the login's success.
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WKManager.onConnectionChanged(true, null);
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                // Server errors reach the caller unchanged, delivered on the main thread.
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(AuthInfo data, int progress) {
            }
        });
    }
}
