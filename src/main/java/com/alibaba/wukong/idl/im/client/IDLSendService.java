/*
 * Declares the server's two sending calls, one for a new message and one for a forward of an
 * existing message. Both answer asynchronously with a SendResultModel through the callback.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;

/**
 * The server's send calls, as the caller's session.
 */
public interface IDLSendService {

    void send(SendMessageModel model, Callback<SendResultModel> callback);

    void forward(ForwardMessageModel model, Callback<SendResultModel> callback);
}
