/*
 * Sync request handler for a call with no result. The map goes to SyncRequestHandler, and a
 * success is forwarded to the callback when one was given.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.sync.SyncRequestHandler;

import java.util.Map;

class MessageRpc$5 extends SyncRequestHandler<Void>
{
  final MessageRpc rpc;
  final Callback callback;

  MessageRpc$5(MessageRpc rpc, Map map, Callback callback)
  {
    super(map);
    this.rpc = rpc;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Void aVoid)
  {
    if (this.callback != null)
      this.callback.onSuccess(aVoid);
  }
}
