/*
 * Long-press listener that returns false, leaving the long press unconsumed so normal handling
 * continues.
 */
package unnamed;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {
    final ChatAdapter owner;

    NoOpLongClickListener(ChatAdapter o) {
        this.owner = o;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
