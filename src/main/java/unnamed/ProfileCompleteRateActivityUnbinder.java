/*
 * Butter Knife binding for ProfileCompleteRateActivity: the constructor assigns three required
 * views from source to the activity's fields, and unbind nulls them along with its own target
 * reference.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ProfileCompleteRateActivity;

/**
 * Binds ProfileCompleteRateActivity's rate, progress bar and list of parts; clears them on unbind.
 */
public class ProfileCompleteRateActivityUnbinder<T extends ProfileCompleteRateActivity> implements Unbinder {

    protected T target;

    public ProfileCompleteRateActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Field and id names differ: rateValue comes from completeRateValue, rateProgress from
        // completeRateProgress and items from completeRateItems.
        target.rateValue = finder.findRequiredViewAsType(source, R.id.completeRateValue, "field 'rateValue'");
        target.rateProgress = finder.findRequiredViewAsType(source, R.id.completeRateProgress, "field 'rateProgress'");
        target.items = finder.findRequiredViewAsType(source, R.id.completeRateItems, "field 'items'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.rateValue = null;
        target.rateProgress = null;
        target.items = null;
        this.target = null;
    }
}
