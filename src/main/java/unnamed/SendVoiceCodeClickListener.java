/*
 * Click handler that forwards the clicked view to the sign-in activity's handleSendVoiceCode.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SignInActivity;

public class SendVoiceCodeClickListener implements View.OnClickListener {
    final SignInActivity activity;

    public SendVoiceCodeClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleSendVoiceCode(v);
    }
}
