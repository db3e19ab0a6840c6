/*
 * Touch handler that hides the soft keyboard and the attachment panel on every touch. It returns
 * false, so the touched view still receives and handles the same event as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatAttachHideListener implements View.OnTouchListener {

    final ChatActivity activity;

    public ChatAttachHideListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ChatActivity.hideSoftInput(activity);
        activity.attachPanel.setVisibility(View.GONE);
        return false;
    }
}
