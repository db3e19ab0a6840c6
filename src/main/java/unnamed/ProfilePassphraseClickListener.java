/*
 * Opens the "passphrase_input" route on every tap, without checking whether the user is logged in.
 */
package unnamed;

import android.view.View;

import com.jaldavia.shz.activity.fragment.ProfileFragment;

public class ProfilePassphraseClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    public ProfilePassphraseClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        Navigator.getInstance().navigate("passphrase_input");
    }
}
