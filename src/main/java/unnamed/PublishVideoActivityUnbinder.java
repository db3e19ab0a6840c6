/*
 * Binds the video screen on top of the base publish views: the base constructor runs first, then
 * six more views are looked up, and three of them get click handlers for choosing, previewing and
 * choosing again. unbind removes those handlers and nulls the six fields, and only then calls
 * super.unbind, which clears the base views and target.
 */
package unnamed;

import android.view.View;

import butterknife.internal.Finder;

import com.jaldavia.kg.dynamic.view.PublishVideoActivity;
import com.jaldavia.shz.R;

/**
 * Binds the video screen's views and taps (choose, choose again, preview) on top of the publish
 * base's.
 */
public class PublishVideoActivityUnbinder<T extends PublishVideoActivity> extends PublishBaseUnbinder<T> {

    public PublishVideoActivityUnbinder(final T target, Finder finder, Object source) {
        super(target, finder, source);
        // Every lookup here comes before any listener is set, so a missing id throws before this
        // class attaches a handler, though the base handlers are already in place.
        target.recordView = finder.findRequiredView(source, R.id.recordView, "field 'recordView'");
        target.recordVideoFinishView = finder.findRequiredView(source, R.id.recordVideoFinishView, "field 'recordVideoFinishView'");
        target.videoRecordView = finder.findRequiredViewAsType(source, R.id.videoRecordView, "field 'videoRecordView' and method 'chooseVideo'");
        target.videoPlayButton = finder.findRequiredViewAsType(source, R.id.videoPlayButton, "field 'videoPlayButton' and method 'videoPlaying'");
        target.thumbnailImageView = finder.findRequiredViewAsType(source, R.id.thumbnailImageView, "field 'thumbnailImageView'");
        target.resetView = finder.findRequiredViewAsType(source, R.id.resetView, "field 'resetView' and method 'reChooseVideo'");
        target.videoRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.chooseVideo(v);
            }
        });
        target.videoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.videoPlaying(v);
            }
        });
        // The listeners capture the constructor's final target, so they reach the activity until
        // unbind detaches them.
        target.resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.reChooseVideo(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The listeners are removed while the fields still hold the views.
        target.videoRecordView.setOnClickListener(null);
        target.videoPlayButton.setOnClickListener(null);
        target.resetView.setOnClickListener(null);
        target.recordView = null;
        target.recordVideoFinishView = null;
        target.videoRecordView = null;
        target.videoPlayButton = null;
        target.thumbnailImageView = null;
        target.resetView = null;
        super.unbind();
    }
}
