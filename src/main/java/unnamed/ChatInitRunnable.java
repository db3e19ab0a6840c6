/*
 * Defers ChatActivity.initChatSession for this activity until the holder of the runnable runs it.
 */
package unnamed;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatInitRunnable implements Runnable {
    final ChatActivity activity;

    public ChatInitRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatActivity.initChatSession(activity);
    }
}
