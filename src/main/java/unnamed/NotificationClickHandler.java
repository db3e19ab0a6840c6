/*
 * Routes a push click with a custom action by the target_url in its extra JSON. http and https
 * URLs open the web route with the URL in a bundle, and any other value is opened as a route. A
 * missing key or a malformed value is logged and the click is dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jaldavia.shz.SHZApplication;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class NotificationClickHandler
  extends UmengNotificationClickHandler
{
  final SHZApplication application;
  
  public NotificationClickHandler(SHZApplication application)
  {
    this.application = application;
  }
  
  @Override
  public void dealWithCustomAction(Context context, UMessage message)
  {
    try
    {
      String targetUrl = message.getRaw().getJSONObject("extra").getString("target_url");
      if (targetUrl.startsWith("http://") || targetUrl.startsWith("https://"))
      {
        Bundle bundle = new Bundle();
        bundle.putString("url", targetUrl);
        Navigator.getInstance().open("web", bundle);
        return;
      }
      String target = targetUrl.split("//")[1];
      String route = target;
      if ("news".equals(target)) {
        route = "main/" + MainTab.MESSAGE_TAB_INDEX.index;
      }
      Navigator.getInstance().open(route);
      return;
    }
    catch (Exception e)
    {
      Log.e(SHZApplication.class.getName(), "deal with notify click fail", e);
    }
  }
}
