/*
 * Turns one server MessageModel into a MessageImpl bound to the cached conversation for
 * conversationId, after refreshing the sender's user record.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.utils.Utils;

class MessageRpc$10 extends ConvertCallback<MessageImpl, MessageModel>
{
  final MessageRpc rpc;
  final String conversationId;

  MessageRpc$10(MessageRpc rpc, Callback callback, String conversationId)
  {
    super(callback);
    this.rpc = rpc;
    this.conversationId = conversationId;
  }

  @Override
  public MessageImpl convertDo(MessageModel message)
  {
    // The user refresh runs only when the model, its base message and its open id data are all
    // present. The conversion below runs in every case.
    if ((message != null) && (message.baseMessage != null) && (message.baseMessage.openIdEx != null)) {
      UserConverter.refreshUser(Utils.longValue(message.baseMessage.openIdEx.openId), Utils.longValue(message.baseMessage.openIdEx.tag));
    }

    return MessageConverter.toMessage(message, AppContext.getInstance().getUid(), IMModule.getInstance().getConversationCache().getConversation(conversationId));
  }
}
