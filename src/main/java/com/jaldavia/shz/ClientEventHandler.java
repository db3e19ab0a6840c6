package com.jaldavia.shz;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;

/**
 * Fans connection pause and resume out to at most one activity handler and one fragment handler,
 * activity first.
 */
public class ClientEventHandler extends AVIMClientEventHandler {

  /**
   * Static slots shared by all instances: each setter replaces the previous handler, and null
   * detaches it.
   */
  private static AVIMClientEventHandler activityClientEventHandler;
  private static AVIMClientEventHandler fragmentClientEventHandler;
  
  public static void setActivityClientEventHandler(AVIMClientEventHandler messageHandler){
    activityClientEventHandler = messageHandler;
  }
  
  public static void setFragmentClientEventHandler(AVIMClientEventHandler messageHandler){
    fragmentClientEventHandler = messageHandler;
  }
  
  @Override
  public void onConnectionPaused(AVIMClient client) {
    if(activityClientEventHandler != null )
      activityClientEventHandler.onConnectionPaused(client);
    
    if(fragmentClientEventHandler != null)
      fragmentClientEventHandler.onConnectionPaused(client);
  }
  
  @Override
  public void onConnectionResume(AVIMClient client) {
    if(activityClientEventHandler != null)
      activityClientEventHandler.onConnectionResume(client);
    
    if(fragmentClientEventHandler != null)
      fragmentClientEventHandler.onConnectionResume(client);
  }
}
