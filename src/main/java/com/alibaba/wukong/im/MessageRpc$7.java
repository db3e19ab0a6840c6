/*
 * Converts a list of server message models into MessageImpl objects for one conversation, with a
 * timeout given to the base callback.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.context.IMModule;

import java.util.ArrayList;
import java.util.List;

class MessageRpc$7 extends ConvertCallback<List<MessageImpl>, List<MessageModel>>
{
  final MessageRpc rpc;
  final String conversationId;

  MessageRpc$7(MessageRpc rpc, Callback callback, long timeout, String conversationId)
  {
    super(callback, timeout);
    this.rpc = rpc;
    this.conversationId = conversationId;
  }

  @Override
  public List<MessageImpl> convertDo(List<MessageModel> message)
  {
    List<MessageImpl> messageList = new ArrayList<MessageImpl>();
    // A null list gives an empty result, never null. Null entries are skipped, so the output can
    // be shorter than the input.
    if (message != null)
    {
      // Looked up once and shared by every converted message.
      ConversationImpl conversation = IMModule.getInstance().getConversationCache().getConversation(conversationId);
      for (MessageModel msg : message)
      {
        if (msg != null) {
          messageList.add(MessageConverter.toMessage(msg, AppContext.getInstance().getUid(), conversation));
        }
      }
    }
    return messageList;
  }
}
