/*
 * After a successful refund refusal, opens the route orders/ followed by the order number and
 * finishes the refusal screen. A failure only shows a toast with the error text.
 */
package unnamed;

import com.jaldavia.shz.activity.OrderRefundRefuseActivity;

class RefundRefuseCallback implements ApiClient.ResponseCallback<Object> {

    final RefundRefuseHolder refuseHolder;

    RefundRefuseCallback(RefundRefuseHolder refuseHolder) {
        this.refuseHolder = refuseHolder;
    }

    @Override
    public void onSuccess(Object response) {
        Navigator.getInstance().open("orders/" + OrderRefundRefuseActivity.getOrderNo(this.refuseHolder.activity));
        refuseHolder.activity.finish();
    }

    @Override
    public void onError(ApiException error) {
        DialogUtils.showCenteredToast("拒绝退款失败, " + error.toString());
    }
}
