/*
 * Click handler for the item retry prompt that reloads the detail activity held by its callback.
 */
package unnamed;

import android.view.View;

class ItemRetryClickListener implements View.OnClickListener {
    final ItemDataCallback callback;

    ItemRetryClickListener(ItemDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.reload();
    }
}
