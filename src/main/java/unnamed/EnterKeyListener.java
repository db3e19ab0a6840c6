/*
 * Key listener for the delivery screen that hides the soft keyboard when Enter is pressed and
 * consumes that key; every other key passes through.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaldavia.shz.activity.OrderDeliverActivity;

public class EnterKeyListener implements View.OnKeyListener {
    final OrderDeliverActivity activity;

    public EnterKeyListener(OrderDeliverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) { // 输入完毕后, 按回车
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            // No action check is made, so both the down and up events of Enter are consumed and
            // hide the keyboard.
            return true;
        }
        return false;
    }
}
