/*
 * Marks the clicked row of the outer payway list as checked, passing the click position straight
 * to setItemChecked.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.PayActivity;

// 支付方式点击
public class PaywayItemClickListener implements AdapterView.OnItemClickListener {

    final PayActivity activity;

    public PaywayItemClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.listViewOuterPayways.setItemChecked(position, true);
    }
}
