/*
 * Butter Knife binder for the ratings fragment: the constructor fills five view fields from the
 * source by id, each checked and cast to its field type. unbind nulls them so the fragment drops
 * its views.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ServiceDetailCommentFragment;

/**
 * Binds the ratings tabs' views (layout activity_order_list) and clears them on unbind.
 */
public class CommentFragmentUnbinder<T extends ServiceDetailCommentFragment> implements Unbinder {

    protected T target;

    public CommentFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // A missing id or wrong view type fails here with the quoted field name, so the layout
        // must hold all five ids.
        target.actionBar = finder.findRequiredViewAsType(source, R.id.kg_action_bar, "field 'actionBar'");
        target.orderTabViewPager = finder.findRequiredViewAsType(source, R.id.orderTabViewPager, "field 'orderTabViewPager'");
        target.orderSlidingTab = finder.findRequiredViewAsType(source, R.id.orderSlidingTab, "field 'orderSlidingTab'");
        target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'");
        target.noCommentList = finder.findRequiredViewAsType(source, R.id.noCommentList, "field 'noCommentList'");
    }

    @Override
    public void unbind() {
        // The local copy keeps the field writes valid while this.target is cleared.
        T target = this.target;
        target.actionBar = null;
        target.orderTabViewPager = null;
        target.orderSlidingTab = null;
        target.rootView = null;
        target.noCommentList = null;
        this.target = null;
    }
}
