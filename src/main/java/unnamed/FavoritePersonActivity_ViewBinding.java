/*
 * Butter Knife style binder for FavoritePersonActivity. The constructor finds the two required tab
 * views, stores them in the activity's fields and wires each tab to showTab with its own index;
 * unbind undoes all of it. Unbind must follow the constructor and run only once, because it nulls
 * target.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.FavoritePersonActivity;

/**
 * Binds FavoritePersonActivity's two tabs, each showing its list when tapped; clears them on unbind.
 */
public class FavoritePersonActivity_ViewBinding<T extends FavoritePersonActivity> implements Unbinder {

    protected T target;

    public FavoritePersonActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if the id is missing, and the quoted text
        // names the field and method in that failure.
        target.tabPerson = finder.findRequiredViewAsType(source, R.id.favoriteTabPerson, "field 'tabPerson' and method 'showTab'");
        target.tabService = finder.findRequiredViewAsType(source, R.id.favoriteTabService, "field 'tabService' and method 'showTab'");
        target.tabPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The person tab passes index 0 and the service tab passes 1; showTab decides what
                // each index shows.
                target.showTab(0);
            }
        });
        target.tabService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.showTab(1);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The listeners are cleared before the fields are nulled, because the views are reached
        // through those fields.
        target.tabPerson.setOnClickListener(null);
        target.tabService.setOnClickListener(null);
        target.tabPerson = null;
        target.tabService = null;
        this.target = null;
    }
}
