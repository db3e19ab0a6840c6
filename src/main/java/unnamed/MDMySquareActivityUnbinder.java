/*
 * Binds the activity's two tab fields through ButterKnife's Finder and nulls them on unbind. After
 * unbind the target reference is gone, so the object cannot be unbound again.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.kg.square.activity.MDMySquareActivity;

/**
 * Binds MDMySquareActivity's tabs (layout activity_md_my_square) and clears them again on unbind.
 */
public class MDMySquareActivityUnbinder<T extends MDMySquareActivity> implements Unbinder {

    protected T target;

    public MDMySquareActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Both ids are required. A source missing the first one throws before the second field is
        // set.
        target.tabStar = finder.findRequiredViewAsType(source, R.id.square_tab_star, "field 'tabStar'");
        target.tabNearBy = finder.findRequiredViewAsType(source, R.id.square_tab_nearby, "field 'tabNearBy'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.tabStar = null;
        target.tabNearBy = null;
        this.target = null;
    }
}
