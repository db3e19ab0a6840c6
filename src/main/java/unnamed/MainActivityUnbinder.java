/*
 * Binds the main activity's tab, badge, hint and guide mask fields from the source when
 * constructed, and nulls them all, plus the stored target, on unbind. unbind is meant to run once,
 * after the constructor has completed.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.MainActivity;

/**
 * Binds MainActivity's tab bar, badge and hint views and clears them again on unbind.
 */
public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {

    protected T target;

    public MainActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Fields are bound in this order. If an id is missing, findRequiredViewAsType throws and
        // the fields after it keep their previous values.
        target.tabHome = finder.findRequiredViewAsType(source, R.id.tabHome, "field 'tabHome'");
        target.tabCoin = finder.findRequiredViewAsType(source, R.id.tabCoin, "field 'tabCoin'");
        target.tabPublish = finder.findRequiredViewAsType(source, R.id.tabPublish, "field 'tabPublish'");
        target.tabMessage = finder.findRequiredViewAsType(source, R.id.tabMessage, "field 'tabMessage'");
        target.tabProfile = finder.findRequiredViewAsType(source, R.id.tabProfile, "field 'tabProfile'");
        target.messageBadge = finder.findRequiredViewAsType(source, R.id.messageBadge, "field 'messageBadge'");
        target.connectionHint = finder.findRequiredViewAsType(source, R.id.connectionHint, "field 'connectionHint'");
        target.tabGuideMask = finder.findRequiredViewAsType(source, R.id.tabGuideMask, "field 'tabGuideMask'");
    }

    @Override
    public void unbind() {
        // Every field set in the constructor is cleared here, so a field added in one place needs
        // a matching line in the other.
        T target = this.target;
        target.tabHome = null;
        target.tabCoin = null;
        target.tabPublish = null;
        target.tabMessage = null;
        target.tabProfile = null;
        target.messageBadge = null;
        target.connectionHint = null;
        target.tabGuideMask = null;
        this.target = null;
    }
}
