/*
 * Selects the adapter's last row, count minus one, to scroll to the newest message; with an empty
 * adapter the position passed is -1.
 */
package unnamed;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatScrollToBottomRunnable implements Runnable {
    final ChatActivity activity;

    public ChatScrollToBottomRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(ChatActivity.getMessageAdapter(activity).getCount() - 1);
    }
}
