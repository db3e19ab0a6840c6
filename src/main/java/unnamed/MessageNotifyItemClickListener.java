/*
 * Opens the notification list for a tapped row's sub type. The row's ConversationItem is read from
 * the clicked view's tag, not from the adapter position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

public class MessageNotifyItemClickListener implements AdapterView.OnItemClickListener {
    final MessageNotifyFragment fragment;

    public MessageNotifyItemClickListener(MessageNotifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row view must carry its ConversationItem as its tag; position and id are not used.
        final ConversationItem data = (ConversationItem) view.getTag();
        // Opens the notification list for this item's sub type. For example, sub type 3 gives
        // "notification/3".
        final String URL = "notification/" + data.getSubType();
        Navigator.getInstance().navigate(URL);
    }
}
