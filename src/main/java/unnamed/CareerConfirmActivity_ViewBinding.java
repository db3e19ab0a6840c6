/*
 * Binds CareerConfirmActivity's career list and confirm button by id through ButterKnife's Finder;
 * unbind sets both fields, and then the target, to null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CareerConfirmActivity;

/**
 * Binds CareerConfirmActivity's views and clears them again on unbind.
 */
public class CareerConfirmActivity_ViewBinding<T extends CareerConfirmActivity> implements Unbinder {

    protected T target;

    public CareerConfirmActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Both ids must be in the source layout or the lookup fails; career_list is also the id
        // that CareerManageActivity's binding uses.
        target.careerList = finder.findRequiredViewAsType(source, R.id.career_list, "field 'careerList'");
        target.confirmButton = finder.findRequiredViewAsType(source, R.id.career_confirm, "field 'confirmButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.careerList = null;
        target.confirmButton = null;
        this.target = null;
    }
}
