/*
 * Looks up the notification screen's root view and list by id into NotificationActivity's fields
 * when constructed. unbind nulls both fields and then its own target. Both lookups are required
 * and typed, so a missing id or a view of another type fails in the constructor.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.NotificationActivity;

/**
 * Binds NotificationActivity's views (layout activity_notification) and clears them again on
 * unbind.
 */
public class NotificationActivityUnbinder<T extends NotificationActivity> implements Unbinder {

    protected T target;

    public NotificationActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.rootView = finder.findRequiredViewAsType(source, R.id.notification_root, "field 'rootView'");
        target.listView = finder.findRequiredViewAsType(source, R.id.notification_list, "field 'listView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.listView = null;
        this.target = null;
    }
}
