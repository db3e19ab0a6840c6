/*
 * Click handler that shares the loaded works' text through ShareHelper under the opus-check title.
 * It does nothing until OpusDetailCallback has stored an opusInfo that has content.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.OpusDetailActivity;

/**
 * Shares the delivered works' text on WeChat.
 */
public class OpusShareClickListener implements View.OnClickListener {

    final OpusDetailActivity activity;

    public OpusShareClickListener(OpusDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.opusInfo == null || activity.opusInfo.getContext() == null) {
            return;
        }
        new ShareHelper(activity).shareToWeChat(activity.getString(R.string.title_activity_opus_check),
                activity.opusInfo.getContext().getText(), "", null);
    }
}
