/*
 * Updates a counter label after each change to one field's text; only afterTextChanged does any
 * work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jaldavia.shz.activity.fragment.PublishServiceSkuFragment;

/**
 * Keeps a field's counter ("3/20") in step with its text.
 */
public class LimitTextWatcher implements TextWatcher {
    final PublishServiceSkuFragment fragment;
    final TextView limitView;
    final int maxLength;

    public LimitTextWatcher(PublishServiceSkuFragment fragment, TextView limitView, int maxLength) {
        this.fragment = fragment;
        this.limitView = limitView;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts UTF-16 units, so "abc" with maxLength 20 shows "3/20". The watcher only reports;
        // it never trims the text, so longer text would read as something like "21/20".
        limitView.setText(s.length() + "/" + maxLength);
    }
}
