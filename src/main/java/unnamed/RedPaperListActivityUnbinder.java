/*
 * Butter Knife binding for the red paper list screen: it fills the root, list and empty views on
 * the activity, and unbind nulls them and the target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.RedPaperListActivity;

/**
 * Binds RedPaperListActivity's views (layout activity_red_paper_list) and clears them again on
 * unbind.
 */
public class RedPaperListActivityUnbinder<T extends RedPaperListActivity> implements Unbinder {

    protected T target;

    public RedPaperListActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup throws if the layout lacks the id, so all three views are required.
        target.rootView = finder.findRequiredViewAsType(source, R.id.red_paper_root, "field 'rootView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.red_paper_list, "field 'listView'");
        target.emptyView = finder.findRequiredViewAsType(source, R.id.red_paper_empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.listView = null;
        target.emptyView = null;
        // Clearing the target means unbind can run only once.
        this.target = null;
    }
}
