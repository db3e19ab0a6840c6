/*
 * Fills BlackListActivity's root, list and empty views from the source by id, and sets them to
 * null on unbind so the activity drops its view references.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.BlackListActivity;

/**
 * Binds BlackListActivity's views (layout activity_black_list) and clears them again on unbind.
 */
public class BlackListActivity_ViewBinding<T extends BlackListActivity> implements Unbinder {

    protected T target;

    public BlackListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each id must exist in the source or findRequiredViewAsType fails, so the layout and
        // these ids have to change together.
        target.rootView = finder.findRequiredViewAsType(source, R.id.blacklist_root, "field 'rootView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.blacklist_list, "field 'listView'");
        target.emptyView = finder.findRequiredViewAsType(source, R.id.blacklist_empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        // target is read before it is cleared, so unbind must not be called twice.
        T target = this.target;
        target.rootView = null;
        target.listView = null;
        target.emptyView = null;
        this.target = null;
    }
}
