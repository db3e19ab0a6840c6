package com.jaldavia.shz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.jaldavia.shz.activity.MainActivity;
import com.jaldavia.shz.rest.request.RequestIM;

/**
 * Routes incoming typed messages to the registered screen handlers, or stores them and posts a
 * notification when no screen is listening.
 */
public class MessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {
  private String TAG = getClass().getSimpleName();
  private Context context;
  private static AVIMTypedMessageHandler<AVIMTypedMessage> activityMessageHandler;
  private static AVIMTypedMessageHandler<AVIMTypedMessage> fragmentMessageHandler;
  private static AVIMTypedMessageHandler<AVIMTypedMessage> mainMessageHandler;
  
  public MessageHandler(Context context){
    this.context = context;
  }
  
  @Override
  public void onMessage(AVIMTypedMessage message, AVIMConversation conversation,
      AVIMClient client) {
    
    // Messages arriving for a client other than the signed-in user are not dispatched; that client
    // is closed instead.
    if(client.getClientId().equals(Helper.sharedHelper().getUserId())){
    if (activityMessageHandler != null)
        activityMessageHandler.onMessage(message, conversation, client);
    if(fragmentMessageHandler != null)
      fragmentMessageHandler.onMessage(message, conversation, client);
    
    // The main handler is skipped whenever a fragment handler is set, so the fragment alone
    // receives the message.
    if(mainMessageHandler != null  && fragmentMessageHandler == null)
      mainMessageHandler.onMessage(message, conversation, client);
    
    // No screen is listening: store the conversation and show a notification
    if(activityMessageHandler == null && fragmentMessageHandler == null){
      // Runs even if the main handler was already called above.
      RequestIM.addConversation(conversation.getConversationId(), Helper.sharedHelper().getUserId(), message.getFrom(), message);
      // Every non-text message type shows the image label; only text messages show their own text.
      String content = "[图片]";
      if(AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType()) == AVIMReservedMessageType.TextMessageType){
          AVIMTextMessage textMessage = (AVIMTextMessage)message;
          content = textMessage.getText();
      }
      
      Intent resultIntent = new Intent(context, MainActivity.class);
      
      Bundle bundle = new Bundle();
      bundle.putInt("index", 3);
      resultIntent.putExtras(bundle);
      // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its extras
      // each time.
      PendingIntent resultPendingIntent =
          PendingIntent.getActivity(
              context,
              0,
              resultIntent,
              PendingIntent.FLAG_UPDATE_CURRENT
          );

      // The fixed notification id means each new message replaces the previous notification
      // instead of adding another.
      NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
      mBuilder.setSmallIcon(R.drawable.ic_launcher);
      mBuilder.setContentTitle("新消息");
      mBuilder.setContentText(content);
      mBuilder.setTicker("收到新消息!");
      mBuilder.setWhen(message.getTimestamp());
      mBuilder.setAutoCancel(true);
      
      mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
      mBuilder.setContentIntent(resultPendingIntent);

      // Sets an ID for the notification
      int mNotificationId = 10090;
      // Gets an instance of the NotificationManager service
      NotificationManager mNotifyMgr = 
              (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Builds the notification and issues it.
      mNotifyMgr.notify(mNotificationId, mBuilder.build());
    }
    }else{
      client.close(null);
    }
  }

  /**
   * Delivery receipts are ignored.
   */
  @Override
  public void onMessageReceipt(AVIMTypedMessage message,
      AVIMConversation conversation, AVIMClient client) {
  }

  public static AVIMTypedMessageHandler<AVIMTypedMessage> getActivityMessageHandler() {   return activityMessageHandler;  }
  public static void setActivityMessageHandler(AVIMTypedMessageHandler<AVIMTypedMessage> messageHandler)  {     activityMessageHandler = messageHandler;  } 
  public static void setFragmentMessageHandler(AVIMTypedMessageHandler<AVIMTypedMessage> messageHandler)  { fragmentMessageHandler = messageHandler;  } 
  public static void setMainMessageHandler(AVIMTypedMessageHandler<AVIMTypedMessage> messageHandler)  { mainMessageHandler = messageHandler;  }
}
