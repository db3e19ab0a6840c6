/*
 * Receives the certification status from the item check call and either lets the category screen
 * continue or opens the certification screen for a result, so the screen can react when
 * certification ends.
 */
package unnamed;

import com.kg.service.publish.activity.CateActivity;

/**
 * The answer of 1.0/item/check on the publish category screen: a user whose real-name
 * certification is passed or in review (2 or 1) and whose person info is finished goes on;
 * anyone else is sent to certification (request 22). An error closes the screen.
 */
public class CheckItemCallback implements ApiClient.ResponseCallback<CertifyStatus> {
    final CateActivity activity;

    public CheckItemCallback(CateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CertifyStatus status) {
        CertifyStatus.User user = status == null ? null : status.getUser();
        // Both conditions must hold: status 2 with info unfinished, or status 0 with info
        // finished, both open certification, and a null status or user does the same.
        if (user != null && (user.getRealCertStatus() == 1 || user.getRealCertStatus() == 2)
                && user.isFinishPersonInfo()) {
            CateActivity.passCheck(activity);
        } else {
            Navigator.getInstance().openForResult("publish/certify", 22, activity);
        }
    }

    @Override
    public void onError(ApiException exception) {
        ToastUtil.show(exception.getMessage());
        activity.finish();
    }
}
