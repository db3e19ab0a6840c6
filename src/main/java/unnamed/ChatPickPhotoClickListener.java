/*
 * Opens the photo picker for a result, with request code 30 and the isCheckbox flag set to false,
 * so the pick is reported back to the chat activity under that code.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.jaldavia.shz.activity.ChatActivity;

public class ChatPickPhotoClickListener implements View.OnClickListener {
    final ChatActivity activity;

    public ChatPickPhotoClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putBoolean("isCheckbox", false);
        Navigator.getInstance().navigateForResult(
                "pick/photo", extras, 30, activity);
    }
}
