/*
 * Main-thread task that posts the connected network state through EventPoster once the connection
 * comes up.
 */
package unnamed;

class ConnectedRunnable
  implements Runnable
{
  final WukongConnectionListener listener;
  
  ConnectedRunnable(WukongConnectionListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public void run()
  {
    EventPoster.postConversation(NetworkType.TYPE_CONNECTED);
  }
}
