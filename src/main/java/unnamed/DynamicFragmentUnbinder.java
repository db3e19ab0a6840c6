/*
 * Assigns six view fields of a ServiceDetailDynamicFragment in its constructor, each found by id
 * in source through ButterKnife's Finder. unbind sets them back to null so the fragment stops
 * holding its views. The layout must already be inflated when this is built; a missing id makes
 * findRequiredViewAsType fail, naming the quoted field.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ServiceDetailDynamicFragment;

/**
 * Binds the posts page's views (layout activity_timeline_list) and clears them on unbind.
 */
public class DynamicFragmentUnbinder<T extends ServiceDetailDynamicFragment> implements Unbinder {

    protected T target;

    public DynamicFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.actionBar = finder.findRequiredViewAsType(source, R.id.kg_action_bar, "field 'actionBar'");
        target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'");
        target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'");
        // The list is looked up by the platform id android.R.id.list, not by an app id.
        target.listView = finder.findRequiredViewAsType(source, android.R.id.list, "field 'listView'");
        target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.actionBar = null;
        target.description = null;
        target.emptyView = null;
        target.listView = null;
        target.mSwipeRefreshLayout = null;
        target.rootView = null;
        // After target is dropped, a second unbind would throw NullPointerException at the first
        // field write, so unbind must run once.
        this.target = null;
    }
}
