/*
 * Forwards the three per-post button events of the dynamic list to the posts fragment. Support
 * toggles the like through a static helper, reward opens the tip popup, and more opens the post
 * menu.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;
import com.jaldavia.shz.adapter.DynamicAdapter;

/**
 * A post's buttons on the posts page: like or unlike, tip its author, or the share/delete/report
 * menu.
 */
public class AdapterCallback implements DynamicAdapter.Callback {
    final ServiceDetailDynamicFragment fragment;

    public AdapterCallback(ServiceDetailDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSupport(DynamicFeed feed, int position) {
        // position is not passed on; the helper works from the feed alone.
        ServiceDetailDynamicFragment.triggerUpdateSupport(fragment, feed);
    }

    @Override
    public void onReward(DynamicFeed feed, int position) {
        fragment.showRewardPopup(feed, position);
    }

    @Override
    public void onMore(DynamicFeed feed, int position, View view) {
        fragment.showFeedMenu(position, feed, view, false);
    }
}
