/*
 * Assigns DynamicNewsListActivity's comment and like tab views from source through ButterKnife's
 * Finder when constructed. unbind nulls both fields and its own target, so the activity's views
 * are no longer held.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.DynamicNewsListActivity;

/**
 * Binds DynamicNewsListActivity's tabs (layout activity_dynamic_news_list) and clears them again
 * on unbind.
 */
public class DynamicNewsListActivity_ViewBinding<T extends DynamicNewsListActivity> implements Unbinder {

    protected T target;

    public DynamicNewsListActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.tabComment = finder.findRequiredViewAsType(source, R.id.newsTabComment, "field 'tabComment'");
        target.tabSupport = finder.findRequiredViewAsType(source, R.id.newsTabSupport, "field 'tabSupport'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.tabComment = null;
        target.tabSupport = null;
        // Once target is null, a second unbind throws NullPointerException, so unbind is called
        // once.
        this.target = null;
    }
}
