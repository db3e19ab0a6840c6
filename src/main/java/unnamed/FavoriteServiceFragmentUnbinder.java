/*
 * Binder that fills FavoriteServiceFragment's listView and statusView from the required views in
 * its constructor. unbind nulls both fields and its own target, so the fragment keeps no stale
 * views.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.FavoriteServiceFragment;

/**
 * Binds FavoriteServiceFragment's list and status text; clears them on unbind.
 */
public class FavoriteServiceFragmentUnbinder<T extends FavoriteServiceFragment> implements Unbinder {

    protected T target;

    public FavoriteServiceFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.listView = finder.findRequiredViewAsType(source, R.id.favoriteServiceList, "field 'listView'");
        // A missing id makes findRequiredViewAsType fail at bind time instead of leaving a null
        // field.
        target.statusView = finder.findRequiredViewAsType(source, R.id.favoriteServiceStatus, "field 'statusView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.listView = null;
        target.statusView = null;
        this.target = null;
    }
}
