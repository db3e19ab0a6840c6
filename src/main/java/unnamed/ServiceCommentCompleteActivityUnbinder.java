/*
 * Finds six views of the comment-complete screen and stores them in the activity's fields. It
 * wires debounced click handlers on the back, detail and continue-publish buttons. unbind removes
 * those three listeners first and then nulls every field and the activity reference.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ServiceCommentCompleteActivity;

/**
 * Binds ServiceCommentCompleteActivity's views and its three @OnClick handlers (close, the service
 * page, publish another), and clears them again on unbind.
 */
public class ServiceCommentCompleteActivityUnbinder<T extends ServiceCommentCompleteActivity> implements Unbinder {

    protected T target;

    /**
     * target is final so the anonymous listeners below can capture it.
     */
    public ServiceCommentCompleteActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.backButton = finder.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'");
        // checkCommentButton is only stored; no click handler is bound to it here.
        target.checkCommentButton = finder.findRequiredViewAsType(source, R.id.checkCommentButton, "field 'checkCommentButton'");
        target.checkDetailButton = finder.findRequiredViewAsType(source, R.id.checkDetailButton, "field 'checkDetailButton'");
        target.continuePublishButton = finder.findRequiredViewAsType(source, R.id.continuePublishButton, "field 'continuePublishButton'");
        target.publishHintTitle = finder.findRequiredViewAsType(source, R.id.publishHintTitle, "field 'publishHintTitle'");
        target.publishHintIntro = finder.findRequiredViewAsType(source, R.id.publishHintIntro, "field 'publishHintIntro'");
        // DebouncingOnClickListener passes a click to doClick and suppresses rapid repeat clicks,
        // so a handler does not run twice for a double tap.
        target.backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClose(v);
            }
        });
        target.checkDetailButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handlerCheckServiceDetail(v);
            }
        });
        target.continuePublishButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continuePublishService(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The listeners are removed while the button fields are still set, since clearing them
        // needs the views. This also stops the views from keeping the captured activity reachable.
        target.backButton.setOnClickListener(null);
        target.checkDetailButton.setOnClickListener(null);
        target.continuePublishButton.setOnClickListener(null);
        target.backButton = null;
        target.checkCommentButton = null;
        target.checkDetailButton = null;
        target.continuePublishButton = null;
        target.publishHintTitle = null;
        target.publishHintIntro = null;
        this.target = null;
    }
}
