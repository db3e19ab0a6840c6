/*
 * Finds the type row, the type name text, the photo grid and the submit button in the given
 * source, casting each to its field's type, and writes them to the activity; unbind clears the
 * same four fields and drops the activity reference.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.CertificationDetailActivity;

/**
 * Binds CertificationDetailActivity's views and clears them again on unbind.
 */
public class CertificationDetailActivity_ViewBinding<T extends CertificationDetailActivity> implements Unbinder {

    protected T target;

    public CertificationDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Every lookup is required, so a layout missing any of these four ids throws during
        // construction, naming the field, instead of leaving a null in the activity.
        target.typeLayout = finder.findRequiredViewAsType(source, R.id.certification_type, "field 'typeLayout'");
        target.typeNameText = finder.findRequiredViewAsType(source, R.id.certification_type_name, "field 'typeNameText'");
        target.photoGrid = finder.findRequiredViewAsType(source, R.id.certification_photos, "field 'photoGrid'");
        target.submitButton = finder.findRequiredViewAsType(source, R.id.certification_submit, "field 'submitButton'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.typeLayout = null;
        target.typeNameText = null;
        target.photoGrid = null;
        target.submitButton = null;
        this.target = null;
    }
}
