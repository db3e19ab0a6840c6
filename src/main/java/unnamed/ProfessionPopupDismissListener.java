/*
 * Dismiss listener for the profession popup: every close, whether by selection or by an outside
 * touch, sets the fragment's arrowIconView text back to the expand icon.
 */
package unnamed;

import android.widget.PopupWindow;

import com.jaldavia.shz.R;
import com.jaldavia.shz.activity.fragment.StarFragment;

/**
 * The arrow points down again when the profession popup closes.
 */
public class ProfessionPopupDismissListener implements PopupWindow.OnDismissListener {
    final StarFragment fragment;

    public ProfessionPopupDismissListener(StarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.arrowIconView.setText(R.string.icon_arrow_expand);
    }
}
