/*
 * Reloads PassphraseResActivity's data when the network error view is clicked.
 */
package unnamed;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PassphraseResCallback owner;

    ReloadClickListener(PassphraseResCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.loadData();
    }
}
