/*
 * Butter Knife binding for ProfileActivity's profile page. The constructor looks up eighteen views
 * in source by id and assigns them to the activity's fields, and unbind nulls every one and then
 * drops its own target reference. Fields filled through findRequiredViewAsType get a cast to their
 * declared type, while the others use findRequiredView.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ProfileActivity;

/**
 * Binds ProfileActivity's views and clears them again on unbind.
 */
public class ProfileActivityUnbinder<T extends ProfileActivity> implements Unbinder {

    protected T target;

    public ProfileActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Every lookup is required: a missing id throws at bind time and names the field given in
        // the quoted text, so the layout and this field list must change together.
        target.contentRoot = finder.findRequiredViewAsType(source, R.id.contentRoot, "field 'contentRoot'");
        target.profileAvatar = finder.findRequiredViewAsType(source, R.id.profileAvatar, "field 'profileAvatar'");
        target.profileNick = finder.findRequiredViewAsType(source, R.id.profileNick, "field 'profileNick'");
        target.profileCity = finder.findRequiredViewAsType(source, R.id.profileCity, "field 'profileCity'");
        target.profileInstruction = finder.findRequiredViewAsType(source, R.id.profileInstruction, "field 'profileInstruction'");
        target.profileZhima = finder.findRequiredViewAsType(source, R.id.profileZhima, "field 'profileZhima'");
        target.photoGrid = finder.findRequiredViewAsType(source, R.id.photoGrid, "field 'photoGrid'");
        target.serviceList = finder.findRequiredViewAsType(source, R.id.serviceList, "field 'serviceList'");
        // These seven lookups make no cast, so their fields may be declared as plain View.
        target.serviceMore = finder.findRequiredView(source, R.id.serviceMore, "field 'serviceMore'");
        target.ownEntries = finder.findRequiredView(source, R.id.ownEntries, "field 'ownEntries'");
        target.profileEdit = finder.findRequiredView(source, R.id.profileEdit, "field 'profileEdit'");
        target.profileAbout = finder.findRequiredView(source, R.id.profileAbout, "field 'profileAbout'");
        target.publishService = finder.findRequiredView(source, R.id.publishService, "field 'publishService'");
        target.publishOpus = finder.findRequiredView(source, R.id.publishOpus, "field 'publishOpus'");
        target.profileOpus = finder.findRequiredView(source, R.id.profileOpus, "field 'profileOpus'");
        target.profileOpusCount = finder.findRequiredViewAsType(source, R.id.profileOpusCount, "field 'profileOpusCount'");
        // Field and id names differ here: tabData comes from profileTabData and tabComment from
        // profileTabComment.
        target.tabData = finder.findRequiredViewAsType(source, R.id.profileTabData, "field 'tabData'");
        target.tabComment = finder.findRequiredViewAsType(source, R.id.profileTabComment, "field 'tabComment'");
    }

    @Override
    public void unbind() {
        // This ends by nulling this.target, so unbind must be called at most once per binding.
        T target = this.target;
        target.contentRoot = null;
        target.profileAvatar = null;
        target.profileNick = null;
        target.profileCity = null;
        target.profileInstruction = null;
        target.profileZhima = null;
        target.photoGrid = null;
        target.serviceList = null;
        target.serviceMore = null;
        target.ownEntries = null;
        target.profileEdit = null;
        target.profileAbout = null;
        target.publishService = null;
        target.publishOpus = null;
        target.profileOpus = null;
        target.profileOpusCount = null;
        target.tabData = null;
        target.tabComment = null;
        this.target = null;
    }
}
