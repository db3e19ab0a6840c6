/*
 * Rewrites the activity's textDescLimit label after each edit of the post text; the two other
 * TextWatcher methods do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaldavia.kg.dynamic.view.PublishBaseActivity;

/**
 * Shows how many characters the post's text has, against the limit the text box sets.
 */
public class InputTextWatcher implements TextWatcher {

    final PublishBaseActivity activity;

    public InputTextWatcher(PublishBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text's current length fills the format argument of dynamic_text_limit. length()
        // counts UTF-16 units, so a single emoji can count as two.
        activity.textDescLimit.setText(activity.getString(com.jaldavia.shz.R.string.dynamic_text_limit, s.length()));
    }
}
