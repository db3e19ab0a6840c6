/*
 * Assigns the activity's view fields from the source through ButterKnife's Finder when
 * constructed, and nulls them on unbind. unbind may run only once per binding, because it also
 * clears the stored target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.LotteryPayCompleteActivity;

/**
 * Binds LotteryPayCompleteActivity's views (layout activity_lottery_pay_complete) and clears them
 * again on unbind.
 */
public class LotteryPayCompleteActivityUnbinder<T extends LotteryPayCompleteActivity> implements Unbinder {

    protected T target;

    public LotteryPayCompleteActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing from the source.
        // Binding stops at the first missing view and leaves the later fields unset.
        target.rootView = finder.findRequiredViewAsType(source, R.id.lottery_pay_root, "field 'rootView'");
        target.statusView = finder.findRequiredViewAsType(source, R.id.lottery_pay_status, "field 'statusView'");
        target.titleTextView = finder.findRequiredViewAsType(source, R.id.lottery_pay_title, "field 'titleTextView'");
        target.codeView = finder.findRequiredViewAsType(source, R.id.lottery_pay_code, "field 'codeView'");
        target.doneButton = finder.findRequiredViewAsType(source, R.id.lottery_pay_done, "field 'doneButton'");
    }

    @Override
    public void unbind() {
        // A local copy is taken because this.target is cleared at the end. Nulling the fields
        // stops the activity from holding views after unbind.
        T target = this.target;
        target.rootView = null;
        target.statusView = null;
        target.titleTextView = null;
        target.codeView = null;
        target.doneButton = null;
        this.target = null;
    }
}
