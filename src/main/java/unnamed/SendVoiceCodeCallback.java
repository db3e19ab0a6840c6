package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SignInActivity;

/**
 * Handles the reply to a voice code request. Success starts a resend countdown shown in
 * voiceCodeTips. Failure shows a message, re-enables both code buttons, shows voiceCodeLL and
 * hides the tips.
 */
public class SendVoiceCodeCallback implements LegacyApiClient.LegacyCallback {
    final SignInActivity activity;

    public SendVoiceCodeCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        DialogUtils.showCenteredToast("验证码已发送，请注意接听");
        activity.voiceCodeTips.setText("60秒可重发");
        // The countdown runs 60000 ms with 1000 ms ticks. VoiceCodeCountdownTimer restores the
        // same views as the failure path when it ends.
        VoiceCodeCountdownTimer countdownTimer = new VoiceCodeCountdownTimer(this, 60 * 1000, 1000);
        countdownTimer.start();
    }

    @Override
    public void onError(ApiException exception) {
        if (exception != null) {
            DialogUtils.showCenteredToast(exception.getMessage());
        } else {
            DialogUtils.showCenteredToast("发送验证码失败，请重试");
        }
        activity.btnGetSmsCode.setEnabled(true);
        activity.voiceCode.setEnabled(true);
        activity.voiceCodeLL.setVisibility(View.VISIBLE);
        activity.voiceCodeTips.setVisibility(View.GONE);
    }
}
