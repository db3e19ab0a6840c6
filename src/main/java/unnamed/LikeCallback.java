/*
 * Applies a successful like to the service detail screen. It marks the item liked, raises the
 * item's count and the activity's separate counter, and recolors the like icon. It then puts the
 * current user at the head of the liker list and redraws it. Errors leave the screen unchanged.
 */
package unnamed;

import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ServiceDetailActivity;

import java.util.ArrayList;

public class LikeCallback implements LegacyApiClient.LegacyCallback {


    final ItemSummary item;

    final TextView likeText;
    final ServiceDetailActivity activity;

    public LikeCallback(ServiceDetailActivity serviceDetailActivity, ItemSummary itemDetail, TextView tv) {
        activity = serviceDetailActivity;
        item = itemDetail;
        likeText = tv;
    }

    @Override
    public void onSuccess(Object data) {
        ItemSummary detail = item;

        detail.setIsLike(1);
        detail.setLikeCount(detail.getLikeCount() + 1);
        likeText.setTextColor(activity.getResources().getColor(R.color.brand_b));
        likeText.setText(activity.getResources().getString(R.string.icon_like_active));
        activity.likeCount = activity.likeCount + 1;
        // The label reads 喜欢（n） from the activity's counter, so a counter of 3 shows 喜欢（4） after
        // this like.
        activity.likeCountText.setText("喜欢（" + activity.likeCount + "）");
        ItemSummary.ItemViewUser user = new ItemSummary.ItemViewUser();
        // The new list entry is built only from the stored picUrl and userid values.
        user.setUserAvatar(AppConfig.getInstance().getString("picUrl"));
        user.setUserId(AppConfig.getInstance().getString("userid"));
        ArrayList<ItemSummary.ItemViewUser> userlist = ServiceDetailActivity.getItemDetail(activity).getLikeUsers();
        userlist.add(0, user);
        activity.showLikeUsers(userlist);
    }

    @Override
    public void onError(ApiException exception) {
    }
}
