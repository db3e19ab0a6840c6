/*
 * Touch handler that clears focus from the contacts search box when another view is touched.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.jaldavia.shz.activity.CoinContactsActivity;

public class ContactsSearchTouchListener implements View.OnTouchListener {

    final CoinContactsActivity activity;

    public ContactsSearchTouchListener(CoinContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (CoinContactsActivity.getSearchEditText(activity).hasFocus()) {
            CoinContactsActivity.getSearchEditText(activity).clearFocus();
        }
        // Returning false leaves the touch unconsumed, so the underlying list still scrolls and
        // handles clicks.
        return false;
    }
}
