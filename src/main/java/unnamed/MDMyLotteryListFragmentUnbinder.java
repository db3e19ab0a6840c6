/*
 * Fills the fragment's root, refresh layout, list and empty view fields from the source, and
 * clears them on unbind. unbind also clears the target, so it runs once per binding.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.MDMyLotteryListFragment;

/**
 * Binds MDMyLotteryListFragment's views (layout fragment_md_my_lottery_list) and clears them again
 * on unbind.
 */
public class MDMyLotteryListFragmentUnbinder<T extends MDMyLotteryListFragment> implements Unbinder {

    protected T target;

    public MDMyLotteryListFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rootView = finder.findRequiredViewAsType(source, R.id.lottery_root, "field 'rootView'");
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.lottery_refresh, "field 'refreshLayout'");
        target.listView = finder.findRequiredViewAsType(source, R.id.lottery_list, "field 'listView'");
        // emptyView is bound as a plain View through findRequiredView. Only its presence is
        // checked, not its type, unlike the three typed fields above.
        target.emptyView = finder.findRequiredView(source, R.id.lottery_empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.refreshLayout = null;
        target.listView = null;
        target.emptyView = null;
        this.target = null;
    }
}
