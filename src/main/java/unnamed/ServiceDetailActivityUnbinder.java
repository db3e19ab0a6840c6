/*
 * Looks up the detail screen's scroll content and like counter when constructed and stores them in
 * the activity; unbind nulls both fields and releases the activity.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ServiceDetailActivity;

/**
 * Binds ServiceDetailActivity's views that its callbacks reach (layout activity_service_detail) and
 * clears them again on unbind.
 */
public class ServiceDetailActivityUnbinder<T extends ServiceDetailActivity> implements Unbinder {

    protected T target;

    public ServiceDetailActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView does no cast, so contentView receives a plain View, while likeCountText
        // is cast to its field type.
        target.contentView = finder.findRequiredView(source, R.id.detail_scroll, "field 'contentView'");
        target.likeCountText = finder.findRequiredViewAsType(source, R.id.detail_like_count, "field 'likeCountText'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.contentView = null;
        target.likeCountText = null;
        this.target = null;
    }
}
