/*
 * Countdown behind the voice code resend tip. Each tick shows the whole seconds left. The end
 * re-enables both code buttons, shows voiceCodeLL and hides the tips.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import com.jaldavia.shz.activity.SignInActivity;

class VoiceCodeCountdownTimer extends CountDownTimer {
    final SendVoiceCodeCallback outer;
    VoiceCodeCountdownTimer(SendVoiceCodeCallback outer, long millisInFuture, long countDownInterval) { super(millisInFuture, countDownInterval); this.outer = outer; }
    @Override public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 30900 ms left shows "30".
        outer.activity.voiceCodeTips.setText((millisUntilFinished / 1000) + "秒可重发");
    }
    @Override public void onFinish() {
        outer.activity.voiceCodeTips.setText(SignInActivity.getDefaultSendText(outer.activity));
        outer.activity.btnGetSmsCode.setEnabled(true);
        outer.activity.voiceCode.setEnabled(true);
        outer.activity.voiceCodeLL.setVisibility(View.VISIBLE);
        outer.activity.voiceCodeTips.setVisibility(View.GONE);
    }
}
