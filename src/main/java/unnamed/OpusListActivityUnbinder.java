/*
 * Looks up the six views of OpusListActivity when constructed and writes them into its fields;
 * unbind nulls them and then target. The error, reload and empty views are looked up as plain
 * Views and the rest are typed. Every lookup is required, so a missing id fails in the
 * constructor.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OpusListActivity;

/**
 * Binds the works list's views and clears them again.
 */
public class OpusListActivityUnbinder<T extends OpusListActivity> implements Unbinder {

    protected T target;

    public OpusListActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.contentRoot = finder.findRequiredViewAsType(source, R.id.contentRoot, "field 'contentRoot'");
        target.opusListView = finder.findRequiredViewAsType(source, R.id.opusListView, "field 'opusListView'");
        target.errorView = finder.findRequiredView(source, R.id.opusListError, "field 'errorView'");
        target.errorText = finder.findRequiredViewAsType(source, R.id.opusListErrorText, "field 'errorText'");
        target.reloadButton = finder.findRequiredView(source, R.id.opusListReload, "field 'reloadButton'");
        target.emptyView = finder.findRequiredView(source, R.id.opusListEmpty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        target.contentRoot = null;
        target.opusListView = null;
        target.errorView = null;
        target.errorText = null;
        target.reloadButton = null;
        target.emptyView = null;
        // unbind works on the field directly and clears it last, so it must run only once per
        // binding.
        target = null;
    }
}
