/*
 * Fills the withdraw account form once the saved account loads. The loading view is dismissed, and
 * the real name and ID card are written, then locked: not focusable, grey text. The account number
 * goes into both the account field and the confirmation field, so the two start out matching.
 * Errors go to handleLoadResult with the root view and a retry callback that holds this object.
 */
package unnamed;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.WithdrawAccountActivity;

public class WithdrawAccountCallback implements LegacyApiClient.LegacyCallback {
    final WithdrawAccountActivity activity;

    public WithdrawAccountCallback(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadSuccess(WithdrawAccountActivity.getLoadingView(activity));
        FundAccount account = (FundAccount) data;
        WithdrawAccountActivity.getNameEdit(activity).setText(account.getRealName());
        // Both focusable flags are cleared so the field takes no input by touch or by key
        // navigation.
        WithdrawAccountActivity.getNameEdit(activity).setFocusable(false);
        WithdrawAccountActivity.getNameEdit(activity).setFocusableInTouchMode(false);
        WithdrawAccountActivity.getNameEdit(activity).setTextColor(activity.getResources().getColor(R.color.grey_c));
        WithdrawAccountActivity.getIdCardEdit(activity).setText(account.getIdCard());
        WithdrawAccountActivity.getIdCardEdit(activity).setFocusable(false);
        WithdrawAccountActivity.getIdCardEdit(activity).setFocusableInTouchMode(false);
        WithdrawAccountActivity.getIdCardEdit(activity).setTextColor(activity.getResources().getColor(R.color.grey_c));
        WithdrawAccountActivity.getAccountEdit(activity).setText(account.getAccount());
        WithdrawAccountActivity.getConfirmAccountEdit(activity).setText(account.getAccount());
    }

    @Override
    public void onError(ApiException e) {
        activity.handleLoadResult(e, WithdrawAccountActivity.getRootView(activity), activity, new WithdrawAccountRetryCallback(this));
    }
}
