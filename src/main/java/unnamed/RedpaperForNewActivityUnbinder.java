/*
 * Butter Knife binding for RedpaperForNewActivity: the constructor fills the root, amount, title
 * and claim views, and unbind nulls them and the target.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.RedpaperForNewActivity;

/**
 * Binds RedpaperForNewActivity's views (layout activity_redpaper_for_new).
 */
public class RedpaperForNewActivityUnbinder<T extends RedpaperForNewActivity> implements Unbinder {

    protected T target;

    public RedpaperForNewActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // All four are cast to their field types; a missing id or wrong type throws here.
        target.rootView = finder.findRequiredViewAsType(source, R.id.red_paper_new_root, "field 'rootView'");
        target.textAmount = finder.findRequiredViewAsType(source, R.id.red_paper_new_amount, "field 'textAmount'");
        target.textTitle = finder.findRequiredViewAsType(source, R.id.red_paper_new_title, "field 'textTitle'");
        target.buttonClaim = finder.findRequiredViewAsType(source, R.id.red_paper_new_claim, "field 'buttonClaim'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rootView = null;
        target.textAmount = null;
        target.textTitle = null;
        target.buttonClaim = null;
        // Unbind leaves no target, so it can run only once.
        this.target = null;
    }
}
