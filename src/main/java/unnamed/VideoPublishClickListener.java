/*
 * Forwards a tap on the view it is attached to into PublishVideoActivity.startPublish for the
 * activity given at construction; the tapped view itself is never read.
 */
package unnamed;

import android.view.View;

import com.jaldavia.kg.dynamic.view.PublishVideoActivity;

/**
 * The video screen's 发布.
 */
public class VideoPublishClickListener implements View.OnClickListener {

    final PublishVideoActivity activity;

    public VideoPublishClickListener(PublishVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PublishVideoActivity.startPublish(activity);
    }
}
