/*
 * Looks up the label grid in the given source and stores it on the activity; unbind clears that
 * field and then its own target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ProfileLabelActivity;

/**
 * Binds ProfileLabelActivity's grid of labels; clears it on unbind.
 */
public class ProfileLabelActivityUnbinder<T extends ProfileLabelActivity> implements Unbinder {

    protected T target;

    public ProfileLabelActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.labelGrid = finder.findRequiredViewAsType(source, R.id.labelGrid, "field 'labelGrid'");
    }

    @Override
    public void unbind() {
        // The field is cleared through target before target itself is nulled; the reverse order
        // would throw.
        this.target.labelGrid = null;
        this.target = null;
    }
}
