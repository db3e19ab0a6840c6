/*
 * Fills the activity's view fields from source through the Finder and wires three buttons to the
 * activity's methods. unbind undoes both and must be called once only: it sets target to null, so
 * a second call fails on its first line.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.DynamicDetailActivity;

/**
 * Binds a post's page with its taps (like, send, the linked service), and clears it again.
 */
public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> implements Unbinder {

    protected T target;

    public DynamicDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
        // text names the field in that error, so a renamed layout id breaks binding at once.
        target.contentRoot = finder.findRequiredViewAsType(source, R.id.contentRoot, "field 'contentRoot'");
        target.authorAvatar = finder.findRequiredViewAsType(source, R.id.dynamicAuthorAvatar, "field 'authorAvatar'");
        target.authorNick = finder.findRequiredViewAsType(source, R.id.dynamicAuthorNick, "field 'authorNick'");
        target.contentText = finder.findRequiredViewAsType(source, R.id.dynamicContent, "field 'contentText'");
        target.imageGrid = finder.findRequiredViewAsType(source, R.id.dynamicImages, "field 'imageGrid'");
        target.serviceLink = finder.findRequiredViewAsType(source, R.id.dynamicService, "field 'serviceLink'");
        target.supportButton = finder.findRequiredViewAsType(source, R.id.dynamicSupport, "field 'supportButton'");
        target.commentList = finder.findRequiredViewAsType(source, R.id.dynamicComments, "field 'commentList'");
        target.commentInput = finder.findRequiredViewAsType(source, R.id.dynamicCommentInput, "field 'commentInput'");
        // sendButton is looked up as a plain View, so no type check is made for it.
        target.sendButton = finder.findRequiredView(source, R.id.dynamicCommentSend, "field 'sendButton'");
        // The listeners capture target, the final constructor argument, not the field, so they
        // keep calling the activity even after unbind sets the field to null; clearing them in
        // unbind is what detaches them.
        target.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.toggleSupport();
            }
        });
        target.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.sendComment();
            }
        });
        target.serviceLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.openService();
            }
        });
    }

    @Override
    public void unbind() {
        // Listeners are cleared before the fields are nulled, because these lines reach the
        // buttons through those fields.
        target.supportButton.setOnClickListener(null);
        target.sendButton.setOnClickListener(null);
        target.serviceLink.setOnClickListener(null);
        target.contentRoot = null;
        target.authorAvatar = null;
        target.authorNick = null;
        target.contentText = null;
        target.imageGrid = null;
        target.serviceLink = null;
        target.supportButton = null;
        target.commentList = null;
        target.commentInput = null;
        target.sendButton = null;
        target = null;
    }
}
