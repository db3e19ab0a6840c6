/*
 * Responds to a click on the network error cell by calling resetViews on the fragment held by the
 * owning category callback.
 */
package unnamed;

import android.view.View;

class NetworkRetryListener implements View.OnClickListener {
    final CategoryLoadCallback owner;

    NetworkRetryListener(CategoryLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.resetViews();
    }
}
