/*
 * Binds views in the ButterKnife style for SquareNearByFragment. The constructor looks each view
 * up by id in the source through the Finder and assigns it to the fragment's field. unbind() nulls
 * those fields and drops the target. Build it once the views exist and call unbind() when they are
 * torn down, so the fragment keeps no stale views. unbind() may run only once, because a second
 * call finds target null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.kg.square.fragment.SquareNearByFragment;

/**
 * Binds SquareNearByFragment's views (layout fragment_square_list) and clears them again on unbind.
 */
public class SquareNearByFragmentUnbinder<T extends SquareNearByFragment> implements Unbinder {

    /**
     * Set by the constructor and null after unbind().
     */
    protected T target;

    public SquareNearByFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from the layout, and the quoted
        // field name goes into that error message.
        target.noDataLayout = finder.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'");
        target.cellStatusDotLoading = finder.findRequiredViewAsType(source, R.id.cellStatusDotLoading, "field 'cellStatusDotLoading'");
        target.nearByHintLayout = finder.findRequiredViewAsType(source, R.id.nearByHintLayout, "field 'nearByHintLayout'");
        // The field names differ from the ids here (serviceList goes to serviceListView, and
        // categoryList likewise), so a rename on either side must be matched on the other.
        target.serviceListView = finder.findRequiredViewAsType(source, R.id.serviceList, "field 'serviceListView'");
        target.categoryListView = finder.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryListView'");
        target.cellStatusErrorNetwork = finder.findRequiredViewAsType(source, R.id.cellStatusErrorNetwork, "field 'cellStatusErrorNetwork'");
        target.cellStatusErrorServer = finder.findRequiredViewAsType(source, R.id.cellStatusErrorServer, "field 'cellStatusErrorServer'");
        target.textStatusErrorServer = finder.findRequiredViewAsType(source, R.id.textStatusErrorServer, "field 'textStatusErrorServer'");
        target.hintMessage = finder.findRequiredViewAsType(source, R.id.hint_message, "field 'hintMessage'");
        // findRequiredView returns a plain View, so line is bound without a type check.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
        // Copied into a local so the fields can be cleared before target itself is set to null.
        T target = this.target;
        target.noDataLayout = null;
        target.cellStatusDotLoading = null;
        target.nearByHintLayout = null;
        target.serviceListView = null;
        target.categoryListView = null;
        target.cellStatusErrorNetwork = null;
        target.cellStatusErrorServer = null;
        target.textStatusErrorServer = null;
        target.hintMessage = null;
        target.line = null;
        this.target = null;
    }
}
