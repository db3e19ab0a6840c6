/*
 * Runs the local-only message removal as an RpcTask on the executor it is given. It turns the id
 * array into a list, lets MessageServiceImpl update the cached conversation, and then reports
 * success to successCallback. It makes no server request.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

class RemoveLocalMessagesRpc extends RpcTask<Void, Void> {
    final MessageServiceImpl owner;
    final Long[] messageIds;
    final String conversationId;
    final Callback successCallback;

    RemoveLocalMessagesRpc(
            MessageServiceImpl owner,
            Callback callback,
            boolean enableLoginCheck,
            Executor rpcExecutor,
            Long[] messageIds,
            String conversationId,
            Callback successCallback) {

        super(callback, enableLoginCheck, rpcExecutor);

        this.owner = owner;
        this.messageIds = messageIds;
        this.conversationId = conversationId;
        this.successCallback = successCallback;
    }

    @Override
    public void onExecuteRpc(
            Void arg,
            Callback<Void> callback) {

        List<Long> messageIdList = Arrays.asList(messageIds);

        owner.removeMessagesFromCache(conversationId, messageIdList);
        // Success is reported even when removeMessagesFromCache returned early and changed
        // nothing. successCallback may be null, which is passed to CallbackUtils as is.
        CallbackUtils.onSuccess(successCallback, null);
    }
}
