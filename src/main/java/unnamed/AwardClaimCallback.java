/*
 * Shows the result of an award claim on the awards screen. On success the message view reports the
 * claimed amount from getAwardAmount and the back button is set up. On failure the error text is
 * shown, and the error code decides whether the flow ends or the action button becomes a retry
 * with a close option.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jaldavia.shz.activity.AwardsAnimationActivity;

public class AwardClaimCallback implements ApiClient.ResponseCallback<JSONObject> {
    final AwardsAnimationActivity.AwardsInfoCallback owner;

    public AwardClaimCallback(AwardsAnimationActivity.AwardsInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(JSONObject data) {
        AwardsAnimationActivity.getMessageView(owner.activity).setText(
                "成功领取" + AwardsAnimationActivity.getAwardAmount(owner.activity) + "M豆，快去使用吧");
        owner.activity.initBackButton();
    }

    @Override
    public void onError(ApiException apiError) {
        AwardsAnimationActivity.getMessageView(owner.activity).setText(apiError.getMessage());
        // Codes below 100001 hide the action button and leave only the back path. 100001 and above
        // relabel the button, route its clicks back to the owner callback, and show a close button
        // that finishes the activity.
        if (apiError.getCode() < 100001) {
            AwardsAnimationActivity.getActionButton(owner.activity).setVisibility(View.GONE);
            owner.activity.initBackButton();
        } else {
            AwardsAnimationActivity.getActionButton(owner.activity).setText("领取M豆");
            AwardsAnimationActivity.getActionButton(owner.activity).setOnClickListener(owner);
            AwardsAnimationActivity.getCloseButton(owner.activity).setVisibility(View.VISIBLE);
            AwardsAnimationActivity.getCloseButton(owner.activity).setOnClickListener(
                    new AwardCloseClickListener(this));
        }
    }
}
