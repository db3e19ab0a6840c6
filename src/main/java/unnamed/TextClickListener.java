/*
 * Sends the captured text string to the chat adapter's click handler through its text-click
 * callback.
 */
package unnamed;

import android.view.View;

class TextClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    final String text;

    TextClickListener(ChatAdapter o, String text1) {
        this.owner = o;
        this.text = text1;
    }

    @Override
    public void onClick(View view) {
        owner.clickHandler.onTextClick(text);
    }
}
