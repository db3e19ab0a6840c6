/*
 * Click handler for the empty opus list. It shows the loading view, hides the error view and
 * requests the list again, reaching the activity through the owning load callback.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OpusListActivity;

class OpusListEmptyClickListener implements View.OnClickListener {

    final OpusListLoadCallback owner;

    OpusListEmptyClickListener(OpusListLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.loadingView.setVisibility(View.VISIBLE);
        owner.activity.errorView.setVisibility(View.GONE);
        OpusListActivity.loadOpusList(owner.activity);
    }
}
