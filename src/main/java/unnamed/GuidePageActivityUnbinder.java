/*
 * Fills five view fields of a GuidePageActivity from source when constructed. unbind nulls them
 * and also drops the reference to the activity.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.GuidePageActivity;

/**
 * Binds GuidePageActivity's views and clears them again on unbind.
 */
public class GuidePageActivityUnbinder<T extends GuidePageActivity> implements Unbinder {

    protected T target;

    public GuidePageActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is absent or the view is not of the
        // field's type, so a layout that loses one of these views fails here.
        target.rootLayout = finder.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'");
        target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'");
        target.guideIndicator = finder.findRequiredViewAsType(source, R.id.guideIndicator, "field 'guideIndicator'");
        target.guideViewPager = finder.findRequiredViewAsType(source, R.id.guideViewPager, "field 'guideViewPager'");
        target.openView = finder.findRequiredViewAsType(source, R.id.openView, "field 'openView'");
    }

    @Override
    public void unbind() {
        // After unbind, target is null, so a second call throws at the first assignment.
        T target = this.target;
        target.rootLayout = null;
        target.bottomLayout = null;
        target.guideIndicator = null;
        target.guideViewPager = null;
        target.openView = null;
        this.target = null;
    }
}
