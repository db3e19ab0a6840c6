/*
 * Looks up the activity's root, list and empty view in the given source and stores them in its
 * fields; unbind nulls all three and then forgets the activity.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CategorySquareServiceActivity;

/**
 * Binds CategorySquareServiceActivity's views (layout activity_category_square_service) and clears
 * them again on unbind.
 */
public class CategorySquareServiceActivity_ViewBinding<T extends CategorySquareServiceActivity> implements Unbinder {

    protected T target;

    public CategorySquareServiceActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.rootView = finder.findRequiredViewAsType(source, R.id.category_square_root, "field 'rootView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.category_square_list, "field 'listView'");
        // The empty view is bound as a plain View through findRequiredView with no cast, while the
        // root and list are cast to their field types by findRequiredViewAsType.
        target.emptyView = finder.findRequiredView(source, R.id.category_square_empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.listView = null;
        target.emptyView = null;
        this.target = null;
    }
}
