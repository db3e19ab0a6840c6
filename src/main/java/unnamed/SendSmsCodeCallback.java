/*
 * Handles the reply to an SMS code request. Success starts a resend countdown on the SMS button.
 * Failure shows a message and puts both code buttons back to their usable state at once.
 */
package unnamed;

import com.jaldavia.shz.activity.SignInActivity;

public class SendSmsCodeCallback implements LegacyApiClient.LegacyCallback {
    final SignInActivity activity;

    public SendSmsCodeCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        DialogUtils.showCenteredToast("验证码已发送至你的手机，请注意查收");
        activity.btnGetSmsCode.setText("60秒可重发");
        // A 60000 ms countdown ticks every 1000 ms. SmsCodeCountdownTimer updates the label each
        // second and re-enables the buttons at the end.
        SmsCodeCountdownTimer timer = new SmsCodeCountdownTimer(this, 60 * 1000, 1000);
        timer.start();
    }

    @Override
    public void onError(ApiException exception) {
        if (exception != null) {
            DialogUtils.showCenteredToast(exception.getMessage());
        } else {
            DialogUtils.showCenteredToast("发送验证码失败，请重试");
        }
        // On failure the default send label and both buttons are restored immediately, so the user
        // can retry.
        activity.btnGetSmsCode.setText(SignInActivity.getDefaultSendText(activity));
        activity.btnGetSmsCode.setEnabled(true);
        activity.voiceCode.setEnabled(true);
    }
}
