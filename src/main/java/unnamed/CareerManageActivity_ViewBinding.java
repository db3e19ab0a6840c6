/*
 * Binds only CareerManageActivity's career list by id through ButterKnife's Finder. unbind sets
 * that field and then the target to null, so it must run only once.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CareerManageActivity;

/**
 * Binds CareerManageActivity's views and clears them again on unbind.
 */
public class CareerManageActivity_ViewBinding<T extends CareerManageActivity> implements Unbinder {

    protected T target;

    public CareerManageActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // The career_list id must be present in the source layout or the lookup fails.
        target.careerList = finder.findRequiredViewAsType(source, R.id.career_list, "field 'careerList'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.careerList = null;
        this.target = null;
    }
}
