/*
 * Binds the message settings activity's notify switch and black list entry from the source, and
 * nulls them on unbind, after which the target reference is also gone.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.MessageSettingActivity;

/**
 * Binds MessageSettingActivity's views (layout activity_message_setting) and clears them again on
 * unbind.
 */
public class MessageSettingActivityUnbinder<T extends MessageSettingActivity> implements Unbinder {

    protected T target;

    public MessageSettingActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.notifySwitch = finder.findRequiredViewAsType(source, R.id.message_setting_notify, "field 'notifySwitch'");
        // blackListEntry is bound as a plain View through findRequiredView, so only its presence
        // is checked, not its type; a missing id throws.
        target.blackListEntry = finder.findRequiredView(source, R.id.message_setting_blacklist, "field 'blackListEntry'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.notifySwitch = null;
        target.blackListEntry = null;
        this.target = null;
    }
}
