/*
 * Declares the single server call that carries a TypingModel for a conversation and reports the
 * outcome through a callback.
 */
package com.alibaba.wukong.idl.typing.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.typing.models.TypingModel;

/**
 * Sends a typing event to the other members of a conversation.
 */
public interface TypingService {

    void send(TypingModel model, Callback<Void> callback);
}
