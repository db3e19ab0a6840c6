/*
 * Binds the base publish screen's views onto the activity and attaches three handlers: a click on
 * the root, a touch on the face button and a click on the input, while every other view is only
 * stored. unbind detaches the handlers through this class's own saved references, then nulls each
 * field on the activity and finally target. Subclasses call this constructor first and call
 * super.unbind last, because super.unbind clears target.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.kg.dynamic.view.PublishBaseActivity;
import com.jaldavia.shz.R;

/**
 * Binds PublishBaseActivity's views with their click and touch handlers, and clears them again.
 * The publish screens' unbinders extend it, as generated bindings extend the base class's.
 */
public class PublishBaseUnbinder<T extends PublishBaseActivity> implements Unbinder {

    protected T target;
    /**
     * These three views are kept here as well as on the activity, so unbind can remove the
     * listeners from the very views it bound.
     */
    private View rootView;
    private View inputEditView;
    private View chatFace;

    public PublishBaseUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // One lookup serves both the field and the listener, and castView then checks the view's
        // type for the activity's field.
        rootView = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'rootViewClick'");
        target.rootView = finder.castView(rootView, R.id.rootView, "field 'rootView'");
        // The listeners capture the constructor's final target parameter, not the field, so they
        // keep calling the activity until unbind removes them.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.rootViewClick(v);
            }
        });
        chatFace = finder.findRequiredView(source, R.id.chatFace, "field 'chatFace' and method 'chatFaceTouch'");
        target.chatFace = finder.castView(chatFace, R.id.chatFace, "field 'chatFace'");
        chatFace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch result comes from the activity, so chatFaceTouch decides whether the
                // event is consumed.
                return target.chatFaceTouch(v, event);
            }
        });
        inputEditView = finder.findRequiredView(source, R.id.inputEditView, "field 'inputEditView' and method 'inputEditViewClick'");
        target.inputEditView = finder.castView(inputEditView, R.id.inputEditView, "field 'inputEditView'");
        inputEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.inputEditViewClick();
            }
        });
        // The remaining views get no handlers; a missing id throws here, after the three listeners
        // above are already attached.
        target.chatFaceIcon = finder.findRequiredViewAsType(source, R.id.dynamic_publish_share_chatFaceIcon, "field 'chatFaceIcon'");
        target.inputViewGroup = finder.findRequiredView(source, R.id.inputViewGroup, "field 'inputViewGroup'");
        target.relativeServiceViewGroup = finder.findRequiredViewAsType(source, R.id.relativeServiceViewGroup, "field 'relativeServiceViewGroup'");
        target.selectServiceTips = finder.findRequiredViewAsType(source, R.id.selectServiceTips, "field 'selectServiceTips'");
        target.selectServiceTipsDesc = finder.findRequiredViewAsType(source, R.id.selectServiceTipsDesc, "field 'selectServiceTipsDesc'");
        target.shareRecyclerView = finder.findRequiredViewAsType(source, R.id.dynamic_publish_share_recyclerView, "field 'shareRecyclerView'");
        target.shareBottomView = finder.findRequiredView(source, R.id.dynamic_publish_share_bottomView, "field 'shareBottomView'");
        target.textRelativeService = finder.findRequiredViewAsType(source, R.id.textRelativeService, "field 'textRelativeService'");
        target.textDescLimit = finder.findRequiredViewAsType(source, R.id.textDescLimit, "field 'textDescLimit'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        rootView.setOnClickListener(null);
        chatFace.setOnTouchListener(null);
        inputEditView.setOnClickListener(null);
        target.rootView = null;
        target.chatFace = null;
        target.inputEditView = null;
        target.chatFaceIcon = null;
        target.inputViewGroup = null;
        target.relativeServiceViewGroup = null;
        target.selectServiceTips = null;
        target.selectServiceTipsDesc = null;
        target.shareRecyclerView = null;
        target.shareBottomView = null;
        target.textRelativeService = null;
        target.textDescLimit = null;
        this.target = null;
    }
}
