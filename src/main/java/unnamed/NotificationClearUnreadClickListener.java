/*
 * Clears one notice row's unread count. It looks up the item at the position stored in the
 * button's tag, saves the item's unread count on the fragment and zeroes it at once. It then
 * closes the dialog and sends the item's sub type to the clear-unread endpoint.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.fragment.MessageNotifyFragment;

class NotificationClearUnreadClickListener implements View.OnClickListener {
    final NotificationItemLongClickListener owner;

    final AlertDialog dialog;

    NotificationClearUnreadClickListener(NotificationItemLongClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Integer position = (Integer) v.getTag();
        owner.fragment.selectedItem = (ConversationItem) MessageNotifyFragment.getNotifyAdapter(owner.fragment).getItem(position);
        // The saved count is what the callback later subtracts from the total, so it must be read
        // before the item is zeroed.
        owner.fragment.selectedUnread = owner.fragment.selectedItem.getUnread();
        owner.fragment.selectedItem.setUnread(0);
        dialog.dismiss();
        JSONObject jo = new JSONObject();
        jo.put("type", owner.fragment.selectedItem.getSubType());
        ApiClient.get(
                "1.0/notification/clearUnread",
                jo, JSONObject.class,
                new NotificationClearUnreadCallback(this));
    }
}
