/*
 * Binds the address-location fragment's name text, address text and confirm button by id when it
 * is constructed. unbind clears them and the target, and it can run only once because target is
 * null afterwards.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.AddressLocationFragment;

/**
 * Binds AddressLocationFragment's views (layout fragment_address_location) and clears them.
 */
public class AddressLocationFragmentUnbinder<T extends AddressLocationFragment> implements Unbinder {

    protected T target;

    public AddressLocationFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType checks that the view exists and casts it to the field's type, and
        // throws on a missing id or a wrong type.
        target.textName = finder.findRequiredViewAsType(source, R.id.location_name, "field 'textName'");
        target.textAddress = finder.findRequiredViewAsType(source, R.id.location_address, "field 'textAddress'");
        target.buttonConfirm = finder.findRequiredViewAsType(source, R.id.location_confirm, "field 'buttonConfirm'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.textName = null;
        target.textAddress = null;
        target.buttonConfirm = null;
        this.target = null;
    }
}
