/*
 * Click listener whose onClick does nothing, so a tap on its view has no effect even though it
 * holds the fragment.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfileNoOpClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfileNoOpClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {

    }
}
