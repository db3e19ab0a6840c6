/*
 * Looks up the locating screen's search bar and nearby button by id and stores them on the
 * activity. unbind sets both fields and its own target to null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.AddressLocationActivity;

/**
 * Binds AddressLocationActivity's views (layout activity_locating_map) and clears them on unbind.
 */
public class AddressLocationActivity_ViewBinding<T extends AddressLocationActivity> implements Unbinder {

    protected T target;

    public AddressLocationActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // These are found as plain Views with no type cast, unlike the findRequiredViewAsType
        // lookups.
        target.searchBar = finder.findRequiredView(source, R.id.locating_search, "field 'searchBar'");
        target.nearbyButton = finder.findRequiredView(source, R.id.locating_nearby, "field 'nearbyButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.searchBar = null;
        target.nearbyButton = null;
        this.target = null;
    }
}
