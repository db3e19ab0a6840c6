/*
 * Passes the chat message captured at bind time to the chat adapter's click handler when its view
 * is tapped.
 */
package unnamed;

import android.view.View;

class ObjectClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final ChatMessage item;

    ObjectClickListener(ChatAdapter o, ChatMessage item1) {
        this.owner = o;
        this.item = item1;
    }

    @Override
    public void onClick(View view) {
        owner.clickHandler.onMessageClick(item);
    }
}
