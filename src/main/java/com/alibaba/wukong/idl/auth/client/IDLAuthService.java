/*
 * Called by AuthService.login, which keeps the returned AuthInfo as the session and then
 * broadcasts the login.
 */
package com.alibaba.wukong.idl.auth.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.ALoginParam;
import com.alibaba.wukong.auth.AuthInfo;

/**
 * Signs a user in to the IM server with the signature the app's backend issued; on success the
 * connection carries that user's session.
 */
public interface IDLAuthService {

    void login(ALoginParam param, Callback<AuthInfo> callback);
}
