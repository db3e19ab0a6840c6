/*
 * Checks the payment result with the stored trade number when the payByAlipay flow ends, and does
 * the same whether that flow reports success or an error.
 */
package unnamed;

import com.jaldavia.shz.activity.PayActivity;

class PaySignCallback implements PayManager.PayResultListener {
    final PayOrderCallback owner;

    PaySignCallback(PayOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPaySuccess() {
        PayActivity.checkPayResult(this.owner.activity, PayActivity.getTradeNo(this.owner.activity));
    }

    @Override
    public void onPayError(Error error) {
        PayActivity.checkPayResult(this.owner.activity, PayActivity.getTradeNo(this.owner.activity));
    }
}
