/*
 * Watches the phone field as the user types. It reformats the text with AppConfig.formatPhone and
 * enables the SMS and voice code buttons only when the digit count matches the expected phone
 * length. The before and after hooks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaldavia.shz.activity.SignInActivity;

public class PhoneInputWatcher implements TextWatcher {
    final SignInActivity activity;

    public PhoneInputWatcher(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString().trim();
        String formattedText = AppConfig.formatPhone(input);
        // The text is rewritten only when formatting changed its length, because setText re-enters
        // this method. The cursor is then moved to the end so typing continues after the last
        // character.
        if (formattedText.length() != s.toString().length()) {
            activity.phoneView.setText(formattedText);
            activity.phoneView.setSelection(formattedText.length());
        }
        // Enable the code buttons only once the digits (without spaces) reach the full phone length
        if (formattedText.replace(" ", "").length() == SignInActivity.getPhoneLength(activity)) {
            // The SMS and voice buttons are always switched together, so neither can be used
            // without the other.
            activity.btnGetSmsCode.setEnabled(true);
            activity.voiceCode.setEnabled(true);
        } else {
            activity.btnGetSmsCode.setEnabled(false);
            activity.voiceCode.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
