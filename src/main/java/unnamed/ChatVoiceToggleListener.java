/*
 * Switches the chat composer between keyboard input and voice recording. The switch only happens
 * if the peer's receive version is at least the activity's voice minimum version. Before either
 * direction it closes the attachment panel, the emoji group and the soft keyboard.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChatActivity;

public class ChatVoiceToggleListener implements View.OnClickListener {

    final ChatActivity activity;

    public ChatVoiceToggleListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A peer whose version is below the minimum only gets a centered toast, and the composer
        // is left untouched.
        if (ChatActivity.getUserProfile(activity).getReceiveVersion() < ChatActivity.getVoiceMinVersion(activity)) {
            DialogUtils.showCenteredToast("对方版本过低，将收不到你的语音");
        } else {
            activity.attachPanel.setVisibility(View.GONE);
            activity.chatFaceGroup.setVisibility(View.GONE);
            ChatActivity.hideSoftInput(activity);
            // The visibility of inputEdit decides the direction: if it is visible, switch to
            // voice; otherwise switch back to text.
            if (activity.inputEdit.getVisibility() == View.VISIBLE) {
                activity.chatFace.setVisibility(View.GONE);
                activity.inputEdit.setVisibility(View.GONE);
                activity.voiceRecord.setVisibility(View.VISIBLE);
                activity.chatVoiceIcon.setText(activity.getString(R.string.icon_chat_keyboard));
            } else {
                activity.chatFace.setVisibility(View.VISIBLE);
                activity.inputEdit.setVisibility(View.VISIBLE);
                activity.voiceRecord.setVisibility(View.GONE);
                activity.chatVoiceIcon.setText(activity.getString(R.string.icon_chat_voice));
                // Focus is requested again because the edit box was GONE; send stays hidden and
                // attach shows, matching the empty-input state that ChatInputWatcher keeps.
                activity.inputEdit.setFocusable(true);
                activity.inputEdit.requestFocus();
                activity.openAttach.setVisibility(View.VISIBLE);
                activity.chatSend.setVisibility(View.GONE);
                activity.chatFaceIcon.setText(activity.getString(R.string.icon_chat_face));
            }
        }
    }
}
