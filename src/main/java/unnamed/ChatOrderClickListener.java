/*
 * Opens the order for the profile's item: when an order number exists it goes to the order detail
 * route for that number, otherwise to the order route for the item id.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatOrderClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final UserProfile item;

    public ChatOrderClickListener(ChatActivity activity, UserProfile item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.getOrderNo() != null) {
            Navigator.getInstance().navigate("orderdetail/" + item.getOrderNo());
        } else {
            Navigator.getInstance().navigate("order/" + item.getItemId());
        }
    }
}
