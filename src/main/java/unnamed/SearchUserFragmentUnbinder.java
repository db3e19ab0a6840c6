/*
 * Looks up the user list and its empty view when constructed and stores them in the fragment's
 * fields; unbind clears both fields and then the fragment reference.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.SearchUserFragment;

/**
 * Binds SearchUserFragment's list and empty view (layout fragment_search_users).
 */
public class SearchUserFragmentUnbinder<T extends SearchUserFragment> implements Unbinder {
    protected T target;

    public SearchUserFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.userList = finder.findRequiredViewAsType(source, R.id.search_user_list, "field 'userList'");
        target.emptyView = finder.findRequiredView(source, R.id.search_user_empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        // Call unbind only once: a second call would dereference the target that the first call
        // set to null.
        target.userList = null;
        target.emptyView = null;
        target = null;
    }
}
