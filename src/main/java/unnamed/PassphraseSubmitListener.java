/*
 * Submits the passphrase typed into the input field. A blank entry shows a toast asking for one;
 * anything else opens the passphrase_res route with the text under code.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jaldavia.shz.activity.PassphraseInputActivity;

public class PassphraseSubmitListener implements View.OnClickListener {
    final PassphraseInputActivity activity;
    final EditText input;

    public PassphraseSubmitListener(PassphraseInputActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String code = input.getText().toString();

        // The text is passed on exactly as typed, without trimming, so surrounding spaces stay in
        // the submitted code.
        if (StringUtils2.isBlank(code)) {
            DialogUtils.showCenteredToast("请输入口令");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            Navigator.getInstance().open("passphrase_res", bundle, activity);
        }

    }
}
