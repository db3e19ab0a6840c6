/*
 * Retry button handler that makes the same loadDiscover call as the refresh button, null and true,
 * unlike the scroll listener's false.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.DiscoverFragment;

public class DiscoverRetryClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    public DiscoverRetryClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DiscoverFragment.loadDiscover(fragment, null, true);
    }
}
