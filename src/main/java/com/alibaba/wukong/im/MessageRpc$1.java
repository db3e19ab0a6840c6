/*
 * Applies a send result to the outgoing message, writing the server id, creation time, status and
 * counts onto that same MessageImpl object.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.im.utils.Utils;

class MessageRpc$1 extends ConvertCallback<MessageImpl, SendResultModel>
{
  final MessageRpc rpc;
  final MessageImpl message;

  MessageRpc$1(MessageRpc rpc, Callback callback, MessageImpl message)
  {
    super(callback);
    this.rpc = rpc;
    this.message = message;
  }

  @Override
  public MessageImpl convertDo(SendResultModel message)
  {
    MessageImpl sendMessage = (MessageImpl)this.message;
    // A null server result yields null rather than a partly updated message.
    if (message == null) {
      sendMessage = null;
    } else {
      sendMessage.mMid = Utils.longValue(message.messageId);
      sendMessage.mCreatedAt = Utils.longValue(message.createdAt);
      sendMessage.mLastModify = sendMessage.mCreatedAt;

      sendMessage.mMessageStatus = Message.MessageStatus.SENT;
      // Counts change only when the result carries a model; otherwise the earlier values stay.
      if (message.model != null) {
        sendMessage.mUnreadCount = Utils.intValue(message.model.unReadCount);
        sendMessage.mTotalCount = Utils.intValue(message.model.totalCount);
      }

    }

    return sendMessage;
  }
}
