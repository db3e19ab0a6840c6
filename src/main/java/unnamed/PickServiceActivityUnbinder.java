/*
 * Butter Knife binding for the service picker screen. The constructor fills five of the target's
 * view fields from source in one pass, and unbind clears each field and then drops the target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.PickServiceActivity;

/**
 * Binds PickServiceActivity's views and clears them again on unbind.
 */
public class PickServiceActivityUnbinder<T extends PickServiceActivity> implements Unbinder {

    protected T target;

    public PickServiceActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType casts the view to the field's type, so a layout view of another
        // type fails here at bind time rather than later.
        target.rootView = finder.findRequiredViewAsType(source, R.id.pick_service_root, "field 'rootView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.pick_service_list, "field 'listView'");
        target.emptyView = finder.findRequiredViewAsType(source, R.id.pick_service_empty, "field 'emptyView'");
        target.emptyText = finder.findRequiredViewAsType(source, R.id.pick_service_empty_text, "field 'emptyText'");
        target.publishButton = finder.findRequiredViewAsType(source, R.id.pick_service_publish, "field 'publishButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.listView = null;
        target.emptyView = null;
        target.emptyText = null;
        target.publishButton = null;
        // This ends with target nulled, so unbind must be called at most once per binding.
        this.target = null;
    }
}
