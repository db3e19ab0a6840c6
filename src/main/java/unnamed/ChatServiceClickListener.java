/*
 * Opens the service picker only when the receiver's compacted app version is at least the
 * activity's required version; otherwise a toast warns and nothing opens. The picker's result
 * returns under request code 20.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatServiceClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatServiceClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ChatActivity.getUserProfile(activity).getReceiveVersion() < ChatActivity.getRequiredVersion(activity)) {
            DialogUtils.showCenteredToast("对方版本过低，将收不到你的服务");
        } else {
            Navigator.getInstance().navigateForResult(
                    "pick/service", 20, activity);
        }
    }
}
