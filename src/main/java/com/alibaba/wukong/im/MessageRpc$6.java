/*
 * Handles an unread member reply by overriding onSuccess to pass the raw UnReadMemberModel list to
 * UserConverter.resolveUnreadReceivers.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;

import java.util.List;

class MessageRpc$6 extends ConvertCallback<List<MessageReceiver>, List<UnReadMemberModel>>
{
  final MessageRpc rpc;
  /**
   * This is the callback handed to UserConverter with the unread members, separate from the one
   * given to super.
   */
  final Callback receiverCallback;

  MessageRpc$6(MessageRpc rpc, Callback callback, Callback receiverCallback)
  {
    super(callback);
    this.rpc = rpc;
    this.receiverCallback = receiverCallback;
  }

  @Override
  public List<MessageReceiver> convertDo(List<UnReadMemberModel> unReadMembers)
  {
    return null;
  }

  @Override
  public void onSuccess(List<UnReadMemberModel> memberMessageStatus)
  {
    UserConverter.resolveUnreadReceivers(memberMessageStatus, this.receiverCallback);
  }
}
