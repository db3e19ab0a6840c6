/*
 * Looks up the profile fragment's post list, its empty view and its "more" view in the given
 * source and stores them on the fragment; unbind sets all three fields and its own target
 * reference back to null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ProfileDynamicFragment;

/**
 * Binds a user's posts list and clears it again.
 */
public class ProfileDynamicFragmentUnbinder<T extends ProfileDynamicFragment> implements Unbinder {

    protected T target;

    public ProfileDynamicFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup throws if the layout lacks the id, and its message names the field.
        target.dynamicListView = finder.findRequiredViewAsType(source, R.id.dynamicListView, "field 'dynamicListView'");
        target.emptyView = finder.findRequiredViewAsType(source, R.id.dynamicEmpty, "field 'emptyView'");
        target.moreView = finder.findRequiredViewAsType(source, R.id.dynamicMore, "field 'moreView'");
    }

    @Override
    public void unbind() {
        target.dynamicListView = null;
        target.emptyView = null;
        target.moreView = null;
        target = null;
    }
}
