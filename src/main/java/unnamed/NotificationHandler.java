/*
 * Opens in-app pages for push notifications whose target_url leads to mcoin, and leaves every
 * other notification to the default Umeng handling.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.jaldavia.shz.SHZApplication;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 友盟消息处理.
 */
public class NotificationHandler extends UmengMessageHandler {

    final SHZApplication application;

    public NotificationHandler(SHZApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        try {
            JSONObject extra = uMessage.getRaw().getJSONObject("extra");
            // Keeps the text between the first "//" and any next one, so "a//mcoin//b" gives
            // "mcoin"; a URL without "//" makes the indexing throw.
            String url = extra.getString("target_url").split("//")[1];

            if (url.startsWith("mcoin")) {
                Navigator.getInstance().navigate(url);
            } else {
                super.dealWithNotificationMessage(context, uMessage);
            }
        } catch (Exception e) {
            // Any failure, such as a missing extra or target_url, is logged, and the notification
            // falls back to default handling.
            Log.e(SHZApplication.class.getName(), "deal with notify message fail", e);
            super.dealWithNotificationMessage(context, uMessage);
        }
    }
}
