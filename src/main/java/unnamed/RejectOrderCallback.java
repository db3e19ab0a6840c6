/*
 * Ends a reject-order request from the cancel screen: progress is dismissed either way, but the
 * screen finishes only on success.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderCancelActivity;

/**
 * 提交确认拒单请求的回调
 */
public class RejectOrderCallback implements LegacyApiClient.LegacyCallback {
    final OrderCancelActivity activity;

    public RejectOrderCallback(OrderCancelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        activity.dismissProgress();
        activity.finish();
    }

    @Override
    public void onError(ApiException e) {
        activity.dismissProgress();
        // A null exception falls back to a fixed retry message, and the screen stays open.
        DialogUtils.showCenteredToast(e != null ? e.getMessage() : "确认拒单失败，请重试");
    }
}
