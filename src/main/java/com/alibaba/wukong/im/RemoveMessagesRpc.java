/*
 * Removes messages on the server and then updates the local cache, as an RpcTask. onExecuteRpc
 * keeps only ids that are non-null and not rejected by ImHelper.isInvalidId, and sends those
 * through MessageRpc.removeMessages. When no ids remain, it reports success directly.
 * transformResult updates the cache only after a successful result.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

class RemoveMessagesRpc extends RpcTask<Void, Void> {
    final MessageServiceImpl owner;
    final Long[] messageIds;
    final String conversationId;
    final List messageIdList;

    RemoveMessagesRpc(
            MessageServiceImpl owner,
            Callback callback,
            boolean enableLoginCheck,
            Executor rpcExecutor,
            Long[] messageIds,
            String conversationId,
            List messageIdList) {

        super(callback, enableLoginCheck, rpcExecutor);

        this.owner = owner;
        this.messageIds = messageIds;
        this.conversationId = conversationId;
        this.messageIdList = messageIdList;
    }

    @Override
    public void onExecuteRpc(
            Void arg,
            Callback<Void> callback) {

        List<Long> mIds = new ArrayList<Long>();

        int msgSize = messageIds.length;

        for (int i = 0; i < msgSize; ++i) {
            // Ids are checked one by one. For example, [null, 7] sends only [7], provided
            // isInvalidId accepts 7.
            if ((null != messageIds[i]) && !ImHelper.isInvalidId(messageIds[i])) {
                mIds.add(messageIds[i]);
            }
        }

        if (!mIds.isEmpty()) {
            IMModule.getInstance().getMessageRpc()
                    .removeMessages(mIds, callback);
        } else {
            // With nothing left to send, no request is made, and a non-null callback gets success
            // with a null result.
            if (null != callback) {
                callback.onSuccess(null);
            }
        }
    }

    @Override
    public RpcTask<Void, Void>.Result transformResult(RpcTask<Void, Void>.Result result) {

        if (result.mIsSuccess) {
            // The cache update uses the original unfiltered list, so ids dropped above, null ones
            // included, are still checked against the cached latest message.
            owner.removeMessagesFromCache(conversationId, messageIdList);
        }

        return result;
    }

}
