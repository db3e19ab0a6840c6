/*
 * Success handler for removing a like. It resets the ServiceDetail flag and restores the plain
 * star, the grey colour and the like label, the opposite of what LikeAddCallback sets.
 */
package unnamed;

import android.widget.TextView;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * After the server drops the like: marks the service not liked and shows the plain star.
 */
public class LikeCancelCallback implements ApiClient.ResponseCallback<Object> {
    final ServiceDetailWithFragmentActivity activity;
    final ServiceDetail detail;
    final TextView likeIcon;
    final TextView likeText;

    public LikeCancelCallback(ServiceDetailWithFragmentActivity activity, ServiceDetail detail, TextView likeIcon, TextView likeText) {
        this.activity = activity;
        this.detail = detail;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
    }

    @Override
    public void onSuccess(Object data) {
        // 0 means not liked, the counterpart of the 1 that LikeAddCallback writes.
        detail.setIsLike(0);
        likeIcon.setText(activity.getString(R.string.icon_star));
        likeIcon.setTextColor(activity.getResources().getColor(R.color.grey_b));
        likeText.setText(activity.getString(R.string.like));
    }

    @Override
    public void onError(ApiException e) {
        // As with adding, an error shows only a toast and leaves the flag and views as they were.
        ToastUtil.show(e.getMessage());
    }
}
