/*
 * Click handler for the item login prompt that reloads the detail activity held by its callback.
 */
package unnamed;

import android.view.View;

class ItemLoginClickListener implements View.OnClickListener {
    final ItemDataCallback callback;

    ItemLoginClickListener(ItemDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.reload();
    }
}
