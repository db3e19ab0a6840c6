/*
 * When the other-type input gains focus, sets the activity's certificate type to 2 and swaps the
 * two icons so the other option is marked and the id option is not. Losing focus changes nothing,
 * so the choice stays.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.CertificationTypeChooseActivity;

/**
 * Typing into the "other" box chooses the other certificate type.
 */
public class CertTypeFocusListener implements View.OnFocusChangeListener {
    final CertificationTypeChooseActivity activity;

    public CertTypeFocusListener(CertificationTypeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            CertificationTypeChooseActivity.setType(activity, 2);
            activity.idIcon.setVisibility(View.GONE);
            activity.otherIcon.setVisibility(View.VISIBLE);
        }
    }
}
