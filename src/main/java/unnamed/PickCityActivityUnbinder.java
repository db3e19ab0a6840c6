/*
 * Butter Knife binding for PickCityActivity. The constructor looks up three views in source and
 * writes them into the activity's fields, and unbind sets those fields to null so the activity no
 * longer holds its views.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.PickCityActivity;

/**
 * Binds PickCityActivity's city list, letter sidebar and root view, and clears them on unbind.
 */
public class PickCityActivityUnbinder<T extends PickCityActivity> implements Unbinder {

    protected T target;

    public PickCityActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup throws if the id is missing from source, and the quoted text names the field
        // in that error.
        target.rootLayout = finder.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'");
        target.cityListView = finder.findRequiredViewAsType(source, R.id.cityListView, "field 'cityListView'");
        target.citySidebar = finder.findRequiredViewAsType(source, R.id.citySidebar, "field 'citySidebar'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootLayout = null;
        target.cityListView = null;
        target.citySidebar = null;
        this.target = null;
    }
}
