/*
 * Looks up the career grid and the next button in the given source when constructed and writes
 * them into the activity's fields; unbind nulls both fields and then drops its reference to the
 * activity.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CareerSelectActivity;

/**
 * Binds CareerSelectActivity's views and clears them again on unbind.
 */
public class CareerSelectActivity_ViewBinding<T extends CareerSelectActivity> implements Unbinder {

    protected T target;

    public CareerSelectActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another class,
        // naming the quoted field in the message, so a layout without these ids cannot bind.
        target.careerGrid = finder.findRequiredViewAsType(source, R.id.career_grid, "field 'careerGrid'");
        target.nextButton = finder.findRequiredViewAsType(source, R.id.career_next, "field 'nextButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.careerGrid = null;
        target.nextButton = null;
        this.target = null;
    }
}
