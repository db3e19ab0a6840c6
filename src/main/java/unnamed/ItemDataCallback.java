/*
 * Handles the item detail request for the service detail screen. Success reveals the content,
 * shows the item and only then starts loading comments. Failure hides the content and shows either
 * a login prompt for code 100001 or a retry prompt; tapping either one reloads the activity.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.jaldavia.shz.activity.ServiceDetailActivity;

/**
 * 获取数据
 */
public class ItemDataCallback implements ApiClient.ResponseCallback<Object> {
    final ServiceDetailActivity activity;

    public ItemDataCallback(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // A result that is not an ItemDetail throws ClassCastException here, before any view
        // changes.
        ItemDetail item = (ItemDetail) data;
        activity.hideLoading();
        activity.contentView.setVisibility(View.VISIBLE);
        activity.showItem(item);
        activity.loadComments();
    }

    @Override
    public void onError(ApiException exception) {
        Log.e(ServiceDetailActivity.class.getName(), "req item data fail, itemId=" + ServiceDetailActivity.getItemId(activity) + ", " + exception.toString());
        activity.contentView.setVisibility(View.GONE);
        activity.hideLoading();
        if (exception.getCode() == 100001) {
            activity.showLoginPrompt(ServiceDetailActivity.getItemKey(activity), new ItemLoginClickListener(this));
        } else {
            activity.showErrorRetry(ServiceDetailActivity.getItemKey(activity), new ItemRetryClickListener(this));
        }
    }
}
