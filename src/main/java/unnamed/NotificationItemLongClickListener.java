/*
 * On a long press on a notice row, shows a dialog with one option whose tag holds the row
 * position. A click on that option clears the row's unread count.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

public class NotificationItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageNotifyFragment fragment;

    final LayoutInflater inflater;

    public NotificationItemLongClickListener(MessageNotifyFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;
        this.inflater = inflater;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        View dialogWindow = inflater.inflate(R.layout.message_delete_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(MessageNotifyFragment.getHostActivity(fragment)).create();
        dialog.setView(dialogWindow, 0, 0, 0, 0);
        dialog.show();
        View clearUnreadBtn = dialogWindow.findViewById(R.id.singleContextMenu);
        // The option is made visible here, whereas the chat dialog built from the same layout sets
        // a text on it instead.
        clearUnreadBtn.setVisibility(View.VISIBLE);
        clearUnreadBtn.setTag(position);
        clearUnreadBtn.setOnClickListener(new NotificationClearUnreadClickListener(this, dialog));
        // Returning true consumes the long press, so no item click follows.
        return true;
    }
}
