/*
 * Shows a centered toast with the text of the clicked view, which must be a TextView for the cast
 * to succeed.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class KeywordClickListener implements View.OnClickListener {
    final RecommendResultCallback owner;

    KeywordClickListener(RecommendResultCallback recommendCallback) {
        owner = recommendCallback;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showCenteredToast("click on keyword : " + ((TextView) v).getText().toString());
    }
}
