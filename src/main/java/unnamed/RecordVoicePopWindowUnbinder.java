/*
 * Butter Knife binding for the voice record popup: the constructor fills nine view fields from the
 * popup's layout, and unbind nulls them all and then the target, so the popup holds no views
 * afterward.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.shz.R;
import com.jaldavia.shz.widget.RecordVoicePopWindow;

/**
 * Binds the voice recorder popup's views (layout_record_voice), and clears them again.
 */
public class RecordVoicePopWindowUnbinder<T extends RecordVoicePopWindow> implements Unbinder {

    protected T target;

    public RecordVoicePopWindowUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Seven views are cast to their declared field types; any missing id or wrong type makes
        // the finder throw during construction.
        target.voiceTimeSpan = finder.findRequiredViewAsType(source, R.id.voiceTimeSpan, "field 'voiceTimeSpan'");
        target.recordVoiceFinishView = finder.findRequiredViewAsType(source, R.id.recordVoiceFinishView, "field 'recordVoiceFinishView'");
        target.recordView = finder.findRequiredViewAsType(source, R.id.recordView, "field 'recordView'");
        target.voiceRecordView = finder.findRequiredViewAsType(source, R.id.voiceRecordView, "field 'voiceRecordView'");
        target.recordTipTV = finder.findRequiredViewAsType(source, R.id.recordTipTV, "field 'recordTipTV'");
        target.playVoiceButton = finder.findRequiredViewAsType(source, R.id.playVoiceButton, "field 'playVoiceButton'");
        target.playView = finder.findRequiredViewAsType(source, R.id.playView, "field 'playView'");
        // The reset and finish controls are found as plain View from tv_record_reset and
        // tv_record_finish, so no type cast is made for them.
        target.resetView = finder.findRequiredView(source, R.id.tv_record_reset, "field 'resetView'");
        target.finishView = finder.findRequiredView(source, R.id.tv_record_finish, "field 'finishView'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local first; unbind must run only once, because it leaves
        // this.target null.
        T target = this.target;
        target.voiceTimeSpan = null;
        target.recordVoiceFinishView = null;
        target.recordView = null;
        target.voiceRecordView = null;
        target.recordTipTV = null;
        target.playVoiceButton = null;
        target.playView = null;
        target.resetView = null;
        target.finishView = null;
        this.target = null;
    }
}
