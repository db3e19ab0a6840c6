/*
 * Adds the picture grid to the base publish binding, after the base constructor has bound its
 * views.
 */
package unnamed;

import butterknife.internal.Finder;

import com.jaldavia.kg.dynamic.view.PublishTextActivity;
import com.jaldavia.shz.R;

/**
 * Binds PublishTextActivity's picture grid on top of the publish base's views.
 */
public class PublishTextActivityUnbinder<T extends PublishTextActivity> extends PublishBaseUnbinder<T> {

    public PublishTextActivityUnbinder(T target, Finder finder, Object source) {
        super(target, finder, source);
        target.gridViewImages = finder.findRequiredViewAsType(source, R.id.gridViewImages, "field 'gridViewImages'");
    }

    @Override
    public void unbind() {
        // The grid field is cleared before super.unbind, which nulls target; after that call this
        // line would throw.
        target.gridViewImages = null;
        super.unbind();
    }
}
