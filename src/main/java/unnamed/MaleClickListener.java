package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SignUpActivity;

/**
 * Click handler that selects the gender "M" on the sign-up screen. It skips the setter when "M" is
 * already chosen.
 */
public class MaleClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    public MaleClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!"M".equals(SignUpActivity.getGender(activity))) {
            SignUpActivity.setGender(activity, "M");
        }
    }
}
