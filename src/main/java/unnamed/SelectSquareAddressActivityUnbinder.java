/*
 * Finds the activity's root view and address list when constructed and writes them into its
 * fields; unbind nulls both fields and releases the activity.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SelectSquareAddressActivity;

/**
 * Binds SelectSquareAddressActivity's views (layout activity_select_square_address) and clears
 * them again on unbind.
 */
public class SelectSquareAddressActivityUnbinder<T extends SelectSquareAddressActivity> implements Unbinder {

    protected T target;

    public SelectSquareAddressActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rootView = finder.findRequiredViewAsType(source, R.id.select_square_root, "field 'rootView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.select_square_list, "field 'listView'");
    }

    @Override
    public void unbind() {
        // The local copy is taken first, so both fields are cleared on the same activity before
        // this.target is dropped at the end.
        T target = this.target;
        target.rootView = null;
        target.listView = null;
        this.target = null;
    }
}
