/*
 * Opens PickCityActivity for a result with request code 40. The result comes back through this
 * home fragment's own activity-result handling under that code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.jaldavia.shz.activity.PickCityActivity;
import com.jaldavia.shz.activity.fragment.HomeFragment;

public class CityPickClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    public CityPickClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.setClass(fragment.getActivity(), PickCityActivity.class);
        fragment.startActivityForResult(it, 40);
    }
}
