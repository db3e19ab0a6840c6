/*
 * Passes the check result to CertifyActivity.showCertifyInfo, which decides what the screen shows;
 * a failed request only shows the error's message as a toast.
 */
package unnamed;

import com.kg.service.publish.activity.CertifyActivity;

/**
 * Shows the answer of 1.0/item/check on the certification screen.
 */
public class CertifyCheckCallback implements ApiClient.ResponseCallback<CertifyStatus> {
    final CertifyActivity activity;

    public CertifyCheckCallback(CertifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CertifyStatus status) {
        CertifyActivity.showCertifyInfo(activity, status);
    }

    @Override
    public void onError(ApiException exception) {
        ToastUtil.show(exception.getMessage());
    }
}
