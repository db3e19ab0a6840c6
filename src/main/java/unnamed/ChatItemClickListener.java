/*
 * Opens the chat with the clicked conversation's user by navigating to "chat/" plus that user id,
 * with the partner's avatar and name in the bundle. It then hides the row's number badge.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.MessageChatFragment;

public class ChatItemClickListener implements AdapterView.OnItemClickListener {
    final MessageChatFragment fragment;

    public ChatItemClickListener(MessageChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view's tag must hold its ConversationItem; position and id are not used.
        final ConversationItem data = (ConversationItem) view.getTag();
        final String URL = "chat/" + data.getUserId();
        final Bundle bundle = new Bundle();
        bundle.putString("receiveAvatar", data.getAvatar());
        bundle.putString("receiveName", data.getUserName());
        Navigator.getInstance().navigateWithBundle(URL, bundle);
        // The badge is hidden only if the row layout contains one; rows without it are left
        // unchanged.
        if (view.findViewById(R.id.badge_with_number) != null) {
            view.findViewById(R.id.badge_with_number).setVisibility(View.GONE);
        }
    }
}
