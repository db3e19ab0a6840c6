/*
 * Builds the sent message from a send result as a new MessageImpl. The original message's fields
 * are copied in first. Then the conversation, local id, sender, server id, times, status and
 * counts are set, and finally doAfter is called on the result.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

class MessageRpc$8 extends ConvertCallback<MessageImpl, SendResultModel>
{
  final MessageRpc rpc;
  final MessageImpl message;
  final String conversationId;
  final String localId;

  MessageRpc$8(MessageRpc rpc, Callback callback, MessageImpl message, String conversationId, String localId)
  {
    super(callback);
    this.rpc = rpc;
    this.message = message;
    this.conversationId = conversationId;
    this.localId = localId;
  }

  @Override
  public MessageImpl convertDo(SendResultModel message)
  {
    MessageImpl sendMessage = null;
    // A null result yields null, and no new object is created.
    if (message == null) {
      sendMessage = null;
    } else {
      sendMessage = (MessageImpl)MessageImpl.newInstance();
      MessageConverter.copyMessage(this.message, sendMessage, false);

      sendMessage.mConversation = IMModule.getInstance().getConversationCache().getConversation(conversationId);
      sendMessage.mLocalId = localId;
      // The sender is the current user's uid, and mIsRead is set true for this outgoing message.
      sendMessage.mSenderId = AppContext.getInstance().getUid();
      sendMessage.mMid = Utils.longValue(message.messageId);
      sendMessage.mCreatedAt = Utils.longValue(message.createdAt);
      sendMessage.mLastModify = sendMessage.mCreatedAt;

      sendMessage.mMessageStatus = Message.MessageStatus.SENT;
      sendMessage.mIsRead = true;
      // Counts are overwritten only when the result carries a model; otherwise whatever
      // copyMessage set remains.
      if (message.model != null) {
        sendMessage.mUnreadCount = Utils.intValue(message.model.unReadCount);
        sendMessage.mTotalCount = Utils.intValue(message.model.totalCount);
      }

      // doAfter runs last, after every field above has been set.
      sendMessage.doAfter();
    }
    return sendMessage;
  }
}
