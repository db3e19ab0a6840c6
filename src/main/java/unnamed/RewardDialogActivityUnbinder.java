/*
 * The constructor looks up four required views in source and writes them into the dialog
 * activity's fields. unbind later clears those fields and drops the target, so the activity no
 * longer holds the views.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.RewardDialogActivity;

/**
 * Binds the reward dialog's views (layout activity_reward_dialog) and clears them on unbind.
 */
public class RewardDialogActivityUnbinder<T extends RewardDialogActivity> implements Unbinder {

    protected T target;

    public RewardDialogActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView* throws when an id is missing from source, so the layout must contain
        // all four ids. The last argument only names the field in that error.
        target.avatarView = finder.findRequiredViewAsType(source, R.id.rewardDialogAvatar, "field 'avatarView'");
        target.amountInput = finder.findRequiredViewAsType(source, R.id.rewardDialogAmount, "field 'amountInput'");
        target.confirmButton = finder.findRequiredView(source, R.id.rewardDialogConfirm, "field 'confirmButton'");
        target.closeButton = finder.findRequiredView(source, R.id.rewardDialogClose, "field 'closeButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.avatarView = null;
        target.amountInput = null;
        target.confirmButton = null;
        target.closeButton = null;
        // target is null after this, so unbind is meant to run once per binding.
        this.target = null;
    }
}
