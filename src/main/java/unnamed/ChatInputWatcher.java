/*
 * Keeps the chat action button in step with the input text. Non-empty text shows the send button
 * and hides the attach button, and empty text does the reverse. After each change it also resets
 * the inputEdit tag to false; EmojiClickListener sets that tag to true just before it inserts an
 * emoji name.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatInputWatcher implements TextWatcher {

    final ChatActivity activity;

    public ChatInputWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character counts, whitespace included, so a space-only input still shows send;
        // ChatSendClickListener then ignores blank text.
        if (s.toString().length() > 0) {
            activity.chatSend.setVisibility(View.VISIBLE);
            activity.openAttach.setVisibility(View.GONE);
        } else {
            activity.chatSend.setVisibility(View.GONE);
            activity.openAttach.setVisibility(View.VISIBLE);
        }
        // clear the flag set when an emoji was inserted into the input
        if (activity.inputEdit.getTag() != null && ((boolean) activity.inputEdit.getTag())) {
            // The tag is read as a boolean cast, so it must hold either a Boolean or null;
            // resetting it here limits the true value to the change events raised by one emoji
            // insertion.
            activity.inputEdit.setTag(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
