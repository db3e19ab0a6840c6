/*
 * Handles the order detail response. On success it reveals the detail content and the operation
 * bar, stores the OrderDetail on the activity and binds it. On failure it shows a login or error
 * view with a retry handler that reloads the detail.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderDetailActivity;

/**
 * 加载订单详情的回调
 */
public class OrderDetailDataCallback implements LegacyApiClient.LegacyCallback {
    final OrderDetailActivity activity;

    public OrderDetailDataCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        activity.dismissLoading();
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.cellOperateBar.setVisibility(View.VISIBLE);
        activity.orderDetail = (OrderDetail) object;
        OrderDetailActivity.bindOrderDetail(activity);
    }

    @Override
    public void onError(ApiException e) {
        activity.dismissLoading();
        if (e != null) {
            // Code 100001 shows the login view; any other code shows the server's message.
            if (e.getCode() == 100001) {
                activity.showLoginView(activity.rootView);
                activity.setLoginListener(new DetailInitialRetryListener(this));
            } else {
                activity.showErrorView(activity.rootView);
                activity.setErrorMessage(e.getMessage());
                activity.setRetryListener(new DetailFailRetryListener(this));
            }
        } else {
            // A null exception gets a fixed tap-to-retry message.
            activity.showErrorView(activity.rootView);
            activity.setErrorMessage("获取数据失败，请点击重试");
            activity.setRetryListener(new DetailEmptyRetryListener(this));
        }
    }
}
