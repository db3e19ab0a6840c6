/*
 * Finds the message board's empty-state view, message list and root when constructed and stores
 * them in the fragment; unbind nulls all three and drops the fragment.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.ServiceDetailBbsFragment;

/**
 * Binds the message board's views (layout fragment_service_detail_bbs) and clears them on unbind.
 */
public class ServiceDetailBbsFragmentUnbinder<T extends ServiceDetailBbsFragment> implements Unbinder {

    protected T target;

    public ServiceDetailBbsFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup throws if its id is absent from the inflated source, so a missing view fails
        // during binding rather than on first use.
        target.noMsgView = finder.findRequiredViewAsType(source, R.id.noMsgView, "field 'noMsgView'");
        target.msgBoardView = finder.findRequiredViewAsType(source, R.id.detail_msg_board_listview, "field 'msgBoardView'");
        target.root = finder.findRequiredViewAsType(source, R.id.root, "field 'root'");
    }

    @Override
    public void unbind() {
        // The local copy is taken first, so all three fields are cleared on the same fragment
        // before this.target is set to null.
        T target = this.target;
        target.noMsgView = null;
        target.msgBoardView = null;
        target.root = null;
        this.target = null;
    }
}
