/*
 * Responds to a click on the server error cell by calling resetViews on the fragment held by the
 * owning category callback.
 */
package unnamed;

import android.view.View;

class ErrorPageRetryListener implements View.OnClickListener {
    final CategoryLoadCallback owner;

    ErrorPageRetryListener(CategoryLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.resetViews();
    }
}
