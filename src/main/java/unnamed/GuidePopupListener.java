/*
 * Stores false under "square_first_in" in AppConfig whenever the popup is dismissed, whether by a
 * tap on it or any other way.
 */
package unnamed;

import android.widget.PopupWindow;

import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * Once the square's guide is dismissed it is not shown again.
 */
public class GuidePopupListener implements PopupWindow.OnDismissListener {
    final StarFragment fragment;

    public GuidePopupListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        AppConfig.getInstance().put("square_first_in", false);
    }
}
