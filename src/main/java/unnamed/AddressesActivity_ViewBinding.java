/*
 * Binds the addresses screen's error view and its list view onto the activity, and sets both
 * fields and the target to null again in unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.AddressesActivity;

/**
 * Binds AddressesActivity's views (layout activity_addresses) and clears them again on unbind.
 */
public class AddressesActivity_ViewBinding<T extends AddressesActivity> implements Unbinder {

    protected T target;

    public AddressesActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // errorView is bound to the address_root id, so the whole root layout serves as the error
        // container.
        target.errorView = finder.findRequiredViewAsType(source, R.id.address_root, "field 'errorView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.address_list, "field 'listView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.errorView = null;
        target.listView = null;
        this.target = null;
    }
}
