/*
 * Looks up the three publish entries and makes a tap on each call openPublish with that entry's
 * route: text, video or voice. unbind detaches the taps and nulls the three fields and then its
 * target.
 */
package unnamed;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldavia.kg.dynamic.view.PublishMainActivity;
import com.jaldavia.shz.R;

/**
 * Binds the chooser's three entries to the publish screens they open, and clears them again.
 */
public class PublishMainActivityUnbinder<T extends PublishMainActivity> implements Unbinder {

    protected T target;

    public PublishMainActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Inside bind, the listeners read this unbinder's target field at tap time, so target must
        // be set before the first bind call, and unbind removes the listeners before nulling it.
        target.publishText = bind(finder, source, R.id.publishText, "dynamic/publish/text");
        target.publishVideo = bind(finder, source, R.id.publishVideo, "dynamic/publish/video");
        target.publishVoice = bind(finder, source, R.id.publishVoice, "dynamic/publish/voice");
    }

    private View bind(Finder finder, Object source, int id, final String route) {
        // The lookup's message names only the method, because the field is set from bind's return
        // value.
        View view = finder.findRequiredView(source, id, "method 'openPublish'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.openPublish(route);
            }
        });
        return view;
    }

    @Override
    public void unbind() {
        target.publishText.setOnClickListener(null);
        target.publishVideo.setOnClickListener(null);
        target.publishVoice.setOnClickListener(null);
        target.publishText = null;
        target.publishVideo = null;
        target.publishVoice = null;
        target = null;
    }
}
