/*
 * Callback adapter for a call with no result; its convertDo returns the Void data unchanged.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

class MessageRpc$9 extends ConvertCallback<Void, Void>
{
  final MessageRpc rpc;

  MessageRpc$9(MessageRpc rpc, Callback callback)
  {
    super(callback);
    this.rpc = rpc;
  }

  @Override
  public Void convertDo(Void data)
  {
    return data;
  }
}
