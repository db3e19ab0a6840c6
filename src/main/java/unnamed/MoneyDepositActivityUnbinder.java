/*
 * Looks up the seven views of MoneyDepositActivity by their withdraw_* ids when constructed and
 * stores them straight into the activity's fields. unbind sets those fields, and then its own
 * target reference, back to null. Construction has to come after the layout exists, because every
 * lookup is required and a missing id fails in the constructor.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.MoneyDepositActivity;

/**
 * Binds MoneyDepositActivity's views (layout activity_money_deposit) and clears them on unbind.
 */
public class MoneyDepositActivityUnbinder<T extends MoneyDepositActivity> implements Unbinder {

    /**
     * Held only between construction and unbind. unbind reads it into a local and then nulls it,
     * so unbind is meant to run once per binding.
     */
    protected T target;

    public MoneyDepositActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rootView = finder.findRequiredViewAsType(source, R.id.withdraw_root, "field 'rootView'");
        target.contentView = finder.findRequiredView(source, R.id.withdraw_content, "field 'contentView'");
        target.textBalance = finder.findRequiredViewAsType(source, R.id.withdraw_balance, "field 'textBalance'");
        target.cellAccount = finder.findRequiredView(source, R.id.withdraw_account_cell, "field 'cellAccount'");
        target.textAccount = finder.findRequiredViewAsType(source, R.id.withdraw_account, "field 'textAccount'");
        target.editAmount = finder.findRequiredViewAsType(source, R.id.withdraw_amount, "field 'editAmount'");
        target.buttonWithdraw = finder.findRequiredViewAsType(source, R.id.withdraw_submit, "field 'buttonWithdraw'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.contentView = null;
        target.textBalance = null;
        target.cellAccount = null;
        target.textAccount = null;
        target.editAmount = null;
        target.buttonWithdraw = null;
        this.target = null;
    }
}
