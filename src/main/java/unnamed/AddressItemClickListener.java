/*
 * Records which address row the user taps, and opens address creation from the top row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jaldavia.shz.activity.AddressesActivity;

/**
 * item点击的监听.
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final AddressesActivity activity;

    /**
     * constructor.
     * @param activity 地址列表页面.
     */
    public AddressItemClickListener(final AddressesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Rows 0 and 1 are not addresses. Row 0 starts creation with request code 11, row 1 does
        // nothing, and row 4 selects address index 2.
        if (position > 1) {
            view.setSelected(true);
            activity.selectedPosition = position - 2;
        } else if (position == 0) {
            Navigator.getInstance().navigateForResult("addresses/create", 11, activity);
        }
    }

}
