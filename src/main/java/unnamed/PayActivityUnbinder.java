/*
 * Binds PayActivity's views in ButterKnife's form. The constructor looks up eight views by id in
 * source and stores them in the activity's fields. unbind sets each of those fields, and the
 * target itself, to null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.PayActivity;

/**
 * Binds PayActivity's views (layout activity_pay) and clears them again on unbind.
 */
public class PayActivityUnbinder<T extends PayActivity> implements Unbinder {

    protected T target;

    public PayActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is absent or the view is of another type, so
        // activity_pay must contain every id listed here. The quoted text names the field in that
        // failure.
        target.rootView = finder.findRequiredViewAsType(source, R.id.pay_root, "field 'rootView'");
        target.scrollView = finder.findRequiredViewAsType(source, R.id.pay_scroll, "field 'scrollView'");
        target.cellToolBar = finder.findRequiredViewAsType(source, R.id.pay_tool_bar, "field 'cellToolBar'");
        target.textTitle = finder.findRequiredViewAsType(source, R.id.pay_order_title, "field 'textTitle'");
        target.textAmount = finder.findRequiredViewAsType(source, R.id.pay_amount, "field 'textAmount'");
        target.listViewOuterPayways = finder.findRequiredViewAsType(source, R.id.pay_payways, "field 'listViewOuterPayways'");
        target.textPayResult = finder.findRequiredViewAsType(source, R.id.pay_result, "field 'textPayResult'");
        target.buttonPay = finder.findRequiredViewAsType(source, R.id.pay_button, "field 'buttonPay'");
    }

    @Override
    public void unbind() {
        // The local copy keeps the clearing below working on the target held at the time of the
        // call.
        T target = this.target;
        target.rootView = null;
        target.scrollView = null;
        target.cellToolBar = null;
        target.textTitle = null;
        target.textAmount = null;
        target.listViewOuterPayways = null;
        target.textPayResult = null;
        target.buttonPay = null;
        // After this the binder holds no target, so unbind must run only once, when the activity's
        // views are released.
        this.target = null;
    }
}
