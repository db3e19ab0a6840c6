/*
 * Looks up the result list and its empty view in the inflated source and stores them in the
 * fragment's fields; unbind later nulls both fields and drops the fragment reference.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.SearchServiceResultFragment;

/**
 * Binds SearchServiceResultFragment's list and empty view (layout fragment_search_list).
 */
public class SearchServiceResultFragmentUnbinder<T extends SearchServiceResultFragment> implements Unbinder {
    protected T target;

    public SearchServiceResultFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType also casts the found view to the field's type. The quoted text
        // names the field in the error Butter Knife raises when the id is missing from the layout.
        target.listView = finder.findRequiredViewAsType(source, R.id.search_list, "field 'listView'");
        target.emptyView = finder.findRequiredView(source, R.id.search_list_empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        target.listView = null;
        target.emptyView = null;
        target = null;
    }
}
