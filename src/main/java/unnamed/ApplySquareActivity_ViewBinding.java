/*
 * Looks up seven views of ApplySquareActivity by id through ButterKnife's Finder and stores them
 * in the activity's fields. unbind sets the same fields to null so the activity lets go of its
 * views. The constructor must run after the layout exists. unbind must run only once, because it
 * reads target before clearing it.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ApplySquareActivity;

/**
 * Binds ApplySquareActivity's views (layout activity_apply_square) and clears them again on unbind.
 */
public class ApplySquareActivity_ViewBinding<T extends ApplySquareActivity> implements Unbinder {

    protected T target;

    public ApplySquareActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredView fails when the id is missing from the source, so every id here must
        // exist in the inflated layout; the AsType variant also casts the view to the field's
        // type.
        target.rootView = finder.findRequiredViewAsType(source, R.id.apply_square_root, "field 'rootView'");
        target.contentView = finder.findRequiredView(source, R.id.apply_square_content, "field 'contentView'");
        target.pickSquareView = finder.findRequiredView(source, R.id.apply_square_pick, "field 'pickSquareView'");
        target.squareNameView = finder.findRequiredViewAsType(source, R.id.apply_square_name, "field 'squareNameView'");
        target.tipsView = finder.findRequiredViewAsType(source, R.id.apply_square_tips, "field 'tipsView'");
        target.qualificationsView = finder.findRequiredViewAsType(source, R.id.apply_square_qualifications, "field 'qualificationsView'");
        target.submitButton = finder.findRequiredViewAsType(source, R.id.apply_square_submit, "field 'submitButton'");
    }

    @Override
    public void unbind() {
        // A local copy is used for the clearing because this.target itself is set to null last.
        T target = this.target;
        target.rootView = null;
        target.contentView = null;
        target.pickSquareView = null;
        target.squareNameView = null;
        target.tipsView = null;
        target.qualificationsView = null;
        target.submitButton = null;
        this.target = null;
    }
}
