/*
 * Click listener tied to one PopupWindow at construction; a click on whatever view it is set on
 * dismisses that popup.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tap on a popup's content dismisses it.
 */
public class PopupDismissClickListener implements View.OnClickListener {
    final PopupWindow popup;

    public PopupDismissClickListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
