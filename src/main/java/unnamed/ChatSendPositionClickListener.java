/*
 * Shows a single-choice dialog of the sendPosition string array, with an empty title and the first
 * entry preselected, and hands the choice to a dialog listener that points back here.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.ChatActivity;

public class ChatSendPositionClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatSendPositionClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] items = activity.getResources().getStringArray(R.array.sendPosition);
        DialogUtils.showSingleChoiceDialog(activity, "", items, 0, new ChatSendPositionDialogListener(this));
    }
}
