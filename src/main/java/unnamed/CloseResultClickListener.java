/*
 * Closes PassphraseResActivity with result code 10 on click, so the activity that opened it for a
 * result receives that code.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.PassphraseResActivity;

public class CloseResultClickListener implements View.OnClickListener {
    final PassphraseResActivity activity;

    public CloseResultClickListener(PassphraseResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(10);
        activity.finish();
    }
}
