/*
 * Turns the amount chosen in the tip popup into an Intent for RewardPayDialogActivity, started
 * from the hosting fragment. The feed's id is the target and its author's id is the receiver.
 */
package unnamed;

import android.content.Intent;

import com.jaldavia.shz.activity.RewardPayDialogActivity;
import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;
import com.jaldavia.shz.widget.RandRewardPopupWindow;

/**
 * The tip chosen in a post's tip popup goes to the pay dialog: that amount for the post (type 1)
 * to its author.
 */
public class RewardCallback implements RandRewardPopupWindow.OnRewardListener {
    final ServiceDetailDynamicFragment fragment;
    final DynamicFeed feed;

    public RewardCallback(ServiceDetailDynamicFragment fragment, DynamicFeed feed) {
        this.fragment = fragment;
        this.feed = feed;
    }

    @Override
    public void onReward(long amount) {
        Intent intent = new Intent(fragment.getActivity(), RewardPayDialogActivity.class);
        intent.putExtra("targetId", feed.getFeedId());
        intent.putExtra("userId", feed.getUser().getUserId());
        // The extra keys and the type value must match what RewardPayDialogActivity reads.
        intent.putExtra("type", 1);
        // The amount is stored as a long, so it must be read back with getLongExtra; getIntExtra
        // would not find it and would return its default.
        intent.putExtra("amount", amount);
        fragment.startActivity(intent);
    }
}
