/*
 * Process-wide dispatcher for incoming conversation lists. When an interceptor is set, dispatch
 * does nothing at all. Otherwise each registered handler in the first, second and third slots is
 * called, in that order. Only when none is registered does it build a system notification from the
 * latest message of the first conversation, which opens the main screen on its message tab.
 * getInstance rebinds the singleton to the caller's application context on every call, and
 * handlers stay until a setter replaces or clears them.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.jaldavia.shz.R;
import com.jaldavia.shz.SHZApplication;
import com.jaldavia.shz.activity.MainActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MessageNotifier
{
  private Context context;
  private ConversationHandler firstHandler;
  private ConversationHandler interceptor;
  private ConversationHandler secondHandler;
  private ConversationHandler thirdHandler;
  
  public static final MessageNotifier getInstance(Context context)
  {
    // Keeping the application context rather than the caller's context stops the singleton from
    // holding on to an Activity.
    MessageNotifier.InstanceHolder.INSTANCE.context = context.getApplicationContext();
    return MessageNotifier.InstanceHolder.INSTANCE;
  }
  
  private MessageNotifier() {}
  
  public void dispatchConversations(List<Conversation> conversations)
  {
    // A non-null interceptor suppresses both the handlers and the notification; its own handle
    // method is not called here.
    if (this.interceptor != null) {
      return;
    }
    if (this.firstHandler != null) {
      this.firstHandler.handle(conversations);
    }
    if (this.secondHandler != null) {
      this.secondHandler.handle(conversations);
    }
    if (this.thirdHandler != null) {
      this.thirdHandler.handle(conversations);
    }
    // A registered handler in any slot counts as having taken the conversations, so no
    // notification is shown.
    if ((this.firstHandler != null) || (this.secondHandler != null) || (this.thirdHandler != null)) {
      return;
    }
    // No handler is registered, so show a system notification instead
    Intent intent = new Intent(this.context, MainActivity.class);
    Bundle bundle = new Bundle();
    // The opened activity gets the message tab index under the key index.
    bundle.putInt("index", MainTab.MESSAGE_TAB_INDEX.index);
    intent.putExtras(bundle);
    PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, 134217728);
    // Only the first conversation is used, so the list must not be empty or get(0) throws.
    Message message = ((Conversation)conversations.get(0)).latestMessage();
    // A conversation without a latest message produces no notification.
    if (message == null) {
      return;
    }
    MessageContent content = message.messageContent();
    String text;
    // Non-text content of every kind is shown with a fixed picture label.
    if ((content instanceof MessageContent.TextContent)) {
      text = ((MessageContent.TextContent)content).text();
    } else {
      text = "[图片]";
    }
    String nick = null;
    // The from extension holds JSON. When its nick field is set, it prefixes the text, so nick A
    // with text hi gives A: hi.
    if (!TextUtils.isEmpty(message.extension("from"))) {
      nick = JSONObject.parseObject(message.extension("from")).getString("nick");
    }
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
    builder.setSmallIcon(R.drawable.ic_launcher);
    builder.setContentTitle("新消息");
    builder.setContentText(!TextUtils.isEmpty(nick) ? nick + ": " + text : text);
    builder.setTicker("收到新消息!");
    builder.setWhen(System.currentTimeMillis());
    builder.setAutoCancel(true);
    builder.setDefaults(2);
    builder.setContentIntent(pendingIntent);
    // Posted under a fixed id, so each new notification replaces the previous one from this
    // method.
    Notification notification = builder.build();
    // A custom sound is set only when the package name is known, because the resource URI is built
    // from it.
    if (!StringUtils.isEmpty(SHZApplication.packageName)) {
      notification.sound = Uri.parse("android.resource://" + SHZApplication.packageName + "/" + 2131099649);
    }
    ((NotificationManager)this.context.getSystemService("notification")).notify(10090, notification);
  }
  
  public void setFirstHandler(ConversationHandler handler)
  {
    this.firstHandler = handler;
  }
  
  public void setInterceptor(ConversationHandler handler)
  {
    this.interceptor = handler;
  }
  
  public void setSecondHandler(ConversationHandler handler)
  {
    this.secondHandler = handler;
  }
  
  public void setThirdHandler(ConversationHandler handler)
  {
    this.thirdHandler = handler;
  }
  
  /**
   * INSTANCE is created when this holder class is first initialized, which is the first
   * getInstance call.
   */
  static class InstanceHolder
  {
    private static final MessageNotifier INSTANCE = new MessageNotifier();
    
    private InstanceHolder() {}
  }
  
  /**
   * Receives the whole conversation list passed to dispatchConversations.
   */
  public static abstract interface ConversationHandler
  {
    public abstract void handle(List<Conversation> conversations);
  }
}
