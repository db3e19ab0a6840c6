/*
 * Sends the captured url to the chat adapter's click handler as a text click.
 */
package unnamed;

import android.view.View;

class UrlClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final String url;

    UrlClickListener(ChatAdapter o, String url1) {
        this.owner = o;
        this.url = url1;
    }

    @Override
    public void onClick(View view) {
        owner.clickHandler.onTextClick(url);
    }
}
