/*
 * Validates the form and, if it passes, sends the trimmed account text. It goes to addAccount with
 * the trimmed name and ID card when getAccountId is null, or to updateAccount with that id
 * otherwise.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.WithdrawAccountActivity;

/**
 * The save button of WithdrawAccountActivity: a new account is added, a known one updated; either
 * answer goes to the withdraw screen.
 */
public class WithdrawHolder implements View.OnClickListener {
    final WithdrawAccountActivity activity;

    public WithdrawHolder(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is read from the form when validate fails.
        if (!activity.validate()) {
            return;
        }
        String account = WithdrawAccountActivity.getAccountEdit(activity).getText().toString().trim();
        String id = WithdrawAccountActivity.getAccountId(activity);
        // A null id means no account is stored yet; the two paths use different result classes,
        // both built around this listener.
        if (id == null) {
            WithdrawApi.addAccount(WithdrawAccountActivity.getNameEdit(activity).getText().toString().trim(),
                    WithdrawAccountActivity.getIdCardEdit(activity).getText().toString().trim(), account, new WithdrawFinishHandler(this));
        } else {
            WithdrawApi.updateAccount(id, account, new WithdrawFinishListener(this));
        }
    }
}
