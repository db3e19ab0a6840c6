/*
 * Looks up MoneyWholeActivity's balance group and balance text by id when constructed and writes
 * them into the activity. unbind nulls both fields and then its own target. Both lookups are
 * required, so a missing id fails in the constructor.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.MoneyWholeActivity;

/**
 * Binds MoneyWholeActivity's views (layout activity_money_whole) and clears them again on unbind.
 */
public class MoneyWholeActivityUnbinder<T extends MoneyWholeActivity> implements Unbinder {

    protected T target;

    public MoneyWholeActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.balanceGroup = finder.findRequiredView(source, R.id.money_balance_group, "field 'balanceGroup'");
        target.textBalance = finder.findRequiredViewAsType(source, R.id.money_balance, "field 'textBalance'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.balanceGroup = null;
        target.textBalance = null;
        this.target = null;
    }
}
