/*
 * Fills SearchAddressActivity's four view fields from the required ids when constructed. unbind
 * sets them back to null and forgets the target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.SearchAddressActivity;

/**
 * Binds SearchAddressActivity's views (layout activity_search_address) and clears them on unbind.
 */
public class SearchAddressActivityUnbinder<T extends SearchAddressActivity> implements Unbinder {

    protected T target;

    public SearchAddressActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each AsType lookup both finds the view and casts it to its field's type. A missing id or
        // a mismatched type makes construction fail.
        target.editKeyword = finder.findRequiredViewAsType(source, R.id.search_address_input, "field 'editKeyword'");
        target.buttonSearch = finder.findRequiredViewAsType(source, R.id.search_address_button, "field 'buttonSearch'");
        target.listView = finder.findRequiredViewAsType(source, R.id.search_address_list, "field 'listView'");
        target.emptyView = finder.findRequiredViewAsType(source, R.id.search_address_empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.editKeyword = null;
        target.buttonSearch = null;
        target.listView = null;
        target.emptyView = null;
        // After this the binder holds nothing, so unbind should be called only once.
        this.target = null;
    }
}
