/*
 * Binds the category screen's root and content layouts, back button, search bar, category list and
 * scene list onto the activity, and clears every one of them plus the target in unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.AllCategoryActivity;

/**
 * Binds AllCategoryActivity's views (layout activity_all_category) and clears them on unbind.
 */
public class AllCategoryActivity_ViewBinding<T extends AllCategoryActivity> implements Unbinder {

    protected T target;

    public AllCategoryActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'");
        target.mContentView = finder.findRequiredViewAsType(source, R.id.contentLayout, "field 'mContentView'");
        // backButton is found as a plain View with no type cast, while the other fields are cast
        // to their declared types.
        target.backButton = finder.findRequiredView(source, R.id.backButton, "field 'backButton'");
        target.searchBar = finder.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'");
        target.cateListView = finder.findRequiredViewAsType(source, R.id.cateListView, "field 'cateListView'");
        target.sceneListView = finder.findRequiredViewAsType(source, R.id.sceneListView, "field 'sceneListView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.mRootView = null;
        target.mContentView = null;
        target.backButton = null;
        target.searchBar = null;
        target.cateListView = null;
        target.sceneListView = null;
        // Once target is cleared, this binder cannot be used again.
        this.target = null;
    }
}
