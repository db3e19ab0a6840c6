/*
 * Main-thread task that posts the disconnected network state through EventPoster once the
 * connection drops.
 */
package unnamed;

class DisconnectedRunnable
  implements Runnable
{
  final WukongConnectionListener listener;
  
  DisconnectedRunnable(WukongConnectionListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    EventPoster.postConversation(NetworkType.TYPE_DISCONNECTED);
  }
}
