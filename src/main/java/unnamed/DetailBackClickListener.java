/*
 * Hands the back button's tap, with the tapped view, to
 * ServiceDetailWithFragmentActivity.myHandleBack; the target is the only reference the listener
 * keeps.
 */
package unnamed;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The detail screen's back button (bound by its view binder): goes back.
 */
public class DetailBackClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity target;

    public DetailBackClickListener(ButterKnife.ViewBinder<?> binder, ServiceDetailWithFragmentActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.myHandleBack(v);
    }
}
