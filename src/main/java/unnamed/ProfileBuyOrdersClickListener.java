/*
 * Passes the fixed action "buyOrders/1" to the profile fragment's handleAction when the buy-orders
 * entry is tapped; the fragment decides what it opens.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileBuyOrdersClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileBuyOrdersClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.handleAction("buyOrders/1");
    }
}
