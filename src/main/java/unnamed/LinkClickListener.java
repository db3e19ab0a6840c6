/*
 * Passes a message's link string to the chat adapter's click handler as a text tap.
 */
package unnamed;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final String link;

    LinkClickListener(ChatAdapter o, String link1) {
        this.owner = o;
        this.link = link1;
    }

    @Override
    public void onClick(View view) {
        owner.clickHandler.onTextClick(link);
    }
}
