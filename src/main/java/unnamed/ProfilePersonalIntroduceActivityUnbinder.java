/*
 * Looks up the introduction input in the given source and stores it on the activity; unbind clears
 * the field and then its own target, so a second unbind call finds target null and throws.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ProfilePersonalIntroduceActivity;

/**
 * Binds ProfilePersonalIntroduceActivity's input; clears it on unbind.
 */
public class ProfilePersonalIntroduceActivityUnbinder<T extends ProfilePersonalIntroduceActivity> implements Unbinder {

    protected T target;

    public ProfilePersonalIntroduceActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.introduceInput = finder.findRequiredViewAsType(source, R.id.introduceInput, "field 'introduceInput'");
    }

    @Override
    public void unbind() {
        this.target.introduceInput = null;
        this.target = null;
    }
}
