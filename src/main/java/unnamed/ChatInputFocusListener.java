/*
 * When the text input gains focus, it closes the face group and the attach panel and restores the
 * face icon; losing focus changes nothing.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChatActivity;

public class ChatInputFocusListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    public ChatInputFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.chatFaceGroup.setVisibility(View.GONE);
            activity.attachPanel.setVisibility(View.GONE);
            activity.chatFaceIcon.setText(activity.getString(R.string.icon_chat_face));
        }
    }
}
