/*
 * Looks up the order list, the swipe refresh layout, the empty view and its text in the given
 * source and stores them on the fragment; unbind nulls those four fields and then its target. The
 * published-services unbinder reuses both steps unchanged.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.kg.dynamic.view.fragment.PublishBindMyPaidServiceFragment;
import com.jaldavia.shz.R;

/**
 * Binds the service list's views (fragment_order_list) and clears them again.
 */
public class PublishBindMyPaidServiceFragmentUnbinder<T extends PublishBindMyPaidServiceFragment> implements Unbinder {

    protected T target;

    public PublishBindMyPaidServiceFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.orderListView = finder.findRequiredViewAsType(source, R.id.orderList, "field 'orderListView'");
        target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
        // Only the empty view is stored as a plain View, so this lookup does no type check.
        target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyTextView = finder.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'");
    }

    @Override
    public void unbind() {
        target.orderListView = null;
        target.swipeRefreshLayout = null;
        target.emptyView = null;
        target.emptyTextView = null;
        target = null;
    }
}
