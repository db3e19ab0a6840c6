/*
 * Click handler that reloads the opus list by passing the owning load callback's activity to
 * OpusListActivity.reload.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OpusListActivity;

class OpusListReloadClickListener implements View.OnClickListener {

    final OpusListLoadCallback owner;

    OpusListReloadClickListener(OpusListLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OpusListActivity.reload(owner.activity);
    }
}
