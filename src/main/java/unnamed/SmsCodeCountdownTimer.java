/*
 * Countdown behind the SMS resend button. Each tick shows the whole seconds left. The end restores
 * the default label and re-enables both code buttons.
 */
package unnamed;

import android.os.CountDownTimer;

import com.jaldavia.shz.activity.SignInActivity;

class SmsCodeCountdownTimer extends CountDownTimer {
    final SendSmsCodeCallback outer;
    SmsCodeCountdownTimer(SendSmsCodeCallback outer, long millisInFuture, long intervalInFuture) { super(millisInFuture, intervalInFuture); this.outer = outer; }
    @Override public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 45300 ms left shows "45".
        outer.activity.btnGetSmsCode.setText((millisUntilFinished / 1000) + "秒可重发");
    }
    @Override public void onFinish() {
        outer.activity.btnGetSmsCode.setText(SignInActivity.getDefaultSendText(outer.activity));
        outer.activity.btnGetSmsCode.setEnabled(true);
        outer.activity.voiceCode.setEnabled(true);
    }
}
