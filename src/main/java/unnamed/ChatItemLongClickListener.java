/*
 * On a long press on a chat row, shows a dialog with a single delete option whose tag holds the
 * row position. The fragment's DeleteClickListener, given the dialog so it can close it, handles a
 * click on that option.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.MessageChatFragment;

public class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageChatFragment fragment;

    final LayoutInflater inflater;

    public ChatItemLongClickListener(MessageChatFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        View dialogWindow = inflater.inflate(R.layout.message_delete_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(MessageChatFragment.getHostActivity(fragment)).create();
        // Zero spacing on all four sides lets the inflated layout fill the dialog.
        dialog.setView(dialogWindow, 0, 0, 0, 0);
        dialog.show();

        TextView clearUnreadBtn = (TextView) dialogWindow.findViewById(R.id.singleContextMenu);
        clearUnreadBtn.setText(R.string.delete_message);
        // The row position travels in the button's tag, since the delete listener is built without
        // it.
        clearUnreadBtn.setTag(position);
        clearUnreadBtn.setOnClickListener(fragment.new DeleteClickListener(dialog));
        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }
}
