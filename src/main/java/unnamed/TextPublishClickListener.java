/*
 * Starts publishing through the static PublishTextActivity.startPublish when the button is
 * clicked, passing the activity held since construction.
 */
package unnamed;

import android.view.View;

import com.jaldavia.kg.dynamic.view.PublishTextActivity;

/**
 * The action bar's 发布.
 */
public class TextPublishClickListener implements View.OnClickListener {

    final PublishTextActivity activity;

    public TextPublishClickListener(PublishTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PublishTextActivity.startPublish(activity);
    }
}
