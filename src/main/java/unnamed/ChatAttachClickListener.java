/*
 * Click handler that opens the chat attachment panel. It hides the soft keyboard, collapses the
 * emoji face group and then shows the attachment panel, so that only one input surface stays open.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatAttachClickListener implements View.OnClickListener {

    final ChatActivity activity;

    public ChatAttachClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChatActivity.hideSoftInput(activity);
        activity.chatFaceGroup.setVisibility(View.GONE);
        activity.attachPanel.setVisibility(View.VISIBLE);
    }
}
