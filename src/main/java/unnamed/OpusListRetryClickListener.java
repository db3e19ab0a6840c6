/*
 * Click handler for retrying the opus list; it passes the owning load callback's activity to
 * OpusListActivity.reload.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OpusListActivity;

class OpusListRetryClickListener implements View.OnClickListener {

    final OpusListLoadCallback owner;

    OpusListRetryClickListener(OpusListLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OpusListActivity.reload(owner.activity);
    }
}
