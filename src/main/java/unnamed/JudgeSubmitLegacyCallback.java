/*
 * LegacyApiClient counterpart of JudgeSubmitCallback. A successful submission opens the order's
 * page and finishes the review screen. An error shows its message as a toast, or an empty toast
 * when the exception is null.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderJudgeActivity;

public class JudgeSubmitLegacyCallback implements LegacyApiClient.LegacyCallback {
    final OrderJudgeActivity activity;

    public JudgeSubmitLegacyCallback(OrderJudgeActivity orderJudgeActivity) {
        this.activity = orderJudgeActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        Navigator.getInstance().open("orders/" + OrderJudgeActivity.getOrderId(this.activity));
        this.activity.finish();
    }

    @Override
    public void onError(ApiException apiException) {
        DialogUtils.showCenteredToast(apiException != null ? apiException.getMessage() : "");
    }
}
