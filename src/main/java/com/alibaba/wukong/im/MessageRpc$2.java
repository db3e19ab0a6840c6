/*
 * Handles a member message status reply by overriding onSuccess to hand the raw
 * MemberMessageStatusModel list to UserConverter.resolveMessageReceivers.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;

import java.util.List;

class MessageRpc$2 extends ConvertCallback<List<MessageReceiver>, List<MemberMessageStatusModel>>
{
  final MessageRpc rpc;
  /**
   * Kept apart from the callback given to super, this one is passed to UserConverter together with
   * the reply.
   */
  final Callback receiverCallback;

  MessageRpc$2(MessageRpc rpc, Callback callback, Callback receiverCallback)
  {
    super(callback);
    this.rpc = rpc;
    this.receiverCallback = receiverCallback;
  }

  @Override
  public List<MessageReceiver> convertDo(List<MemberMessageStatusModel> memberMessageStatus)
  {
    return null;
  }

  @Override
  public void onSuccess(List<MemberMessageStatusModel> memberMessageStatus)
  {
    UserConverter.resolveMessageReceivers(memberMessageStatus, this.receiverCallback);
  }
}
