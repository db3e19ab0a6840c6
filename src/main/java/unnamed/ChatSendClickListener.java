/*
 * Sends the typed chat text through the activity's chat manager and then resets the input.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatSendClickListener implements View.OnClickListener {

    final ChatActivity activity;

    public ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = activity.inputEdit.getText().toString();
        // Blank text is dropped without sending or clearing, so whitespace that was typed stays in
        // the box.
        if (!StringUtils2.isBlank(message)) {
            ChatActivity.getChatManager(activity).sendText(message);
            activity.resetInput();
        }
    }
}
