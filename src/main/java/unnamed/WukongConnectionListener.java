/*
 * Connection listener that moves connect and disconnect callbacks onto the main thread. It posts
 * runnables to a Handler on the context's main looper, and each runnable posts the matching
 * network state event.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.alibaba.wukong.ConnectionListener;

public class WukongConnectionListener
  implements ConnectionListener
{
  Context context;
  Handler handler;
  
  WukongConnectionListener(Context context)
  {
    this.context = context;
    this.handler = new Handler(this.context.getMainLooper());
  }
  
  @Override
  public void onConnected()
  {
    this.handler.post(new ConnectedRunnable(this));
  }
  
  @Override
  public void onDisconnected(String reason)
  {
    this.handler.post(new DisconnectedRunnable(this));
  }
}
