/*
 * Binds the voice screen on top of the base publish views: after the base constructor, six more
 * views are looked up and three of them get taps. unbind detaches those taps, nulls the six fields
 * and then calls super.unbind, which clears target.
 */
package unnamed;

import android.view.View;

import butterknife.internal.Finder;

import com.jaldavia.kg.dynamic.view.PublishVoiceActivity;
import com.jaldavia.shz.R;

/**
 * Binds the voice screen's views and taps (record, record again, play) on top of the publish
 * base's.
 */
public class PublishVoiceActivityUnbinder<T extends PublishVoiceActivity> extends PublishBaseUnbinder<T> {

    public PublishVoiceActivityUnbinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        target.recordView = finder.findRequiredView(source, R.id.recordView, "field 'recordView'");
        target.recordVoiceFinishView = finder.findRequiredView(source, R.id.recordVoiceFinishView, "field 'recordVoiceFinishView'");
        target.voiceRecordView = finder.findRequiredViewAsType(source, R.id.voiceRecordView, "field 'voiceRecordView' and method 'recordVoice'");
        target.voicePlayButton = finder.findRequiredViewAsType(source, R.id.voicePlayButton, "field 'voicePlayButton' and method 'playVoice'");
        // The time span view is only stored and gets no handler.
        target.voiceTimeSpan = finder.findRequiredViewAsType(source, R.id.voiceTimeSpan, "field 'voiceTimeSpan'");
        target.resetView = finder.findRequiredViewAsType(source, R.id.resetView, "field 'resetView' and method 'recordVoice'");
        // One listener instance serves both the record view and the reset view, so either tap
        // calls recordVoice with the view that was tapped.
        View.OnClickListener record = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.recordVoice(v);
            }
        };
        target.voiceRecordView.setOnClickListener(record);
        target.resetView.setOnClickListener(record);
        target.voicePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.playVoice(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The listeners come off while the fields still hold the views, and super.unbind must stay
        // last because it nulls target.
        target.voiceRecordView.setOnClickListener(null);
        target.resetView.setOnClickListener(null);
        target.voicePlayButton.setOnClickListener(null);
        target.recordView = null;
        target.recordVoiceFinishView = null;
        target.voiceRecordView = null;
        target.voicePlayButton = null;
        target.voiceTimeSpan = null;
        target.resetView = null;
        super.unbind();
    }
}
