/*
 * Looks up the nine views of OrderAddActivity by order_add_* ids when constructed. unbind nulls
 * them and then target. All lookups are required and typed, so a missing id or a view of another
 * type fails in the constructor.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OrderAddActivity;

/**
 * Binds OrderAddActivity's views (layout activity_order_add) and clears them again on unbind.
 */
public class OrderAddActivityUnbinder<T extends OrderAddActivity> implements Unbinder {

    protected T target;

    /**
     * Lookups run in order, so a failure leaves the fields before it assigned on the activity.
     */
    public OrderAddActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rootView = finder.findRequiredViewAsType(source, R.id.order_add_root, "field 'rootView'");
        target.scrollView = finder.findRequiredViewAsType(source, R.id.order_add_scroll, "field 'scrollView'");
        target.listViewItems = finder.findRequiredViewAsType(source, R.id.order_add_items, "field 'listViewItems'");
        target.editAmount = finder.findRequiredViewAsType(source, R.id.order_add_amount, "field 'editAmount'");
        // The point and fund switches are bound unconditionally, alongside the amount and payment
        // views.
        target.pointSwitch = finder.findRequiredViewAsType(source, R.id.order_add_point, "field 'pointSwitch'");
        target.fundSwitch = finder.findRequiredViewAsType(source, R.id.order_add_fund, "field 'fundSwitch'");
        target.textPayment = finder.findRequiredViewAsType(source, R.id.order_add_payment, "field 'textPayment'");
        target.listViewOuterPayways = finder.findRequiredViewAsType(source, R.id.order_add_payways, "field 'listViewOuterPayways'");
        target.btnConfirm = finder.findRequiredViewAsType(source, R.id.order_add_confirm, "field 'btnConfirm'");
    }

    @Override
    public void unbind() {
        // A local copy is used because this.target is set to null only after the fields are
        // cleared.
        T target = this.target;
        target.rootView = null;
        target.scrollView = null;
        target.listViewItems = null;
        target.editAmount = null;
        target.pointSwitch = null;
        target.fundSwitch = null;
        target.textPayment = null;
        target.listViewOuterPayways = null;
        target.btnConfirm = null;
        this.target = null;
    }
}
