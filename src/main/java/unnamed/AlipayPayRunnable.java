/*
 * Runs one payment call with the stored order string, then hands the result string back through
 * the handler as a message whose what is 1.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayRunnable
  implements Runnable
{
  final Activity activity;
  final Handler handler;
  final String payInfo;
  
  AlipayPayRunnable(Activity activity, String payInfo, Handler handler)
  {
    this.activity = activity;
    this.payInfo = payInfo;
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    PayTask payTask = new PayTask(this.activity);
    String result = payTask.pay(this.payInfo);
    Message message = new Message();
    message.what = 1;
    message.obj = result;
    this.handler.sendMessage(message);
  }
}
