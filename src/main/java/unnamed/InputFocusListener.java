/*
 * Reacts to the text box gaining focus by showing the face icon and hiding the activity's
 * shareBottomView.
 */
package unnamed;

import android.view.View;

import com.jaldavia.kg.dynamic.view.PublishBaseActivity;

/**
 * While the text box has the focus the expression icon shows in place of the share row.
 */
public class InputFocusListener implements View.OnFocusChangeListener {

    final PublishBaseActivity activity;

    public InputFocusListener(PublishBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored, so this listener never restores either view.
        if (hasFocus) {
            activity.setFaceIconVisibility(View.VISIBLE);
            activity.shareBottomView.setVisibility(View.GONE);
        }
    }
}
