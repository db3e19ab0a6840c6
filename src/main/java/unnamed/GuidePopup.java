/*
 * A full-screen popup window showing a centred TextView whose clicks go to
 * PopupDismissClickListener.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * First-use guide overlay of a square (type 0). The guide art is missing, so a plain text stands
 * in; a tap anywhere dismisses it.
 */
public class GuidePopup extends PopupWindow {

    public GuidePopup(Activity activity, int type) {
        // Both sizes are MATCH_PARENT, so the window covers the whole screen with the TextView as
        // its content view.
        super(new TextView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((TextView) getContentView()).setText("点击达人关注，查看格子里的服务");
        ((TextView) getContentView()).setGravity(Gravity.CENTER);
        getContentView().setOnClickListener(new PopupDismissClickListener(this));
        setOutsideTouchable(true);
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        // Replaces any dismiss listener set before.
        setOnDismissListener(listener);
    }

    public void show(View anchor) {
        // Centred with zero offsets; the anchor only supplies the window to attach to.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
