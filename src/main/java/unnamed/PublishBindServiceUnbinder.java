/*
 * Looks up the service picker's two tabs and makes a tap on each call selectTab with a fixed
 * index: 0 for the paid tab and 1 for the published one.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.kg.dynamic.view.PublishBindServiceActivity;
import com.jaldavia.shz.R;

/**
 * Binds the service picker's two tabs and their taps, and clears them again.
 */
public class PublishBindServiceUnbinder<T extends PublishBindServiceActivity> implements Unbinder {

    protected T target;

    public PublishBindServiceUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.tabPaid = finder.findRequiredViewAsType(source, R.id.bindServicePaidTab, "field 'tabPaid'");
        target.tabPub = finder.findRequiredViewAsType(source, R.id.bindServicePubTab, "field 'tabPub'");
        // Listeners are set through the activity's fields, so both lookups must succeed first; a
        // missing tab throws before any listener is attached.
        target.tabPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.selectTab(0);
            }
        });
        target.tabPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.selectTab(1);
            }
        });
    }

    @Override
    public void unbind() {
        // The listeners are removed while the fields still hold the views; nulling the fields
        // first would make these calls throw.
        target.tabPaid.setOnClickListener(null);
        target.tabPub.setOnClickListener(null);
        target.tabPaid = null;
        target.tabPub = null;
        target = null;
    }
}
