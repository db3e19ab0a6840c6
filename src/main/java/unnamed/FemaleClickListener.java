package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.SignUpActivity;

/**
 * Click handler that selects the gender "F" on the sign-up screen. It skips the setter when "F" is
 * already chosen.
 */
public class FemaleClickListener implements View.OnClickListener {
    final SignUpActivity activity;

    public FemaleClickListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!"F".equals(SignUpActivity.getGender(activity))) {
            SignUpActivity.setGender(activity, "F");
        }
    }
}
