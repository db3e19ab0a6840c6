/*
 * Binds the nickname input into the activity when constructed and clears it, then the activity
 * reference, on unbind.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChangeNicknameActivity;

/**
 * Binds ChangeNicknameActivity's input; clears it on unbind.
 */
public class ChangeNicknameActivity_ViewBinding<T extends ChangeNicknameActivity> implements Unbinder {

    protected T target;

    public ChangeNicknameActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.nicknameInput = finder.findRequiredViewAsType(source, R.id.nicknameInput, "field 'nicknameInput'");
    }

    @Override
    public void unbind() {
        // The field is cleared before the reference, since it is reached through this.target.
        this.target.nicknameInput = null;
        this.target = null;
    }
}
