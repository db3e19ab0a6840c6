/*
 * Applies a successful unlike to the service detail screen, mirroring LikeCallback. It marks the
 * item not liked, lowers the item's count and the activity's counter, and restores the grey icon.
 * It then removes the current user from the liker list and redraws it. A failure only shows the
 * error message as a toast.
 */
package unnamed;

import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ServiceDetailActivity;

import java.util.ArrayList;

public class UnlikeCallback implements LegacyApiClient.LegacyCallback {


    final ItemSummary item;
    final TextView likeText;
    final ServiceDetailActivity activity;

    public UnlikeCallback(ServiceDetailActivity serviceDetailActivity, ItemSummary itemDetail, TextView tv) {
        activity = serviceDetailActivity;
        item = itemDetail;
        likeText = tv;
    }

    @Override
    public void onSuccess(Object data) {
        ItemSummary detail = item;
        detail.setIsLike(0);
        detail.setLikeCount(detail.getLikeCount() - 1);
        likeText.setTextColor(activity.getResources().getColor(R.color.grey_b));
        likeText.setText(activity.getResources().getString(R.string.icon_like));
        activity.likeCount = activity.likeCount - 1;
        // The label follows the lowered counter, so 4 becomes 喜欢（3）.
        activity.likeCountText.setText("喜欢（" + activity.likeCount + "）");
        String userid = AppConfig.getInstance().getString("userid");
        ArrayList<ItemSummary.ItemViewUser> tempitems = ServiceDetailActivity.getItemDetail(activity).getLikeUsers();

        // Removes only the first entry whose user id matches the stored userid, then stops. If
        // none matches, the list is redrawn unchanged.
        for (int i = 0; i < tempitems.size(); i++) {
            if (userid.equals(tempitems.get(i).getUserId())) {
                tempitems.remove(i);
                break;
            }
        }

        activity.showLikeUsers(tempitems);
    }

    @Override
    public void onError(ApiException exception) {
        DialogUtils.showCenteredToast(exception.getMessage());
    }
}
