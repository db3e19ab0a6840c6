/*
 * Closes the face panel on click. It hides both the face group and the attach panel and switches
 * the toggle icon back to the face glyph, matching the panel listener's close branch.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChatActivity;

public class ChatFaceHideClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatFaceHideClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chatFaceGroup.setVisibility(View.GONE);
        activity.attachPanel.setVisibility(View.GONE);
        activity.chatFaceIcon.setText(activity.getString(R.string.icon_chat_face));
    }
}
