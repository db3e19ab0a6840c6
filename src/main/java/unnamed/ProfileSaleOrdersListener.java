/*
 * Click handler that asks the profile fragment to handle the "saleOrders/2" action.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public  class ProfileSaleOrdersListener implements View.OnClickListener{

	final ProfileFragment f;
	
	public ProfileSaleOrdersListener(ProfileFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(View v) {
		f.handleAction("saleOrders/2");
	}

}
