/*
 * Handles a tap on the publish screen's text box by hiding the activity's chatFace panel, then
 * calling inputEditViewClick and toggleKeyboard(true) on the same activity, in that order.
 */
package unnamed;

import android.view.View;

import com.jaldavia.kg.dynamic.view.PublishBaseActivity;

/**
 * A tap in the text box closes the expression panel and brings the keyboard back.
 */
public class InputClickListener implements View.OnClickListener {

    final PublishBaseActivity activity;

    public InputClickListener(PublishBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden first, so it is already gone when the keyboard is asked to open.
        activity.chatFace.setVisibility(View.GONE);
        activity.inputEditViewClick();
        activity.toggleKeyboard(true);
    }
}
