/*
 * Looks up the career_select view into NoCareerHintActivity's selectButton when constructed.
 * unbind nulls that field and then its own target. The lookup is required, so a missing id fails
 * in the constructor.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.NoCareerHintActivity;

/**
 * Binds NoCareerHintActivity's views and clears them again on unbind.
 */
public class NoCareerHintActivityUnbinder<T extends NoCareerHintActivity> implements Unbinder {

    protected T target;

    public NoCareerHintActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.selectButton = finder.findRequiredViewAsType(source, R.id.career_select, "field 'selectButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.selectButton = null;
        this.target = null;
    }
}
