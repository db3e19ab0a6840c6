/*
 * Butter Knife binding for the screen that picks a red paper for an order: four views, including
 * buttonNone, are filled on construction and cleared on unbind along with the target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.RedPaperListForOrderActivity;

/**
 * Binds RedPaperListForOrderActivity's views (layout activity_red_paper_list_for_order).
 */
public class RedPaperListForOrderActivityUnbinder<T extends RedPaperListForOrderActivity> implements Unbinder {

    protected T target;

    public RedPaperListForOrderActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Any missing id or wrong view type makes the finder throw here.
        target.rootView = finder.findRequiredViewAsType(source, R.id.red_paper_order_root, "field 'rootView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.red_paper_order_list, "field 'listView'");
        target.emptyView = finder.findRequiredViewAsType(source, R.id.red_paper_order_empty, "field 'emptyView'");
        target.buttonNone = finder.findRequiredViewAsType(source, R.id.red_paper_order_none, "field 'buttonNone'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.listView = null;
        target.emptyView = null;
        target.buttonNone = null;
        // Call unbind only once; it leaves no target behind.
        this.target = null;
    }
}
