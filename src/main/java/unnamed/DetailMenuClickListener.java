/*
 * Hands the menu button's tap, with the tapped view, to
 * ServiceDetailWithFragmentActivity.initPopupWindow; the target is the only reference the listener
 * keeps.
 */
package unnamed;

import android.view.View;

import butterknife.ButterKnife;

import com.jaldavia.shz.activity.ServiceDetailWithFragmentActivity;

/**
 * The detail screen's title-bar menu button (bound by its view binder): opens the menu.
 */
public class DetailMenuClickListener implements View.OnClickListener {
    final ServiceDetailWithFragmentActivity target;

    public DetailMenuClickListener(ButterKnife.ViewBinder<?> binder, ServiceDetailWithFragmentActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.initPopupWindow(v);
    }
}
