/*
 * Butterknife-style view binding for the address edit screen. The constructor looks up each
 * required view by id in source and stores it on the activity. unbind sets those fields and the
 * target to null, so that the views can be released.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.AddressChangeActivity;

/**
 * Binds AddressChangeActivity's views (layout activity_address_change) and clears them on unbind.
 */
public class AddressChangeActivity_ViewBinding<T extends AddressChangeActivity> implements Unbinder {

    protected T target;

    public AddressChangeActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source, and the quoted text
        // names the field in that error.
        target.editName = finder.findRequiredViewAsType(source, R.id.address_change_name, "field 'editName'");
        target.editPhone = finder.findRequiredViewAsType(source, R.id.address_change_phone, "field 'editPhone'");
        target.cellPlace = finder.findRequiredView(source, R.id.address_change_place_cell, "field 'cellPlace'");
        target.textPlace = finder.findRequiredViewAsType(source, R.id.address_change_place, "field 'textPlace'");
        target.editDetail = finder.findRequiredViewAsType(source, R.id.address_change_detail, "field 'editDetail'");
        target.buttonSave = finder.findRequiredViewAsType(source, R.id.address_change_save, "field 'buttonSave'");
    }

    @Override
    public void unbind() {
        // The target is read into a local before this.target is cleared, and unbind must run only
        // once because target is null after it.
        T target = this.target;
        target.editName = null;
        target.editPhone = null;
        target.cellPlace = null;
        target.textPlace = null;
        target.editDetail = null;
        target.buttonSave = null;
        this.target = null;
    }
}
