/*
 * Inserts an emoji's name into the chat input and draws it as an image. The name is placed at the
 * cursor, or appended when the cursor is not inside the text. An ImageSpan then covers exactly the
 * inserted characters.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.ChatActivity;

public class EmojiClickListener implements View.OnClickListener {

    final JSONObject emoji;
    final ChatActivity.ChatInputHolder holder;

    public EmojiClickListener(ChatActivity.ChatInputHolder holder, JSONObject emoji) {
        this.holder = holder;
        this.emoji = emoji;
    }

    @Override
    public void onClick(View v) {
        int index = holder.activity.inputEdit.getSelectionStart();
        String name = emoji.getString("name");
        // The tag is set to true before the edit, so the text-change callbacks from this insertion
        // see it; ChatInputWatcher then sets it back to false.
        holder.activity.inputEdit.setTag(true);
        Editable edit = holder.activity.inputEdit.getEditableText();
        // A selection of -1, or one at the end, takes the append branch; in both cases index ends
        // up as the start of the inserted name.
        if (index < 0 || index >= edit.length()) {
            index = edit.length();
            edit.append(name);
        } else {
            edit.insert(index, name);
        }
        ImageSpan span = ChatActivity.getEmojiHelper(holder.activity).getEmojiSpan(name, 20);
        if (span != null) {
            // The span covers the name's characters. For example, a 4-character name inserted at
            // index 2 spans 2 to 6; with no span available, the plain name stays in the text.
            edit.setSpan(span, index, index + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
