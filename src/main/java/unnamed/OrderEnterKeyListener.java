/*
 * Key listener that turns the Enter key into dismissing the soft keyboard on the order screen.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaldavia.shz.activity.OrderActivity;

public class OrderEnterKeyListener implements View.OnKeyListener{
    final OrderActivity activity;

    public OrderEnterKeyListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key code is checked, so both the press and the release of Enter hide the
        // keyboard. Returning true consumes the event, so the field never receives Enter; other
        // keys return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            return true;
        }
        return false;
    }
}
