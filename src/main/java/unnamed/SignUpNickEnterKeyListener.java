/*
 * Key listener for SignUpActivity's nickname input that closes the soft keyboard on Enter.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaldavia.shz.activity.SignUpActivity;

public class SignUpNickEnterKeyListener implements View.OnKeyListener {
    final SignUpActivity activity;

    public SignUpNickEnterKeyListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any Enter event, down or up, hides the soft keyboard and is consumed, so the view's own
        // Enter handling does not run.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Both the service and the window token come from the view that got the key, so the
            // keyboard closes for that view's window.
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            return true;
        }
        // Every other key returns false, so the view still handles it; letters, for example, go
        // into the text.
        return false;
    }
}
