/*
 * Opens the service page for the profile's item by navigating to the services route with its item
 * id, which is read at click time.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatItemServiceClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final UserProfile item;

    public ChatItemServiceClickListener(ChatActivity activity, UserProfile item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().navigate("services/" + item.getItemId());
    }
}
