/*
 * Looks up the nine views of a work's page when constructed and writes them into
 * OpusShowDetailActivity's fields; unbind nulls them and then target. Every lookup is required, so
 * a missing id fails in the constructor with a message naming the field. A failure partway leaves
 * the earlier fields set.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OpusShowDetailActivity;

/**
 * Binds a work's page and clears it again.
 */
public class OpusShowDetailActivityUnbinder<T extends OpusShowDetailActivity> implements Unbinder {

    protected T target;

    public OpusShowDetailActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.opusViewAnimator = finder.findRequiredViewAsType(source, R.id.opusViewAnimator, "field 'opusViewAnimator'");
        target.serverErrorMessage = finder.findRequiredViewAsType(source, R.id.serverErrorMessage, "field 'serverErrorMessage'");
        target.authorAvatar = finder.findRequiredViewAsType(source, R.id.opusAuthorAvatar, "field 'authorAvatar'");
        target.authorNick = finder.findRequiredViewAsType(source, R.id.opusAuthorNick, "field 'authorNick'");
        // authorGroup and chatButton are looked up as plain Views; the others are cast to their
        // field types.
        target.authorGroup = finder.findRequiredView(source, R.id.opusAuthorGroup, "field 'authorGroup'");
        target.opusDescription = finder.findRequiredViewAsType(source, R.id.opusShowDescription, "field 'opusDescription'");
        target.opusImageList = finder.findRequiredViewAsType(source, R.id.opusImageList, "field 'opusImageList'");
        target.serviceTitle = finder.findRequiredViewAsType(source, R.id.opusServiceTitle, "field 'serviceTitle'");
        target.chatButton = finder.findRequiredView(source, R.id.opusChatButton, "field 'chatButton'");
    }

    @Override
    public void unbind() {
        // unbind works on the field directly, so it runs only once per binding.
        target.opusViewAnimator = null;
        target.serverErrorMessage = null;
        target.authorAvatar = null;
        target.authorNick = null;
        target.authorGroup = null;
        target.opusDescription = null;
        target.opusImageList = null;
        target.serviceTitle = null;
        target.chatButton = null;
        target = null;
    }
}
