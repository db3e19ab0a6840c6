/*
 * Butter Knife binder that fills the invite screen's four view fields from the source by id,
 * casting each to its field type. unbind nulls those fields so the activity no longer holds the
 * views.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CoinContactsIntroActivity;

/**
 * Binds CoinContactsIntroActivity's views (layout activity_coin_contacts_intro) and clears them
 * again on unbind.
 */
public class CoinContactsIntroActivity_ViewBinding<T extends CoinContactsIntroActivity> implements Unbinder {

    protected T target;

    public CoinContactsIntroActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field name when an id is missing or its
        // view has the wrong type.
        target.rootView = finder.findRequiredViewAsType(source, R.id.invite_root, "field 'rootView'");
        target.scrollView = finder.findRequiredViewAsType(source, R.id.invite_scroll, "field 'scrollView'");
        target.inviteValue = finder.findRequiredViewAsType(source, R.id.invite_value, "field 'inviteValue'");
        target.inviteTitle = finder.findRequiredViewAsType(source, R.id.invite_info, "field 'inviteTitle'");
    }

    @Override
    public void unbind() {
        // Read into a local so the field writes stay valid while this.target is cleared.
        T target = this.target;
        target.rootView = null;
        target.scrollView = null;
        target.inviteValue = null;
        target.inviteTitle = null;
        this.target = null;
    }
}
