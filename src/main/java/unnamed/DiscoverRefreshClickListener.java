/*
 * Refresh button handler that calls loadDiscover with null and true, the same call as the retry
 * button, while the end-of-list scroll passes false.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.DiscoverFragment;

public class DiscoverRefreshClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public DiscoverRefreshClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DiscoverFragment.loadDiscover(fragment, null, true);
    }
}
