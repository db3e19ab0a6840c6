/*
 * Opens BarcodeScannerActivity for a result with request code 60. The scan result returns through
 * this home fragment's activity-result handling under that code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jaldavia.shz.activity.BarcodeScannerActivity;
import com.jaldavia.shz.activity.fragment.HomeFragment;

public class ScanClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public ScanClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.setClass(fragment.getActivity(), BarcodeScannerActivity.class);
        fragment.startActivityForResult(it, 60);
    }
}
