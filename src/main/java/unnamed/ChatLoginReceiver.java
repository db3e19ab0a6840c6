/*
 * Listens for IM auth broadcasts and reruns the chat session setup when a login action arrives.
 * Logout and kick-out actions are matched but trigger nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatLoginReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    public ChatLoginReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String ACTION_LOGIN = "com.alibaba.wukong.auth.LOGIN";
        String ACTION_LOGOUT = "com.alibaba.wukong.auth.LOGOUT";
        String ACTION_AUTH_KICKOFF = "com.alibaba.wukong.auth.KICKOUT";

        // Actions are compared as exact strings; any other action, or a null one, falls through
        // with no effect.
        String action = intent.getAction();
        if (ACTION_LOGIN.equals(action)) {
            ChatActivity.initChatSession(activity);
        } else if (ACTION_LOGOUT.equals(action)) {
            // 不处理
        } else if (ACTION_AUTH_KICKOFF.equals(action)) {
            // 不处理
        }
    }
}
