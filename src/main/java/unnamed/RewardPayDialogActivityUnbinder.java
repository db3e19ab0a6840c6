/*
 * Looks up the pay dialog's four required views when constructed and stores them in
 * RewardPayDialogActivity's fields. unbind nulls the same fields and then the target, so the views
 * are no longer referenced.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.RewardPayDialogActivity;

/**
 * Binds the tip pay dialog's views (layout activity_reward_pay_dialog) and clears them on unbind.
 */
public class RewardPayDialogActivityUnbinder<T extends RewardPayDialogActivity> implements Unbinder {

    protected T target;

    public RewardPayDialogActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // The AsType lookups also cast to the field's type, and the required lookups fail when the
        // id or the type doesn't match the inflated layout.
        target.amountText = finder.findRequiredViewAsType(source, R.id.rewardPayAmount, "field 'amountText'");
        target.alipayButton = finder.findRequiredView(source, R.id.rewardPayAlipay, "field 'alipayButton'");
        target.statusText = finder.findRequiredViewAsType(source, R.id.rewardPayStatus, "field 'statusText'");
        target.closeButton = finder.findRequiredView(source, R.id.rewardPayClose, "field 'closeButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.amountText = null;
        target.alipayButton = null;
        target.statusText = null;
        target.closeButton = null;
        // Cleared last, after its fields, because the fields are reached through it.
        this.target = null;
    }
}
