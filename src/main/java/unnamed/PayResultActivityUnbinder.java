/*
 * Binds PayResultActivity's views in ButterKnife's form. Five views are looked up by id and stored
 * in the activity's fields, and unbind sets them and the target back to null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.PayResultActivity;

/**
 * Binds PayResultActivity's views (layout activity_pay_result) and clears them again on unbind.
 */
public class PayResultActivityUnbinder<T extends PayResultActivity> implements Unbinder {

    protected T target;

    public PayResultActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Every id must exist in activity_pay_result with a matching view type, or the lookup
        // fails naming the quoted field.
        target.rootView = finder.findRequiredViewAsType(source, R.id.pay_result_root, "field 'rootView'");
        target.textStatus = finder.findRequiredViewAsType(source, R.id.pay_result_status, "field 'textStatus'");
        target.textTitle = finder.findRequiredViewAsType(source, R.id.pay_result_order_title, "field 'textTitle'");
        target.textAmount = finder.findRequiredViewAsType(source, R.id.pay_result_amount, "field 'textAmount'");
        target.buttonOrder = finder.findRequiredViewAsType(source, R.id.pay_result_order, "field 'buttonOrder'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.textStatus = null;
        target.textTitle = null;
        target.textAmount = null;
        target.buttonOrder = null;
        // With the target cleared, unbind must run only once.
        this.target = null;
    }
}
