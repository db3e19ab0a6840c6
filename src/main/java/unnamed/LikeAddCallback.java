/*
 * Success handler for a like on the service detail screen. It sets the ServiceDetail flag and the
 * footer's icon text, icon colour and label together, and LikeCancelCallback reverses the same
 * four.
 */
package unnamed;

import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * After the server takes the like: marks the service liked and shows the liked star.
 */
public class LikeAddCallback implements ApiClient.ResponseCallback<Object> {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetail detail;
    final TextView likeIcon;
    final TextView likeText;

    public LikeAddCallback(ServiceDetailWithFragmentActivity activity, ServiceDetail detail, TextView likeIcon, TextView likeText) {
        this.activity = activity;
        this.detail = detail;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
    }

    @Override
    public void onSuccess(Object data) {
        // 1 marks the service as liked; LikeCancelCallback writes 0 back.
        detail.setIsLike(1);
        likeIcon.setText(activity.getString(R.string.icon_star_active));
        // The star is an icon-font glyph in a TextView, so it is recoloured through setTextColor.
        likeIcon.setTextColor(activity.getResources().getColor(R.color.brand_b));
        likeText.setText(activity.getString(R.string.liked));
    }

    @Override
    public void onError(ApiException e) {
        // On failure only a toast is shown; the model and views were never changed, so nothing has
        // to be undone.
        ToastUtil.show(e.getMessage());
    }
}
