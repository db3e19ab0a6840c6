/*
 * Debounced click handler that forwards the click to the activity's handlePublish.
 * DebouncingOnClickListener drops a click that arrives while an earlier click is still being
 * debounced.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.jaldavia.shz.activity.OpusPublishActivity;
import com.jaldavia.shz.activity.OpusPublishActivity$$ViewBinder;

public class OpusPublishClickListener extends DebouncingOnClickListener {
    final OpusPublishActivity$$ViewBinder viewBinder;
    final OpusPublishActivity activity;

    public OpusPublishClickListener(OpusPublishActivity$$ViewBinder binder, OpusPublishActivity activity) {
        this.viewBinder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.handlePublish(v);
    }
}
