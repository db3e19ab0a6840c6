/*
 * Opens the pickKuaidi route through the navigator, asking for a result tagged with request code
 * 70 on the delivery activity.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.OrderDeliverActivity;

public class PickKuaidiClickListener implements View.OnClickListener {
    final OrderDeliverActivity activity;

    public PickKuaidiClickListener(OrderDeliverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String target = "pickKuaidi";
        Navigator.getInstance().navigateForResult(target, 70, activity);
    }
}
